/*
 * Tunes the poll keep-alive interval in seconds within 540 to 1800, starting from 600, and
 * persists each change in the "PollKeepAlive" preferences. lastStatus is a counter clamped to 0..2
 * that moves up on each increase and down on each decrease; getLastStatus reads 0 as DOWN. A
 * decrease that finds the counter at DOWN while the interval is above 600 resets it to 600.
 * Increases also rebuild the alarm timer and the pipeline's idle handler; decreases only store the
 * new value.
 */
package com.lenovo.lsf.push.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;

import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.AlarmManagerTimer;
import org.jboss.netty.util.AlarmManagerTimerFactory;

public class PushPollIntervalTunningManager {
	public static final int POLL_KEEP_ALIVE_TIMEOUT_DELAY = 10;
	public static final int INIT_POLL_KEEP_ALIVE = 600;
	public static final int MAX_POLL_KEEP_ALIVE = INIT_POLL_KEEP_ALIVE * 3;
	/**
	 * 600 * 9 / 10 = 540 seconds floor; MAX is 1800.
	 */
	public static final int MIN_POLL_KEEP_ALIVE = INIT_POLL_KEEP_ALIVE * 9 / 10;
	public static final int POLL_KEEP_ALIVE_INTERVAL = 10;
	private int pollKeepAlive = INIT_POLL_KEEP_ALIVE;
	// 0 = DOWN, 1 = DEUCE, 2 = UP
	private AtomicInteger lastStatus = new AtomicInteger(StatusType.DEUCE.ordinal());
	
	public synchronized void initPollKeepAlive(Context ctx){
		SharedPreferences preference = null;
		try {
			preference = ctx.getSharedPreferences(
					"PollKeepAlive", Context.MODE_PRIVATE);
			// Falls back to 600 when nothing is stored or the read throws.
			pollKeepAlive = preference.getInt("PollKeepAlive", INIT_POLL_KEEP_ALIVE);
		} catch (Exception e) {
			e.printStackTrace();
			pollKeepAlive = INIT_POLL_KEEP_ALIVE;
		}
	}
	
	public boolean savePollKeepAlive(Context ctx, int interval){
		SharedPreferences preference = null;
		boolean result = false;
		try {
			preference = ctx.getSharedPreferences(
					"PollKeepAlive", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("PollKeepAlive", interval);
			// Returns commit()'s result, or false if anything threw. The in-memory value is kept
			// even when the save fails.
			result = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getPollKeepAlive(){
		return pollKeepAlive;
	}
	
	public void setPollKeepAlive(int pollKeepAliveInterval) {
		pollKeepAlive = pollKeepAliveInterval;
	}
	
	private StatusType getLastStatus() {
		StatusType status;
		switch(lastStatus.get()){
			case 0:
				status = StatusType.DOWN;
				break;
			case 1:
				status = StatusType.DEUCE;
				break;
			case 2:
				status = StatusType.UP;
				break;
			default:
				status = StatusType.DEUCE;
				break;
		}
		return status;
	}

	private void deuceTunning() {
		lastStatus.set(StatusType.DEUCE.ordinal());
	}
	
	private void downTunning() {
		// Clamped at 0: decrementing from 0 gives -1, which is reset to 0.
		if (lastStatus.decrementAndGet() < 0) {
			lastStatus.set(0);
		}
	}
	
	private void upTunning() {
		if (lastStatus.incrementAndGet() > 2) {
			lastStatus.set(2);
		}
	}
	
	public void increasePollKeepAliveInterval(Context ctx, ChannelHandlerContext context, 
			AlarmManagerTimerFactory timerFactory) {
		upTunning();
		// For example, 1795 + 10 = 1805, which is capped at 1800.
		pollKeepAlive += POLL_KEEP_ALIVE_INTERVAL;
		if (pollKeepAlive > MAX_POLL_KEEP_ALIVE)
			pollKeepAlive = MAX_POLL_KEEP_ALIVE;
		savePollKeepAlive(ctx, pollKeepAlive);
		PushLog.log(ctx, LEVEL.INFO, "PushPollIntervalTunningManager.increasePollKeepAliveInterval", 
				"after increase new pollKeepAlive:" + pollKeepAlive);
		updateAlarmTimer(ctx, context, timerFactory);	
	}
	
	public synchronized void decreasePollKeepAliveInterval(Context ctx, ChannelHandlerContext context) {
		// For example, starting at 700 with the counter at 1, one decrease moves the counter to 0
		// and the interval to 690. The next decrease finds DOWN and 690 > 600, so it resets to 600
		// and sets the counter back to 1. Starting at 590 instead, each further decrease subtracts
		// 10 until the 540 floor.
		if (getLastStatus().equals(StatusType.DOWN) && pollKeepAlive > INIT_POLL_KEEP_ALIVE) {
			PushLog.log(ctx, LEVEL.INFO, "PushPollIntervalTunningManager.decreasePollKeepAliveInterval", 
					"too many timeout fails, reset pollKeepAlive parameter!!! ");
			pollKeepAlive = INIT_POLL_KEEP_ALIVE;
			deuceTunning();
		} else {
			downTunning();
			pollKeepAlive -= POLL_KEEP_ALIVE_INTERVAL;
			if (pollKeepAlive < MIN_POLL_KEEP_ALIVE)
				pollKeepAlive = MIN_POLL_KEEP_ALIVE;
		}
		savePollKeepAlive(ctx, pollKeepAlive);
		PushLog.log(ctx, LEVEL.INFO, "PushPollIntervalTunningManager.decreasePollKeepAliveInterval", 
				"after decrease new pollKeepAlive:" + pollKeepAlive);
	}
	
	public synchronized void updateAlarmTimer(Context ctx, ChannelHandlerContext context, 
			AlarmManagerTimerFactory timerFactory){
		PushLog.log(ctx, LEVEL.INFO, "PushPollIntervalTunningManager.updateAlarmTimer", 
				"recreate alarm timer and reset pipeline !!!");
		timerFactory.destroyAlarmManagerTimer(ctx);
		AlarmManagerTimer timer = timerFactory.getNewAlarmManagerTimer(ctx);
		// Swaps in a handler on the new timer so the new interval takes effect. The pipeline must
		// already contain a handler named "poll_timeout". Only the all-idle timeout is enabled (0
		// disables reader and writer idle), at pollKeepAlive + 10 seconds; for example, 600 gives
		// 610.
		context.getPipeline().replace("poll_timeout",
				"poll_timeout",
				new IdleStateHandler(timer, 0, 0, pollKeepAlive + POLL_KEEP_ALIVE_TIMEOUT_DELAY));			
	}

	enum StatusType {
		UP, DEUCE, DOWN;
	}
}
