/*
 * Takes the PTNotificationMessageEvent that PTHandler sends upstream and turns each ticket into an
 * ordered broadcast to the app registered for its SID. The app's package and receiver action are
 * looked up through PushDAOImpl. A ticket with an SID, expiry and value and no non-empty error is
 * stored in the "registry" table and reported as a success; a ticket with a non-empty error is
 * reported as a failure. If the event's list is empty, each SID in the comma-separated sids string
 * gets a failure with error code "UNKNOWN". For registration handlers, saving a ticket also starts
 * PushService with a start-all or stop-all action.
 */
package com.lenovo.lsf.push.net.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.PushService;

import java.util.ArrayList;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

public class PTNotificationHandler extends SimpleChannelUpstreamHandler {

	private Context context;
	/**
	 * Comma-separated SIDs this request was made for, used only when the reply yields no tickets,
	 * so that each SID still gets a failure broadcast; when null, no broadcast is sent.
	 */
	private String sids = null;
	/**
	 * When true, savePT starts PushService with a start-all or stop-all action after storing a
	 * ticket.
	 */
	private boolean isRegistration = false;
	public PTNotificationHandler(Context context, String sids,
			boolean isRegistration) {
		this.context = context;
		this.sids = sids;
		this.isRegistration = isRegistration;
	}
	public static void clearUpdateAlarm(Context context) {
		
	}
	/**
	 * An empty error string is treated like a null error. A ticket with no non-empty error but
	 * lacking any of sid, expired or value gets no broadcast at all.
	 */
	private void notifyPushApp(PTNotificationMessageEvent e, Context context,
			ArrayList<Ticket> tickets) {
		PushDAOImpl pushDaoImpl = new PushDAOImpl(this.context);

		if (!tickets.isEmpty()) {
			for (Ticket ticket : tickets) {
				String category = pushDaoImpl.getPackageBySID(ticket.sid);
				String receiver = pushDaoImpl.getReceiverBySID(ticket.sid);
				if (ticket.error != null) {
					if(!ticket.error.equals(""))
						sendFailNotificationWithReceiver(context, ticket,
								category, receiver);
					else {
						if ((ticket.sid != null) && (ticket.expired != null)
								&& (ticket.value != null)) {
							savePT(context, ticket, category, receiver, this.isRegistration);
							sendSuccessNotificationWithReceiver(context, ticket, category, receiver);
						}
					}
				} else {
					if ((ticket.sid != null) && (ticket.expired != null)
							&& (ticket.value != null)) {
						savePT(context, ticket, category,receiver, this.isRegistration);
						sendSuccessNotificationWithReceiver(context, ticket, category, receiver);
					}
				}
			}
			// This clears the same list object the event holds, so a later getTickets on that
			// event returns an empty list.
			tickets.clear();
		} else {
			if (sids != null) {
				// Example: sids "a,b" gives two failure broadcasts with error_code "UNKNOWN", one
				// for a and one for b, each addressed with the package and receiver stored for
				// that SID.
				String[] _sids = sids.split(",");
				if (_sids != null) {
					for (int i = 0; i < _sids.length; i++) {
						Ticket ticket = new Ticket();
						ticket.sid = _sids[i];
						ticket.error = "UNKNOWN";

						String category = pushDaoImpl
								.getPackageBySID(ticket.sid);
						String receiver = pushDaoImpl
						.getReceiverBySID(ticket.sid);								
						sendFailNotificationWithReceiver(context, ticket,
								category, receiver);
					}
				}
			}
		}
	}

	/**
	 * Upserts by sid: isExist decides between an insert and an update of the "registry" row
	 * holding the package, receiver, expired and pt columns.
	 */
	private void savePT(Context context, Ticket ticket, String category,String receiver,
			boolean isRegistration) {
		ContentValues cv = new ContentValues();
		cv.put("sid", ticket.sid);
		cv.put("package", category);
		cv.put("receiver", receiver);
		cv.put("expired", ticket.expired);
		cv.put("pt", ticket.value);
		PushDAOImpl pushDaoImpl = new PushDAOImpl(context);
		if (!pushDaoImpl.isExist(ticket.sid)) {
			pushDaoImpl.insert("registry", cv);
		} else {
			pushDaoImpl.update("registry", cv);
		}

		// The action depends on isEmpty right after the save: STOP_ALL_SERVICE when it reports
		// true, otherwise START_ALL_SERVICE, each wrapped by PushIntentAware.awareIntent.
		if (isRegistration) {
			if (pushDaoImpl.isEmpty()) {
				Intent sIntent = PushService.newIntent(this.context,
						"com.lenovo.lsf.intent.internal.STOP_ALL_SERVICE");
				Intent intentAware = PushIntentAware.awareIntent(this.context,
						sIntent);
				this.context.startService(intentAware);

			} else {
				Intent sIntent = PushService.newIntent(this.context,
						"com.lenovo.lsf.intent.internal.START_ALL_SERVICE");
				Intent intentAware = PushIntentAware.awareIntent(this.context,
						sIntent);
				this.context.startService(intentAware);
			}
		}
	}

	/**
	 * The action is the stored receiver and the category is the package. The ordered broadcast
	 * reaches only receivers holding that package's own ".permission.MESSAGE" permission, and
	 * FLAG_INCLUDE_STOPPED_PACKAGES lets it reach stopped apps.
	 */
	private void sendFailNotificationWithReceiver(Context context,
			Ticket ticket, String category, String receiver) {
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "receiver:" + receiver);
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "category:" + category);
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "com.lenovo.lsf.device.permission.MESSAGE");
		Intent intent_fail = new Intent(receiver);
		intent_fail.addCategory(category);
		intent_fail.putExtra("result", "fail");
		intent_fail.putExtra("error_code", ticket.error);
		intent_fail.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		this.context.sendOrderedBroadcast(intent_fail, category + ".permission.MESSAGE");
	}

	/**
	 * Unlike the failure path, setPackage limits delivery to the stored package, and the required
	 * permission is the fixed device MESSAGE permission. The extras carry the expiry and the
	 * ticket value.
	 */
	private void sendSuccessNotificationWithReceiver(Context context,
			Ticket ticket, String category, String receiver) {
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "receiver:" + receiver);
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "category:" + category);
		PushLog.log(this.context, LEVEL.INFO, "PTNotificationHandler.sendSuccessNotificationWithReceiver", "com.lenovo.lsf.device.permission.MESSAGE");		
		Intent intent_success = new Intent(receiver);
		intent_success.addCategory(category);
		intent_success.setPackage(category);
		intent_success.putExtra("result", "success");
		intent_success.putExtra("expired", ticket.expired);
		intent_success.putExtra("push_ticket", ticket.value);
		intent_success.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		this.context.sendOrderedBroadcast(intent_success,
				"com.lenovo.lsf.device.permission.MESSAGE");
	}
	/**
	 * Events of any other type pass through this method without effect.
	 */
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {

		if( e instanceof  PTNotificationMessageEvent){
			PTNotificationMessageEvent event = (PTNotificationMessageEvent)e;
			ArrayList<Ticket> tickets = event.getTickets();
			
			notifyPushApp(event, this.context, tickets);
		}
	}
}
