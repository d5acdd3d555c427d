/*
 * Serializable holder for a news response: a msg string, an rc code string and a list of
 * NewsContent entries. Each entry carries a pictrueURL and a target url. It is plain data, with no
 * parsing or validation.
 */
package com.lenovo.lenovomall.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msg;
	private String rc;
	private List<NewsContent> list;

	public List<NewsContent> getList() {
		return list;
	}

	public String getMsg() {
		return msg;
	}

	public String getRc() {
		return rc;
	}

	public void setList(List<NewsContent> list) {
		this.list = list;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRc(String rc) {
		this.rc = rc;
	}

	/**
	 * A non-static inner class, so each NewsContent needs an enclosing NewsBean to be created.
	 * Serializing one also serializes its enclosing NewsBean.
	 */
	public class NewsContent implements Serializable{
		private static final long serialVersionUID = 1L;
		private String pictrueURL;
		private String url;
		
		public String getPictrueURL() {
			return pictrueURL;
		}
		public String getUrl() {
			return url;
		}
		public void setPictrueURL(String pictrueURL) {
			this.pictrueURL = pictrueURL;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}

}
