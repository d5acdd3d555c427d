/*
 * Empty Activity subclass with only a no-argument constructor and no behavior.
 */
package com.lenovo.lsf;

import android.app.Activity;

public class LenovoServiceFrameworkActivity extends Activity
{
	public LenovoServiceFrameworkActivity()
	{
	}
}
