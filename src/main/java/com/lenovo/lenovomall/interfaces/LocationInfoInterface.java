/*
 * A callback that receives location info as two strings: a price and a coordinate.
 */
package com.lenovo.lenovomall.interfaces;

public interface LocationInfoInterface {

	public void setLocationInfo(String price,String coordinate);
}
