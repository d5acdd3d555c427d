/*
 * Contract for periodic dispatch: state check, trigger, start/completion callbacks, interval.
 */
package com.lenovo.lenovomall.piwik;

public interface Dispatchable<T> {
	
	boolean isDispatching();

	boolean dispatch();

	void dispatchingStarted();

	void dispatchingCompleted(T data);

	long getDispatchIntervalMillis();

}
