/*
 * Callback whose only argument is one integer error code.
 */
package com.lenovo.lenovomall.common.javascript;

/**
 * 回调功能
 *
 */
public interface CallbackFunction {
	void function(int error_code);
}
