package com.lenovo.lenovomall.personal.bean;

/** "猜你喜欢"商品: 由 NetworkForJson 逐字段填充 (code, flag, name, path 图片, price) */
public class RecommendProduct {

	private String name;
	private String path;
	private int code;
	private String flag;
	private int price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/** 商品详情页 */
	public String getLinkUrl() {
		return "http://m.mall.example/android/product/" + code + ".html";
	}
}
