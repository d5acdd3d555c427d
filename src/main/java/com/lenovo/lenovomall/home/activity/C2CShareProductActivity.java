/*
 * Lets the user pick one of the share texts for a product and hands it to the share dialog. The
 * texts come from the ShareContentManager singleton, and the product comes from the bean extra
 * read as a C2CListBean. Tapping a row shares that row's text together with the product and then
 * closes the screen.
 */
package com.lenovo.lenovomall.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.adapter.ShareListAdpater;
import com.lenovo.lenovomall.home.bean.C2CListBean;
import com.lenovo.lenovomall.home.bean.ShareSelectBean;
import com.lenovo.lenovomall.home.manager.ShareContentManager;
import com.lenovo.lenovomall.piwik.Tracker;
import com.lenovo.lenovomall.util.ShareSDKUtil;

public class C2CShareProductActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout mLinearLayout;
	private ShareListAdpater mAdapter;
	private ListView mListView;
	private ShareSelectBean bean;
	private C2CListBean item;
	private MainApplication app;
	private Tracker tracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		bean = ShareContentManager.getInstance().getBean();
		// Requires the starting intent to carry extras holding a C2CListBean under the key bean.
		item = (C2CListBean) getIntent().getExtras().get("bean");
		initViews();
		app = MainApplication.getInstance();
		tracker = app.getTracker();
		tracker.setDispatchInterval(5);
		tracker.setScreenTitle("6选一分享文案");
		tracker.trackScreenView("/C2C ShareContent", "6选一分享文案");
	}

	private void initViews() {
		mLinearLayout = (LinearLayout) findViewById(R.id.id_share_back);
		mListView = (ListView) findViewById(R.id.id_list_share);
		mAdapter = new ShareListAdpater(this, bean);
		mListView.setAdapter(mAdapter);
		mLinearLayout.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tracker.trackScreenView("/C2C SelectShareButton", "选择分享按钮");
				// The row position indexes the bean's selection list, the same data the adapter
				// was built from.
				ShareSDKUtil.showShare(C2CShareProductActivity.this, bean
						.getSelection().get(position), item);
				// Closes right after the share call, so this picker does not stay on the back
				// stack.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_share_back:
			finish();
			break;

		default:
			break;
		}

	}

}
