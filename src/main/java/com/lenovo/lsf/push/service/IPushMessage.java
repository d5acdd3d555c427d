package com.lenovo.lsf.push.service;

/** The message poll as PushService drives it. */
public interface IPushMessage {

	void expire(int id);

	void resetFailCount();

	void start();

	void stop();

	void udpAvaliable();

	void udpUnAvaliable();

	void online();

	void offline();

	void resetDayPollCount();

	void switchOn();

	void switchOff();
}
