/*
 * Builds the Netty client pipeline for poll connections: an idle-state stage, the HTTP client
 * codec, a generic response handler, the PollHandler bound to the PushMessagePollImpl, and a
 * message notification handler. One Timer is shared by every pipeline this factory creates.
 * Replacing it with setTimer affects only pipelines built afterwards.
 */
package com.lenovo.lsf.push.net.pipeline;

import android.content.Context;

import com.lenovo.lsf.push.net.handler.HttpResponseHandler;
import com.lenovo.lsf.push.net.handler.MessageNotificationHandler;
import com.lenovo.lsf.push.net.handler.PollHandler;
import com.lenovo.lsf.push.service.PushMessagePollImpl;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpClientCodec;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class PollPipelineFactory extends HttpClientPipelineFactory {
	private Context context = null;
	private Timer timer = null;
	private PushMessagePollImpl pushMessagePollImpl;

	public PollPipelineFactory(Context context, Timer timer,
			PushMessagePollImpl pushMessagePollImpl) {
		this.context = context;
		this.timer = timer;
		this.pushMessagePollImpl = pushMessagePollImpl;
	}

	@Override
	public ChannelPipeline getPipeline() {
		ChannelPipeline pipeline = Channels.pipeline();
		// The all-idle timeout is read at each getPipeline call as the poll keep-alive plus 10, in
		// seconds: a keep-alive of 300 gives 310. Reader-only and writer-only idle checks are
		// disabled by passing 0.
		pipeline.addLast("poll_timeout", new IdleStateHandler(timer, 0, 0,
				pushMessagePollImpl.getTunningManager().getPollKeepAlive() + 10));
		pipeline.addLast("codec", new HttpClientCodec());
		pipeline.addLast("handler", new HttpResponseHandler(context));
		pipeline.addLast("poll", new PollHandler(context, pushMessagePollImpl));
		pipeline.addLast("poll_notification", new MessageNotificationHandler(
				context));
		return pipeline;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}

}
