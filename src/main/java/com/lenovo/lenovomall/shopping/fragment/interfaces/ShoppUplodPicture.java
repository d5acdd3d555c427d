/*
 * Declares one method that takes an activity result's request code, result code and Intent.
 */
package com.lenovo.lenovomall.shopping.fragment.interfaces;

import android.content.Intent;

public interface ShoppUplodPicture {
	void  uplodPhoto(int requestCode, int resultCode, Intent data);
}
