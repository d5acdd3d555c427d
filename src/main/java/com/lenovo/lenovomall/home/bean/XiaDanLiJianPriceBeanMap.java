/*
 * Maps XiaDanLiJianPriceBean items by their gcode so getPrice and getMinusPrice can fetch each
 * item's text by code, returning "" when no item has that code.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaDanLiJianPriceBeanMap {
    /**
     * Package-private rather than private, so other classes in this package can reach the map
     * directly. A repeated gcode keeps only the last item put, and isValidate is true once at
     * least one item is stored.
     */
    Map<String,XiaDanLiJianPriceBean> mMap = new HashMap<>();

    public XiaDanLiJianPriceBeanMap(List<XiaDanLiJianPriceBean> pricebeans) {
        if (pricebeans != null && pricebeans.size() != 0) {
            for (XiaDanLiJianPriceBean item : pricebeans) {
                mMap.put(item.getGcode(), item);
            }
        }
    }

    public String getPrice(String code) {
        XiaDanLiJianPriceBean priceBean = mMap.get(code);
        return priceBean == null ? "" : priceBean.getPrice();
    }

    public String getMinusPrice(String code) {
        XiaDanLiJianPriceBean priceBean = mMap.get(code);
        return priceBean == null ? "" : priceBean.getMinusPrice();
    }

    public boolean isValidate() {
        return mMap != null && mMap.size() != 0;
    }
}
