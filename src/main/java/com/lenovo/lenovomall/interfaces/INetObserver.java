/*
 * A single callback that is handed the network state as a boolean.
 */
package com.lenovo.lenovomall.interfaces;

public interface INetObserver {

	public void updateNetState(boolean netState);
}
