package com.lenovo.lenovomall.bean;

/**
 * The fields below have no getters or setters in this class.
 */
public class ImageTextButton {
	
	/*picUrl : 按钮图片的URL
	linkUrl : 按钮点击的跳转URL
	text : 按钮显示文字
	sort : 按钮摆放的顺序号*/
	private String picUrl;
	private String linkUrl;
	private String text;
	private int sort;
	
}
