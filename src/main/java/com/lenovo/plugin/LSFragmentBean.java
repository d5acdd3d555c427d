package com.lenovo.plugin;

import android.text.TextUtils;

/**
 * 插件 Fragment：插件 id（jar 名）与 Fragment 的类名
 */
public class LSFragmentBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isValidate() {
		return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name);
	}
}
