/*
 * Shows a long toast for each broadcast: "short alarm" for the RECEIVED action and "repeating
 * alarm" for any other action.
 */
package com.lenovo.lenovomall.common.heartbeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class alarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// With the constant first, a null action goes to the else branch.
		if ("com.lenovo.lenovomall.common.heartbeat.RECEIVED".equals(intent.getAction())) {
			Toast.makeText(context, "short alarm", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "repeating alarm", Toast.LENGTH_LONG).show();
		}
		
	}

}
