package com.lenovo.lsf.push.service;

/** Push ticket registration as TicketIntentService drives it. */
public interface IPushTicket {

	void register(String sid, String pkg, String receiver);

	void unregister(String sid, String pkg);

	void updatePT();
}
