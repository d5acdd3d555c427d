/*
 * Single navigation entry with two icons, a link, a name, an iswork flag and an iconbig number.
 */
package com.lenovo.lenovomall.common.bean;

import android.text.TextUtils;

public class NavHuoDongBean {
    private String icon_n;
    private String icon_s;
    private String link;
    private String name;
    private boolean iswork;

    private int iconbig;

    public String getIcon_n() {
        return icon_n;
    }

    public void setIcon_n(String icon_n) {
        this.icon_n = icon_n;
    }

    public String getIcon_s() {
        return icon_s;
    }

    public void setIcon_s(String icon_s) {
        this.icon_s = icon_s;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean iswork() {
        return iswork;
    }

    public void setIswork(boolean iswork) {
        this.iswork = iswork;
    }

    public int getIconbig() {
        return iconbig;
    }

    public void setIconbig(int iconbig) {
        this.iconbig = iconbig;
    }

    /**
     * True only when icon_n, icon_s and link are all non-null and non-empty; name, iswork and
     * iconbig are not checked, so an entry with both icons but a null link fails.
     */
    public boolean isValidate(){
        return !TextUtils.isEmpty(icon_n)&&!TextUtils.isEmpty(icon_s)&&!TextUtils.isEmpty(link);
    }
}
