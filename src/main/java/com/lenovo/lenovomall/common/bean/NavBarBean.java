/*
 * Configuration for a navigation bar of four tabs (home, classify, shopcar, personal), plus text
 * colours, a background colour or image, an iswork flag and an iconbig number. isValidate accepts
 * the bar only when all four tabs exist and each has both of its icons. It does not look at the
 * colours, image, flag, iconbig or tab names.
 */
package com.lenovo.lenovomall.common.bean;

import android.text.TextUtils;

public class NavBarBean {
    private TabBean home;

    private TabBean classify;

    private TabBean shopcar;

    private TabBean personal;

    private String textcolor_s;

    private String textcolor_n;

    private String backcolor;

    private boolean iswork;

    private String backimage;

    private int iconbig;

    public TabBean getHome() {
        return home;
    }

    public void setHome(TabBean home) {
        this.home = home;
    }

    public TabBean getClassify() {
        return classify;
    }

    public void setClassify(TabBean classify) {
        this.classify = classify;
    }

    public TabBean getShopcar() {
        return shopcar;
    }

    public void setShopcar(TabBean shopcar) {
        this.shopcar = shopcar;
    }

    public TabBean getPersonal() {
        return personal;
    }

    public void setPersonal(TabBean personal) {
        this.personal = personal;
    }

    public String getTextcolor_s() {
        return textcolor_s;
    }

    public void setTextcolor_s(String textcolor_s) {
        this.textcolor_s = textcolor_s;
    }

    public String getTextcolor_n() {
        return textcolor_n;
    }

    public void setTextcolor_n(String textcolor_n) {
        this.textcolor_n = textcolor_n;
    }

    public boolean iswork() {
        return iswork;
    }

    public void setIswork(boolean iswork) {
        this.iswork = iswork;
    }

    public String getBackcolor() {
        return backcolor;
    }

    public void setBackcolor(String backcolor) {
        this.backcolor = backcolor;
    }

    public String getBackimage() {
        return backimage;
    }

    public void setBackimage(String backimage) {
        this.backimage = backimage;
    }

    public int getIconbig() {
        return iconbig;
    }

    public void setIconbig(int iconbig) {
        this.iconbig = iconbig;
    }

    /**
     * Example: if personal is present but its icon_s is null, personal.isValidate() is false and
     * so is the whole result; a null tab ends the check before any tab's own isValidate runs.
     */
    public boolean isValidate() {

        return home != null && classify != null && shopcar != null && personal != null
                && home.isValidate() && classify.isValidate() && shopcar.isValidate() && personal.isValidate();
    }

    /**
     * Non-static inner class, so each TabBean instance is tied to an enclosing NavBarBean
     * instance.
     */
    public class TabBean {
        String icon_n;
        String icon_s;
        String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Checks only the two icons, each of which must be non-null and non-empty; name may be
         * missing.
         */
        public boolean isValidate() {
            return !TextUtils.isEmpty(icon_n) && !TextUtils.isEmpty(icon_s);
        }
    }
}
