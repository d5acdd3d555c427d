/*
 * Runs a long-poll loop over HTTP as a Netty handler. On connect it writes a POST built from the
 * stored ack, the poll URI and statistics XML. A 200 response is parsed into messages, whose RepID
 * becomes the new ack and whose messages go upstream in a PollNotificationEvent; then either the
 * next poll is written on the same channel or the service is asked to stop all. Close, idle,
 * exception and non-200 paths all go through rePoll, which closes the channel and schedules a
 * retry alarm or stops the service. State is shared through pushMessagePollImpl (fail count, daily
 * count, running flag, keep-alive tuning) and the "lsf_sp" preferences.
 */
package com.lenovo.lsf.push.net.handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.lenovo.lsf.push.dao.PushDAOImpl;
import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.service.PushIntentAware;
import com.lenovo.lsf.push.service.PushMessagePollImpl;
import com.lenovo.lsf.push.service.PushService;
import com.lenovo.lsf.push.service.PushTicketImpl;
import com.lenovo.lsf.push.stat.StatisticsDataImpl;
import com.lenovo.lsf.push.util.PushWakeLock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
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

public class PollHandler extends IdleStateAwareChannelHandler {

    /**
     * Poll state owned elsewhere and shared with this handler: fail count, daily poll count,
     * running flag, URI and host, keep-alive tuning, timers and retry alarms.
     */
    private PushMessagePollImpl pushMessagePollImpl;
    private Context context;
    /**
     * Preference file and key that hold the last RepID as the ack; parseMessage writes it and
     * getHttpRequest sends it back in the URL.
     */
    private final String SP_NAME = "lsf_sp";
    private final String KEY_ACK = "ack";
    private static final int ERROR_NOT_OCCURRED = 0;
    private static final int ERROR_OCCURRED = 1;
    /**
     * Once-only latch for rePoll: it starts at 0 and the first call swaps it to 1; nothing in this
     * class resets it, so each handler instance acts on only one rePoll.
     */
    private final AtomicInteger errorOccurred = new AtomicInteger(ERROR_NOT_OCCURRED);
    
    public PollHandler(Context context, PushMessagePollImpl pushMessagePollImpl) {
        // The cast means any Context other than a PushService fails here with ClassCastException.
        this.context = (PushService)context;
        this.pushMessagePollImpl = pushMessagePollImpl;
    }
    
