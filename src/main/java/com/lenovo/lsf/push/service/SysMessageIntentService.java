package com.lenovo.lsf.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.receiver.PushReceiverAware;
import com.lenovo.lsf.push.stat.FeedBackDataImpl;

import java.net.URISyntaxException;

public class SysMessageIntentService extends IntentService {
	
	public static final String ACTION_SYS_NOTIFICATION = "com.lenovo.leos.push.intent.SYS_NOTIFICATION";

	/**
	 * 组装SysMessageIntentService的Intent实例
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static Intent newIntent(Context context, String action) {
		boolean flag = PushReceiverAware.isSelfEqual(context, "com.lenovo.lsf.device");
		return flag ? new Intent(action, null, context, SysMessageIntentService.class) : new Intent(action);
	}

	public SysMessageIntentService() {
		super("SysMessageIntentService");
	}
	
	public SysMessageIntentService(String name)
	{
		super(name);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (null != intent)
		{
			String action = intent.getAction();

			String invokerPackageName = intent.getStringExtra("packageName");
			//invoker必须为LPS自身
			String currentPackageName = this.getPackageName();
			if (!currentPackageName.equals(invokerPackageName)) 
			{
				return;
			}
			if (action.equals(ACTION_SYS_NOTIFICATION))
			{
				String intenturi = intent.getStringExtra("intenturi");
				String eventtype = intent.getStringExtra("eventtype");
				String messagefbid = intent.getStringExtra("messagefbid");

				try
				{

					Intent msgIntent = Intent.parseUri(intenturi, 1);
					msgIntent.putExtra("messagefbid", messagefbid);
					
					FeedBackDataImpl.getInstance(this).clickMessages(messagefbid);
					
					if ("Activity".equals(eventtype))
					{
						msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(msgIntent);
					}
					else if ("Service".equals(eventtype))
					{
						this.startService(msgIntent);
					}
					else if ("Broadcast".equals(eventtype))
					{
						msgIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
						this.sendBroadcast(msgIntent);
					}										 

				}
				catch (URISyntaxException e)
				{
					e.printStackTrace();
				}
				catch (Exception eall)
				{
					eall.printStackTrace();
				}

			}
		}
	}

}
