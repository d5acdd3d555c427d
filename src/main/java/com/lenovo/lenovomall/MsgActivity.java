/*
 * Shows a list of MsgBean messages from a static list that every instance of this activity shares.
 * onDestroy clears both static lists, so their content lasts only until an instance is destroyed.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.lenovo.lenovomall.adapter.MsgAdapter;
import com.lenovo.lenovomall.bean.MsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgActivity extends Activity {

	/**
	 * Cleared in onDestroy together with messageBeans.
	 */
	private static List<HashMap<String, Object>> messageMaps = new ArrayList<HashMap<String, Object>>();
	private static List<MsgBean> messageBeans = new ArrayList<MsgBean>();
	private MsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_layout);

		ListView listView = (ListView) findViewById(R.id.listView1);

		if (adapter == null) {
			// The adapter gets the shared static list itself, so it shows whatever that list
			// holds.
			adapter = new MsgAdapter(MsgActivity.this, messageBeans);
		}

		listView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		messageMaps.clear();
		messageBeans.clear();
		super.onDestroy();
	}

}
