/*
 * Wrapper for a list of ScrollPicture items; the list starts empty and the setter replaces it by
 * reference.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.ScrollPicture;

public class ScrollPictureList {
	private List<ScrollPicture> scrollpicture = new ArrayList<ScrollPicture>();

	public List<ScrollPicture> getScrollpicture() {
		return scrollpicture;
	}

	public void setScrollpicture(List<ScrollPicture> scrollpicture) {
		this.scrollpicture = scrollpicture;
	}
}
