/*
 * Contract for a host, such as LSHostActivity, to receive a Bundle through callbackHost.
 */
package com.lenovo.plugin;

import android.os.Bundle;

public interface ILSHost {
	public void callbackHost(Bundle b);
}
