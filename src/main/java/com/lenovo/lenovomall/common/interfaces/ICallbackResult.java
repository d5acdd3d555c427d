/*
 * Single-method callback that hands back a result of any type as Object.
 */
package com.lenovo.lenovomall.common.interfaces;

/**
 * 回调
 */
public interface ICallbackResult {
	public void OnBackResult(Object result);
}
