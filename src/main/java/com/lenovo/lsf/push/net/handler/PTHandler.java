/*
 * Fetches tickets over HTTP with Netty. Once the channel connects, it writes a GET request built
 * from the URI and host held by the PushTicketImpl. It then parses the XML body of a 200 response
 * into Ticket objects and sends them upstream in a PTNotificationMessageEvent for the next
 * handler. A reply, an idle timeout and an exception each close the channel through cancelRequest.
 * The wake lock named "PT_WAKE_LOCK-" plus instance_number is released when the request write
 * completes, and also on idle and on exception. A non-200 status sends nothing upstream and sets
 * PushTicketImpl.needToUpdateST instead.
 */
package com.lenovo.lsf.push.net.handler;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.service.PushTicketImpl;
import com.lenovo.lsf.push.util.PushWakeLock;

import java.io.IOException;
import java.io.StringBufferInputStream;
import java.util.ArrayList;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.WriteCompletionEvent;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;
import org.jboss.netty.util.CharsetUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PTHandler extends IdleStateAwareChannelHandler {

	private Context context;
	/**
	 * Suffix of the wake-lock name, so each handler releases the lock tagged with its own number.
	 */
	private int instance_number;
	/**
	 * Supplies the request URI and Host header value used by getHttpRequest.
	 */
	private PushTicketImpl pushTicketImpl;

	public PTHandler(Context context, int instance_number,
			PushTicketImpl pushTicketImpl) {
		this.context = context;
		this.instance_number = instance_number;
		this.pushTicketImpl = pushTicketImpl;
	}

	/**
	 * Closes the channel and blocks, ignoring interrupts, until the close future completes, so the
	 * connection is fully closed when this returns.
	 */
	public void cancelRequest(ChannelHandlerContext ctx){
		Channel chOfTicketServer = ctx
				.getChannel();
		chOfTicketServer.close();
		chOfTicketServer.getCloseFuture()
				.awaitUninterruptibly();
	}
	
	/**
	 * The request is written as soon as the connection is up, and writeComplete is called once
	 * that write has gone out.
	 */
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
		HttpRequest request = getHttpRequest();
		
		Channel ch = ctx.getChannel();
		ch.write(request);
	}
	
	/**
	 * Called when an IdleStateEvent reaches this handler; the request is abandoned by closing the
	 * channel, and the wake lock is released.
	 */
	@Override
	public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) {
		PushLog.log(context, LEVEL.INFO, "PTHandler.channelIdle", "IdleStateEvent:" + e.getState().name());
		
		PushWakeLock.release(context, "PT_WAKE_LOCK-"+instance_number);
		cancelRequest(ctx);
		PushWakeLock.release(context, "PT_WAKE_LOCK-"+instance_number);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		PushLog.log(context, LEVEL.INFO, "PTHandler.exceptionCaught", "Exception:" + e.getCause().getMessage());		
		
		PushWakeLock.release(context, "PT_WAKE_LOCK-"+instance_number);
		e.getCause().printStackTrace();
		cancelRequest(ctx);		
	}
	
	/**
	 * Builds an HTTP/1.1 GET for the ticket URI; "Connection: close" asks the server to close
	 * after its single response, which matches the one-request-per-connection use here.
	 */
	public HttpRequest getHttpRequest() {
		HttpRequest request = new DefaultHttpRequest(HttpVersion.HTTP_1_1,
				HttpMethod.GET, pushTicketImpl.getPtURI());
		request.setHeader(HttpHeaders.Names.HOST, pushTicketImpl.getPtHost());
		request.setHeader(HttpHeaders.Names.CONNECTION,
				HttpHeaders.Values.CLOSE);
		return request;
	}
	
	/**
	 * Only an HttpResponse with status 200 produces an upstream event. Any other status only sets
	 * the update flag, and any other message type is dropped after the channel is closed.
	 */
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		//response message, so close connection first.
		cancelRequest(ctx);	
		
		if (e.getMessage() instanceof HttpResponse) {
			HttpResponse response = (HttpResponse) e.getMessage();
			if (response.getStatus().getCode() == 200) {
				String content = response.getContent().toString(
						CharsetUtil.UTF_8);
				if (content != null) {
					ArrayList<Ticket> tickets = parseTickets(content);
					
					// The event carries the original response as its message plus the parsed list;
					// sendUpstream hands it to the next upstream handler, which reads getTickets.
					// An empty list is still sent.
					PTNotificationMessageEvent event = new PTNotificationMessageEvent(ctx.getChannel(), e.getMessage(),ctx.getChannel().getRemoteAddress());
					event.setTickets(tickets);
					ctx.sendUpstream(event);
				} 
			} else {
				PushLog.log(context, LEVEL.INFO, "PTHandler.messageReceived", "response error code:" + response.getStatus().getCode() + " try to update st .");					
				PushTicketImpl.needToUpdateST = true;
			}
		} 
	}
	
	/**
	 * Each Ticket start tag, matched case-insensitively, appends a new Ticket. SID, Expired, Value
	 * and Error tags set the matching field of the most recently appended Ticket from the element
	 * text. Example: <Tickets><Ticket><SID>a</SID><Value>v</Value></Ticket></Tickets> yields one
	 * Ticket with sid "a", value "v", and null expired and error.
	 */
	public ArrayList<Ticket> parseTickets(String content) {
		StringBufferInputStream is = new StringBufferInputStream(content);
		XmlPullParser xmlPullParser = null;
		ArrayList<Ticket> tickets = new ArrayList<Ticket>();
		Ticket ticket = null;
		String sid = null;
		String value = null;
		String expired = null;
		String error = null;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(is, "UTF-8");

			eventType =xmlPullParser.getEventType();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			eventType = XmlPullParser.START_DOCUMENT;
		}
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = xmlPullParser.getName();
				if (tag.equalsIgnoreCase("Ticket")) {
					ticket = new Ticket();
					tickets.add(ticket);
				}
				if (tag.equalsIgnoreCase("SID")) {
					try {
						sid = xmlPullParser.nextText();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ticket.sid = sid;
				}
				if (tag.equalsIgnoreCase("Expired")) {
					try {
						expired = xmlPullParser.nextText();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ticket.expired = expired;
				}
				if (tag.equalsIgnoreCase("Value")) {
					try {
						value = xmlPullParser.nextText();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ticket.value = value;
				}
				if (tag.equalsIgnoreCase("Error")) {
					try {
						error = xmlPullParser.nextText();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ticket.error = error;
				}
			}
			try {
				// Any error while advancing is turned into END_DOCUMENT, so a malformed body ends
				// the loop and the tickets gathered so far are returned.
				eventType = xmlPullParser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				eventType = XmlPullParser.END_DOCUMENT;
			} catch (IOException e) {
				e.printStackTrace();
				eventType = XmlPullParser.END_DOCUMENT;
			}
		}

		return tickets;
	}

	
	/**
	 * Releasing here means the lock is not held while waiting for the reply; the idle and
	 * exception paths release it too.
	 */
	@Override
	public void writeComplete(ChannelHandlerContext ctx, WriteCompletionEvent e) {
		PushLog.log(context, LEVEL.INFO, "PTHandler.writeComplete", "write pt request complete begin to release wake lock!!!");
		PushWakeLock.release(context, "PT_WAKE_LOCK-"+instance_number);
	}
}
