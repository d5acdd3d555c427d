/*
 * Carousel picture entry whose link getter rewrites the stored address to insert an android path
 * segment after com.cn.
 */
package com.lenovo.lenovomall.bean;

public class C2CScrollPicture {
	private String linkURL;
	private String picURL;

	public String getLinkURL() {
		// Returned when linkURL is null, so the getter never returns null.
		String newUrl = "";
		if (linkURL != null && linkURL != "") {
			try {
				String insert = "com.cn";
				// 判断轮播图url里面是否含有 android，如果没有  就在 com.cn 后插入 android 路径
				if (!linkURL.contains("android") && linkURL.contains(insert)) {
					newUrl = String
							.format("%s/%s%s",
									linkURL.substring(0,
											linkURL.indexOf(insert) + insert.length()),
									"android",
									linkURL.substring(
											linkURL.indexOf(insert) + insert.length(),
											linkURL.length()));// 修改url
				} else{
					newUrl = linkURL;
				}
				
			} catch (Exception e1) {
				// Any failure while building the new address falls back to the stored link.
				return linkURL;
			}
			return newUrl;
		} else {
			return newUrl;
		}
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

}
