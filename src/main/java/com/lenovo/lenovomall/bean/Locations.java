package com.lenovo.lenovomall.bean;

import java.util.List;

/**
 * 附近服务网点（srv/getshops.do 的返回）
 */
public class Locations {
	private List<Shoplist> shoplist;

	public List<Shoplist> getShoplist() {
		return shoplist;
	}

	public static class Shoplist {
		private String name;
		private String address;
		private String phone;
		private String lat;
		private String lon;

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getLat() {
			return lat;
		}

		public String getLon() {
			return lon;
		}
	}
}
