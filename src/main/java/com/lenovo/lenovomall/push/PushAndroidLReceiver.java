/*
 * Inherits all push message and ticket handling from PushDemoReceiver unchanged.
 */
package com.lenovo.lenovomall.push;

public class PushAndroidLReceiver extends PushDemoReceiver {

}
