/*
 * Wrapper for a quicklink list of QuickLink items, the item type HomeQuickLinkAdapter displays;
 * the list starts empty.
 */
package com.lenovo.lenovomall.bean;

import java.util.ArrayList;
import java.util.List;
import com.lenovo.lenovomall.home.bean.QuickLink;

public class QuickLinkList {
	private List<QuickLink> quicklink = new ArrayList<QuickLink>();

	public List<QuickLink> getQuicklink() {
		return quicklink;
	}

	public void setQuicklink(List<QuickLink> quicklink) {
		this.quicklink = quicklink;
	}
}
