/*
 * Upstream Netty message event that carries the HTTP poll response as its message plus the
 * PushMessage list PollHandler parsed from it, set before the event is sent upstream.
 */
package com.lenovo.lsf.push.net.handler;

import java.net.SocketAddress;
import java.util.ArrayList;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.UpstreamMessageEvent;

class PollNotificationEvent extends UpstreamMessageEvent {

    private ArrayList<PushMessage> pushMsgs;

    public PollNotificationEvent(Channel channel, Object message,
            SocketAddress remoteAddress) {
        super(channel, message, remoteAddress);
    }

    ArrayList<PushMessage> getPushMsgs() {
        return pushMsgs;
    }

    public void setPushMsgs(ArrayList<PushMessage> pushMsgs) {
        this.pushMsgs = pushMsgs;
    }

}
