package com.lenovo.lenovomall.bean;

/**
 * Holds a title and text pair behind plain getters and setters; both fields start null and are
 * never validated.
 */
public class MsgBean {
	private String ItemTitle;
	private String ItemText;
	public String getItemText() {
		return ItemText;
	}
	public String getItemTitle() {
		return ItemTitle;
	}
	public void setItemText(String itemText) {
		ItemText = itemText;
	}
	public void setItemTitle(String itemTitle) {
		ItemTitle = itemTitle;
	}

}
