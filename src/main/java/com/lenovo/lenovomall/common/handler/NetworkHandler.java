package com.lenovo.lenovomall.common.handler;

import com.lenovo.lenovomall.common.interfaces.INetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态分发：NetReceiver 收到网络变化后调用 updateNetwork，每个观察者的 updateNetState 得到新状态
 */
public class NetworkHandler {
	private static NetworkHandler instance;
	private final List<INetObserver> observers = new ArrayList<INetObserver>();

	private NetworkHandler() {
	}

	public static synchronized NetworkHandler getInstance() {
		if (instance == null) {
			instance = new NetworkHandler();
		}
		return instance;
	}

	public synchronized void addNetObserver(INetObserver observer) {
		if (observer != null && !observers.contains(observer))
			observers.add(observer);
	}

	public synchronized void removeObserver(INetObserver observer) {
		observers.remove(observer);
	}

	public void updateNetwork(boolean connected) {
		List<INetObserver> copy;
		synchronized (this) {
			copy = new ArrayList<INetObserver>(observers);
		}
		for (INetObserver observer : copy) {
			observer.updateNetState(connected);
		}
	}
}
