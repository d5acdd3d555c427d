/*
 * Wraps one ProductBeanList under the category field.
 */
package com.lenovo.lenovomall.bean;

public class ClassifyDataBean {
	private ProductBeanList category;

	public ProductBeanList getCategory() {
		return category;
	}

	public void setCategory(ProductBeanList category) {
		this.category = category;
	}
}
