package com.lenovo.lsf.push.net.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.message.MessageQuery;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.SysMessageIntentService;
import com.lenovo.lsf.push.stat.FeedBackDataImpl;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.json.JSONObject;

/**
 * Hands the polled messages on. A message for a registered SID goes to that app as an ordered
 * broadcast (action = SID, category and package = the app, extras "sid" and "body"). A system
 * message (a JSON body carrying "messageFBID") becomes a notification whose click goes to
 * SysMessageIntentService.
 */
public class MessageNotificationHandler extends SimpleChannelUpstreamHandler {

	static final String PERMISSION_MESSAGE = "com.lenovo.lsf.device.permission.MESSAGE";

	private final Context context;

	public MessageNotificationHandler(Context context) {
		this.context = context;
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		if (!(e instanceof PollNotificationEvent)) {
			return;
		}
		PushDAOImpl dao = new PushDAOImpl(context);
		for (PushMessage msg : ((PollNotificationEvent) e).getPushMsgs()) {
			try {
				SysMessage sys = parseSysMessage(msg.body);
				if (sys != null) {
					notifySysMessage(sys);
				} else {
					sendToApp(msg, dao.getPackageBySID(msg.sid), dao.getReceiverBySID(msg.sid));
				}
			} catch (Exception ex) {
				PushLog.log(context, LEVEL.ERROR, "MessageNotificationHandler.messageReceived", "sid:" + msg.sid
						+ " not delivered: " + ex);
			}
		}
	}

	private void sendToApp(PushMessage msg, String pkg, String receiver) {
		PushLog.log(context, LEVEL.INFO, "MessageNotificationHandler.sendToApp", "sid:" + msg.sid + ",package:" + pkg
				+ ",receiver:" + receiver);
		Intent intent = new Intent(msg.sid);
		intent.addCategory(pkg);
		intent.setPackage(pkg);
		intent.putExtra("sid", msg.sid);
		intent.putExtra("body", msg.body);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendOrderedBroadcast(intent, PERMISSION_MESSAGE);
	}

	static SysMessage parseSysMessage(String body) {
		if (body == null || !body.trim().startsWith("{")) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (!json.has("messageFBID")) {
				return null;
			}
			SysMessage sys = new SysMessage();
			sys.messageFBID = json.getString("messageFBID");
			sys.eveType = json.optString("eveType", "Activity");
			sys.notifFlag = json.optString("notifFlag", "");
			sys.notifContent = json.optString("notifContent", "");
			sys.notifTitle = json.optString("notifTitle", "");
			sys.intentUri = json.optString("intentUri", "");
			sys.notifVisib = json.optBoolean("notifVisib", true);
			return sys;
		} catch (Exception e) {
			return null;
		}
	}

	private void notifySysMessage(SysMessage sys) {
		MessageQuery.saveMessage(context, sys.messageFBID, sys.notifTitle);
		if (!sys.notifVisib) {
			return;
		}
		Intent click = SysMessageIntentService.newIntent(context, SysMessageIntentService.ACTION_SYS_NOTIFICATION);
		click = PushIntentAware.awareIntent(context, click);
		click.putExtra("intenturi", sys.intentUri);
		click.putExtra("eventtype", sys.eveType);
		click.putExtra("messagefbid", sys.messageFBID);
		PendingIntent pi = PendingIntent.getService(context, sys.messageFBID.hashCode(), click,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int icon = context.getApplicationInfo().icon;
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(sys.notifTitle).setContentText(sys.notifContent).setTicker(sys.notifTitle)
				.setAutoCancel(true).setContentIntent(pi);
		try {
			builder.setDefaults(Integer.parseInt(sys.notifFlag));
		} catch (NumberFormatException e) {
			// no sound/vibration flags given
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(sys.messageFBID.hashCode(), builder.getNotification());
		FeedBackDataImpl.getInstance(context).displayMessages(sys.messageFBID);
	}
}
