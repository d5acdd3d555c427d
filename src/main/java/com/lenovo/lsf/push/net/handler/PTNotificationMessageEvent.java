/*
 * Upstream message event that carries the original HTTP response together with the tickets parsed
 * from it, so PTNotificationHandler can read them through getTickets.
 */
package com.lenovo.lsf.push.net.handler;

import java.net.SocketAddress;
import java.util.ArrayList;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.UpstreamMessageEvent;

class PTNotificationMessageEvent extends UpstreamMessageEvent{

	/**
	 * Stored by reference, so a receiver that changes the list also changes what this event
	 * returns.
	 */
	private ArrayList<Ticket> tickets;
	private String error_content;
	
	public PTNotificationMessageEvent(Channel channel, Object message,
			SocketAddress remoteAddress) {
		super(channel, message, remoteAddress);
	}

	public String getErrorContent() {
		return error_content;
	}

	ArrayList<Ticket> getTickets() {
		return tickets;
	}
	
	public void setErrorConent(String error_content) {
		this.error_content = error_content;
	}
	
	public void setTickets(ArrayList<Ticket> tickets) {
		this.tickets = tickets;
	}
}
