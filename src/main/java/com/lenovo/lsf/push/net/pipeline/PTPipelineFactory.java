/*
 * Builds the Netty client pipeline for a PT connection: the HTTP client codec, then three handlers
 * that receive the decoded response in order. The constructor captures the context, the
 * PushTicketImpl, an instance number, a sid and a registration flag. Each getPipeline call passes
 * these to fresh handler instances, so every channel gets its own handler objects.
 */
package com.lenovo.lsf.push.net.pipeline;

import android.content.Context;

import com.lenovo.lsf.push.net.handler.HttpResponseHandler;
import com.lenovo.lsf.push.net.handler.PTHandler;
import com.lenovo.lsf.push.net.handler.PTNotificationHandler;
import com.lenovo.lsf.push.service.PushTicketImpl;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpClientCodec;

public class PTPipelineFactory extends HttpClientPipelineFactory {
	private Context context = null;
	private int instance_number;
	private String sid;
	private boolean isRegistration;
	private PushTicketImpl pushTicketImpl;

	public PTPipelineFactory(Context context,PushTicketImpl pushTicketImpl, int instance_number,
			String sid, boolean isRegistration) {
		this.context = context;
		this.sid = sid;
		this.instance_number = instance_number;
		this.isRegistration = isRegistration;
		this.pushTicketImpl = pushTicketImpl;
	}

	@Override
	public ChannelPipeline getPipeline() {
		ChannelPipeline pipeline = Channels.pipeline();
		// The codec is added first so that the handlers after it receive decoded HTTP responses
		// rather than raw bytes.
		pipeline.addLast("codec", new HttpClientCodec());
		pipeline.addLast("handler", new HttpResponseHandler(context));
		pipeline.addLast("pt", new PTHandler(context, instance_number,pushTicketImpl));
		pipeline.addLast("pt_notification", new PTNotificationHandler(context,
				sid, isRegistration));
		return pipeline;
	}

}
