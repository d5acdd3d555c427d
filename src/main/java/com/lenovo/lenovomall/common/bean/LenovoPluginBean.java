package com.lenovo.lenovomall.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 插件配置 appplugin.json：插件 id、jar 下载地址 link、替换首页/分类页的 Fragment 类名 home/classify
 */
public class LenovoPluginBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String home;
    private String classify;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isValidate() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(link);
    }
}
