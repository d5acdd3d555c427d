package com.lenovo.lsf.push.net.handler;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpResponse;

/**
 * Joins a chunked or long response into one HttpResponse with its whole content, so that the
 * ticket and poll handlers behind it always get the full answer; logs each response status.
 */
public class HttpResponseHandler extends HttpChunkAggregator {

	private static final int MAX_CONTENT_LENGTH = 1024 * 1024;

	private final Context context;

	public HttpResponseHandler(Context context) {
		super(MAX_CONTENT_LENGTH);
		this.context = context;
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		if (e.getMessage() instanceof HttpResponse) {
			PushLog.log(context, LEVEL.INFO, "HttpResponseHandler.messageReceived", "status:"
					+ ((HttpResponse) e.getMessage()).getStatus());
		}
		super.messageReceived(ctx, e);
	}
}