    @Override
    public void channelClosed(final ChannelHandlerContext ctx, final ChannelStateEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelClosed", "Process ID:" + Process.myPid() + ","
                + "Thread ID:" + Process.myTid());
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelClosed", "channel closed !!!");
        // A close counts as unexpected only while the poll is still marked running; rePoll clears
        // that flag before closing its own channel, so the close it causes does not start a second
        // retry.
        if (pushMessagePollImpl.isPollRunning()) {
            PushLog.log(context, LEVEL.INFO, "PollHandler.channelClosed",
                    "unexpected channel closed, begin to repoll !!!");
            // The delay grows linearly with failures already counted: 0 failures gives 10000 ms, 2
            // failures gives 30000 ms.
            rePoll(ctx, true, (pushMessagePollImpl.getPollFailCount() + 1) * 10000);
        }
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, final ChannelStateEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelConnected", "Process ID:"
                + Process.myPid() + "," + "Thread ID:" + Process.myTid());
        HttpRequest request = getHttpRequest();
        // The request goes out as soon as the connection is up; the reply arrives in
        // messageReceived, and writeComplete releases the wake lock.
        ctx.getChannel().write(request);
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelConnected", "send poll request complete !!!");
    }

    @Override
    public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelIdle", "Process ID:"
                + Process.myPid() + "," + "Thread ID:" + Process.myTid());
        PushLog.log(context, LEVEL.INFO, "PollHandler.channelIdle",  "IdleStateEvent:"
                + e.getState().name());
        // Idle means no reply arrived within the keep-alive window, so the interval is shortened
        // and the retry is not counted as an error.
        pushMessagePollImpl.getTunningManager().decreasePollKeepAliveInterval(context, ctx);
        rePoll(ctx, false, (pushMessagePollImpl.getPollFailCount() + 1) * 10000);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.exceptionCaught", "Process ID:"
                + Process.myPid() + "," + "Thread ID:" + Process.myTid());
        PushLog.log(context, LEVEL.INFO, "PollHandler.exceptionCaught", "Exception:"
                + e.getCause().getMessage());
        e.getCause().printStackTrace();
        // The wake lock is released here as well as in writeComplete, since a request that fails
        // may never reach writeComplete.
        PushWakeLock.release(context, "POLL_WAKE_LOCK");
        rePoll(ctx, true, (pushMessagePollImpl.getPollFailCount() + 1) * 10000);
    }

    public HttpRequest getHttpRequest() {
        SharedPreferences prefs = context.getSharedPreferences(SP_NAME, 0);
        // A missing key yields "0"; only a stored empty string falls back to "R1:0".
        String ack = prefs.getString(KEY_ACK, "0"); 
        if (ack == null || "".equals(ack)) {
            ack = "R1:0";
        }
        String url = pushMessagePollImpl.getPollURI() + "&ack=" + ack;
        // The first poll of the day asks for min 0, max 5 and a single poll; once a poll has
        // succeeded today, min is 540 and max is the tuned keep-alive.
        if (pushMessagePollImpl.getDayPollCount() == 0)
            url += "&min=" + 0 + "&max=" + 5 + "&singlepoll=" + "true";
        else {
            url += "&min=" + 540 + "&max=" + pushMessagePollImpl.getTunningManager().getPollKeepAlive();
        }
        PushLog.log(context, LEVEL.INFO, "PushMessagePollImpl.getHttpRequest", "url is:" + url);
        HttpRequest request = new DefaultHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, url);
        request.setHeader(HttpHeaders.Names.HOST, pushMessagePollImpl.getPollHost()); 
        request.setHeader(HttpHeaders.Names.CONNECTION, HttpHeaders.Values.KEEP_ALIVE);
        String body = StatisticsDataImpl.getInstance().getStatDataXML(context);
        PushLog.log(context, LEVEL.INFO, "PushMessagePollImpl.getHttpRequest", "body:" + body);
        // The body bytes use the platform default charset, and Content-Length is taken from this
        // same array, so header and body always agree.
        byte[] retArr = body.getBytes();
        ChannelBuffer buffer = ChannelBuffers.buffer(retArr.length);
        buffer.writeBytes(retArr);
        request.setContent(buffer);
        PushLog.log(context, LEVEL.INFO, "PushMessagePollImpl.getHttpRequest", "buffer size:" + retArr.length + "buffer:" + buffer);
        request.setHeader(HttpHeaders.Names.CONTENT_TYPE,
                "application/x-www-form-urlencoded");
        request.setHeader(HttpHeaders.Names.CONTENT_LENGTH, retArr.length);
        return request;
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, final MessageEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.messageReceived", "Process ID:"
                + Process.myPid() + "," + "Thread ID:" + Process.myTid());
        if (e.getMessage() instanceof HttpResponse) {
            HttpResponse response = (HttpResponse) e.getMessage();
            // A 504 retries after 540000 ms without counting a failure; a 401 flags the ticket for
            // refresh and counts a failure, as does every other non-200 status.
            if (response.getStatus().getCode() != 200) {
                if (response.getStatus().getCode() == 504) {
                    rePoll(ctx, false, 540000L);
                } else {
                    /*
                     * When Receive an 401 response,
                     * update the TicketST.
                     */
                    if (response.getStatus().getCode() == 401) {
                        PushTicketImpl.needToUpdateST = true;
                    }
                    rePoll(ctx, true, (pushMessagePollImpl.getPollFailCount() + 1) * 10000);
                }
            } else {
                // Success clears the fail count and raises the daily count, so the next request
                // switches to the keep-alive parameters.
                pushMessagePollImpl.resetFailCount();
                pushMessagePollImpl.setDayPollCount(pushMessagePollImpl.getDayPollCount() + 1);
                String messages = response.getContent().toString(CharsetUtil.UTF_8);
                ArrayList<PushMessage> pushMsgs = parseMessage(messages);
                StatisticsDataImpl.getInstance().postDevice(context);
                // Messages go to the next upstream handler; an empty reply lengthens the
                // keep-alive interval instead.
                if (!pushMsgs.isEmpty()) {
                    PollNotificationEvent pushMsgNotifEvent = new PollNotificationEvent(ctx.getChannel(),
                            response, ctx.getChannel().getRemoteAddress());
                    pushMsgNotifEvent.setPushMsgs(pushMsgs);
                    ctx.sendUpstream(pushMsgNotifEvent);
                } else {
                    pushMessagePollImpl.getTunningManager().increasePollKeepAliveInterval(context, ctx, pushMessagePollImpl.getTimerFactory());
                }
                // The same connection is reused only when not in one-time mode and at least one
                // registration exists; the 30 wake lock taken here is released in writeComplete.
                boolean regListIsEmpty = new PushDAOImpl(context).isEmpty();
                if (!pushMessagePollImpl.isOneTime() && !regListIsEmpty) {
                    PushLog.log(context, LEVEL.INFO, "PollHandler.messageReceived", "continue mode, begin to repoll !!!");
                    PushWakeLock.acquire(context, "POLL_WAKE_LOCK", 30);
                    HttpRequest request = getHttpRequest();
                    ctx.getChannel().write(request);
                } else {
                    if (pushMessagePollImpl.isOneTime()) {
                        PushLog.log(context, LEVEL.INFO, "PollHandler.messageReceived", "onetime mode, begin to close channel !!!");
                    }
                    if (regListIsEmpty) {
                        PushLog.log(context, LEVEL.INFO, "PollHandler.messageReceived", "registration is null,day one poll mode, begin to close channel !!!");
                    }
                    // Otherwise the whole service is asked to stop, which ends polling without a
                    // retry alarm.
                    Intent stopAllIntent = PushService.newIntent(context, "com.lenovo.lsf.intent.internal.STOP_ALL_SERVICE");
                    Intent stopAllIntent_ = PushIntentAware.awareIntent(context, stopAllIntent);
                    context.startService(stopAllIntent_);
                }
            }
        }
    }
    
    
    /**
     * Parses a poll response: the RepID is stored as the new ack, and each
     * Message element becomes a PushMessage filled from its SID and Body.
     *
     * @param msgRet
     * @return the parsed messages
     */
    public ArrayList<PushMessage> parseMessage(String msgRet) {

        // Converts the response to UTF-8 bytes so the pull parser reads it as a stream with a
        // declared encoding.
        ByteArrayInputStream input;
        try {
            input = new ByteArrayInputStream(msgRet.getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }

        ArrayList<PushMessage> messages = new ArrayList<PushMessage>();

        XmlPullParser pullParser = null;
        int eventType = 0;
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            pullParser = pullFactory.newPullParser();
            pullParser.setInput(input, "UTF-8");
            eventType = pullParser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // content of message
        PushMessage pushMessage = null;
        String sid = null;
        String body = null;
        String ack = null;

        // Only start tags matter. SID and Body are written into the most recent Message, so they
        // must follow a Message start tag. Example: a RepID followed by two Message elements, each
        // with SID and Body, yields a list of two filled messages.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String nodeName = pullParser.getName();
                    if (nodeName.equals("RepID")) {
                        try {
                            // The RepID is saved at once, so the ack advances before the messages
                            // are delivered upstream.
                            ack = pullParser.nextText();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PushLog.log(context, LEVEL.INFO, "PollHandler.parseMessage", "new_ack:"
                                + ack);
                        SharedPreferences prefs = context.getSharedPreferences(SP_NAME, 0);
                        prefs.edit().putString(KEY_ACK, ack).commit();
                    } else if (nodeName.equals("Message")) {
                        // The message is added to the list before its fields are set; the later
                        // SID and Body branches fill it through this reference.
                        pushMessage = new PushMessage();
                        messages.add(pushMessage);
                    } else if (nodeName.equals("SID")) {
                        try {
                            sid = pullParser.nextText();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        pushMessage.sid = sid;
                    } else if (nodeName.equals("Body")) {
                        try {
                            body = pullParser.nextText();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        pushMessage.body = body;
                    }
                    break;
                }
                default:
                    break;
            }
            // A read error ends the loop, so the messages parsed so far are still returned.
            try {
                eventType = pullParser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                eventType = XmlPullParser.END_DOCUMENT;
            } catch (IOException e) {
                e.printStackTrace();
                eventType = XmlPullParser.END_DOCUMENT;
            }
        }
        return messages;
    }

    public synchronized void rePoll(ChannelHandlerContext ctx, boolean isErr, long retryDelay) { 
        // only the first error is handled
        if (errorOccurred.compareAndSet(ERROR_NOT_OCCURRED, ERROR_OCCURRED)) {
            if (isErr) {
                // Only error paths increment the count; 504 replies and idle timeouts reschedule
                // without it.
                pushMessagePollImpl.setPollFailCount(pushMessagePollImpl.getPollFailCount() + 1);
                PushLog.log(context, LEVEL.INFO, "PollHandler.rePoll", "now fail count is "
                        + pushMessagePollImpl.getPollFailCount() + ", max fail count is "
                        + 5 + " !!!");
            }
            // The alarm timer is cancelled and running is cleared before the close, so
            // channelClosed sees a stopped poll; the wait lets the close finish before a retry is
            // scheduled.
            pushMessagePollImpl.getTimerFactory().destroyAlarmManagerTimer(context);
            pushMessagePollImpl.setPollRunning(false);
            Channel channel = ctx.getChannel();
            channel.close();
            channel.getCloseFuture().awaitUninterruptibly();

            // Counts 1 through 5 retry; the sixth counted error raises the count to 6 and stops
            // the service. Callers compute the delay from the count before it is incremented: a
            // call at count 2 waits 30000 ms and leaves the count at 3.
            if (pushMessagePollImpl.getPollFailCount() <= 5) {
                PushLog.log(context, LEVEL.INFO, "PollHandler.rePoll", "poll fail and begin to retry"
                        + " , retryDelay: " + retryDelay / 1000 + "s !!!");
                pushMessagePollImpl.getDelayProxy().setPollRetryAlarm(context, retryDelay);
            } else {
                Intent stopServiceIntent = PushService.newIntent(context, "com.lenovo.lsf.intent.internal.STOP_ALL_SERVICE");
                Intent stopServiceIntent_ = PushIntentAware.awareIntent(context, stopServiceIntent);
                context.startService(stopServiceIntent_);
            }
        } else {
            PushLog.log(context, LEVEL.INFO, "PollHandler.rePoll", "error has been occurred, "
                    + "discard new repoll request !!!");
        }
    }

    @Override
    public void writeComplete(final ChannelHandlerContext ctx, final WriteCompletionEvent e) {
        PushLog.log(context, LEVEL.INFO, "PollHandler.writeComplete", "Process ID:"
                + Process.myPid() + "," + "Thread ID:" + Process.myTid());
        PushLog.log(context, LEVEL.INFO, "PollHandler.writeComplete", "write poll request complete begin to release wake lock!!!");
        // Pairs with the acquire in messageReceived and the one used around the initial connect.
        PushWakeLock.release(context, "POLL_WAKE_LOCK");
    }
}
