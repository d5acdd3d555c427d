/*
 * Base Netty ChannelPipelineFactory that the PT and poll pipeline factories extend, each
 * overriding getPipeline.
 */
package com.lenovo.lsf.push.net.pipeline;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;

public class HttpClientPipelineFactory implements ChannelPipelineFactory {

	@Override
	public ChannelPipeline getPipeline() {
		return null;
	}

}
