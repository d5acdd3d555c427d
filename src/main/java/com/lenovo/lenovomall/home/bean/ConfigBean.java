/*
 * Holds the look of a home page zone: background and title images plus four colour strings for the
 * title, large text, small text and price. Each colour has a raw getter that returns the stored
 * string and a parse method that turns it into an ARGB int. The parse methods return a boxed
 * Integer, so null can mean a colour that is missing or unreadable, kept apart from a real colour
 * such as black. The fields have no access modifier, so code in the same package can set them
 * directly.
 */
package com.lenovo.lenovomall.home.bean;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 优惠专区 精品特卖对应的JavaBean
 */
public class ConfigBean {

    /**
     * 背景图地址
     */
    String bgimage;

    /**
     * 标题图片地址
     */
    String titleIcon;

    /**
     * 优惠专区 精品特卖商品list的标题颜色
     */
    String titlecolor;

    /**
     * 优惠专区 精品特卖商品Bigtext的文字颜色
     */
    String bigtextcolor;


    /**
     * 优惠专区 精品特卖商品Smalltext的文字颜色
     */
    String smalltextcolor;

    /**
     * 优惠专区 精品特卖 商品价格颜色
     */
    String pricetextcolor;


    /**
     * Returns the background image address as stored.
     */
    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    /**
     * Returns the title image address as stored.
     */
    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }


    /**
     * 获取标题颜色
     * @return 专区标题颜色值，null表示该颜色值不可识别
     */
    public Integer parseTitlecolor() {
        // Null when the string is null or empty.
        Integer intColor = null;
        if (!TextUtils.isEmpty(titlecolor)) {
            try {
                // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB": "#FF0000" gives
                // 0xFFFF0000, with alpha filled in as opaque.
                intColor = Color.parseColor(titlecolor);
            } catch (Exception e) {
                // Any exception from parsing, such as an unknown format, gives null instead of
                // passing the exception on.
                return null;
            }
        }

        return intColor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }


    /**
     * 获取大字体颜色
     * @return 专区大字体颜色值，null表示该颜色值不可识别
     */
    public Integer parseBigtextcolor() {
        // Same steps as parseTitlecolor, here applied to bigtextcolor.
        Integer intColor = null;
        if (!TextUtils.isEmpty(bigtextcolor)) {
            try {
                intColor = Color.parseColor(bigtextcolor);
            } catch (Exception e) {
                return null;
            }
        }
        return intColor;
    }

    public void setBigtextcolor(String bigtextcolor) {
        this.bigtextcolor = bigtextcolor;
    }


    /**
     * 获取小字体颜色值
     * @return 专区小字体颜色值
     */
    public Integer parseSmalltextcolor() {
        // Same steps as parseTitlecolor; null when smalltextcolor is empty or cannot be parsed.
        Integer intColor = null;
        if (!TextUtils.isEmpty(smalltextcolor)) {
            try {
                intColor = Color.parseColor(smalltextcolor);
            } catch (Exception e) {
                return null;
            }
        }
        return intColor;
    }

    public void setSmalltextcolor(String smalltextcolor) {
        this.smalltextcolor = smalltextcolor;
    }

    /**
     * 获取价格字体颜色值
     * @return  专区价格颜色值
     */
    public Integer  parsePricetextcolor() {
        // Same steps as parseTitlecolor; null when pricetextcolor is empty or cannot be parsed.
        Integer intColor = null;
        if (!TextUtils.isEmpty(pricetextcolor)) {
            try {
                intColor = Color.parseColor(pricetextcolor);
            } catch (Exception e) {
                return null;
            }
        }
        return intColor;
    }

    public void setPricetextcolor(String pricetextcolor) {
        this.pricetextcolor = pricetextcolor;
    }


    /**
     * Raw text as set, with no parsing; use parseTitlecolor for an int colour.
     */
    public String getTitlecolor() {
        return titlecolor;
    }

    public String getBigtextcolor() {
        return bigtextcolor;
    }

    public String getSmalltextcolor() {
        return smalltextcolor;
    }

    public String getPricetextcolor() {
        return pricetextcolor;
    }
}
