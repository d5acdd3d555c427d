package com.lenovo.lenovomall.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心配置 JSON: 订单(orderchild)、资产(assetchild)、功能(myfeature)、设置(mysettingchild)、
 * 消息中心(messagecenter)、助手(aide)、关于(about: 隐私/许可/说明 3 个链接)、联想服务(lenovoserver)。
 */
public class AssetBean implements Serializable {

	private Orderchild orderchild;
	private Assetchild assetchild;
	private List<Myfeature> myfeature;
	private Mysettingchild mysettingchild;
	private Messagecenter messagecenter;
	private Aide aide;
	private List<String> about;
	private List<String> lenovoserver;

	public Orderchild getOrderchild() {
		return orderchild;
	}

	public Assetchild getAssetchild() {
		return assetchild;
	}

	public List<Myfeature> getMyfeature() {
		return myfeature;
	}

	public Mysettingchild getMysettingchild() {
		return mysettingchild;
	}

	public Messagecenter getMessagecenter() {
		return messagecenter;
	}

	public Aide getAide() {
		return aide;
	}

	public List<String> getAbout() {
		return about;
	}

	public List<String> getLenovoserver() {
		return lenovoserver;
	}

	/** 一个格子: 名称、图标、链接 */
	public static class Item implements Serializable {
		private String name;
		private String picurl;
		private String linkurl;

		public String getName() {
			return name;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getLinkurl() {
			return linkurl;
		}
	}

	public static class Orderdetail extends Item {
	}

	public static class Assetdetail extends Item {
	}

	public static class Myfeature extends Item {
	}

	public static class MySettingDetail extends Item {
	}

	public static class Orderchild implements Serializable {
		private String orderlink;
		private String orderpicurl;
		private List<Orderdetail> orderdetail;

		public String getOrderlink() {
			return orderlink;
		}

		public String getOrderpicurl() {
			return orderpicurl;
		}

		public List<Orderdetail> getOrderdetail() {
			return orderdetail;
		}
	}

	public static class Assetchild implements Serializable {
		private String assetlink;
		private String assetpicurl;
		private List<Assetdetail> assetdetail;

		public String getAssetlink() {
			return assetlink;
		}

		public String getAssetpicurl() {
			return assetpicurl;
		}

		public List<Assetdetail> getAssetdetail() {
			return assetdetail;
		}
	}

	public static class Mysettingchild implements Serializable {
		private List<MySettingDetail> mysettingdetail;

		public List<MySettingDetail> getMysettingdetail() {
			return mysettingdetail;
		}
	}

	public static class Messagecenter implements Serializable {
		private String linkurl;

		public String getLinkurl() {
			return linkurl;
		}
	}

	public static class Aide implements Serializable {
		public String aidelink;
		private String aidepicurl;

		public String getAidepicurl() {
			return aidepicurl;
		}
	}
}
