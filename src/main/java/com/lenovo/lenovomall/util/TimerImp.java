/*
 * A TimerTask that, once started, runs the given callback on its own Timer thread, first after
 * delay and then every period milliseconds. The constructors only store the timing and the
 * callback; start() schedules this task with Timer's fixed-delay scheduling.
 */
package com.lenovo.lenovomall.util;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class TimerImp extends TimerTask {
	private long delay;
	private long period;
	private Timer timer = new Timer();
	private ITimerCallBack itcb;

	/**
	 * time到时候的回调函数
	 * 
	 * 默认延迟delay为5秒
	 * 
	 * @param itcb
	 */
	public TimerImp(ITimerCallBack itcb,Context context) {
		// The Context is not used here; delay and period both default to 5000 ms.
		this(5 * 1000, 5 * 1000, itcb);
	}

	/**
	 * time到时候的回调函数
	 * 
	 * @param delay
	 * @param period
	 * @param itcb
	 */
	public TimerImp(long delay, long period, ITimerCallBack itcb) {
		this.delay = delay;
		this.period = period;
		this.itcb = itcb;
	}
	/**
	 * time到时候的回调函数
	 * 
	 * 默认延迟delay为5秒,period为time
	 * @param time
	 * @param itcb
	 */
	public TimerImp(long time, ITimerCallBack itcb,Context context) {
		this(5 * 1000, time, itcb);
	}

	/**
	 * 启动
	 */
	public void start() {
		// A TimerTask can be scheduled only once, so a second start() throws
		// IllegalStateException.
		timer.schedule(this, delay, period);
	}

	@Override
	public void run() {
		if (itcb != null) {
			itcb.exectue();
		}

	}

	/**
	 * 回调接口
	 */
	public interface ITimerCallBack {
		public void exectue();
	}
}
