/*
 * Observer given a boolean network state, as CommonWebFragment receives through NetworkHandler.
 */
package com.lenovo.lenovomall.common.interfaces;

/**
 * 网络观察者
 * 
 */
public interface INetObserver {
	void updateNetState(boolean state);
}
