/*
 * Maps product codes to their full-reduction price entries so a price or threshold can be looked
 * up by code. Lookups for a code not in the map return an empty string.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品对应的满减价格处理
 *
 */

public class ManJianPriceBeanMap {
    /**
     * Keyed by gcode; built once in the constructor.
     */
    Map<String, ManJianPriceBean> mMap;

    public ManJianPriceBeanMap(List<ManJianPriceBean> params) {
        mMap = new HashMap<>();

        // A null or empty list leaves the map empty, so isValidate returns false.
        if (params != null && params.size() != 0) {
            for (ManJianPriceBean param : params) {
                // If two entries share a gcode, the later one replaces the earlier.
                mMap.put(param.getGcode(), param);
            }
        }
    }

    /**
     * Returns "" when the code is not in the map, otherwise the entry's price.
     */
    public String getPrice(String mpartnumber) {
        String ret = "";
        ManJianPriceBean bean = mMap.get(mpartnumber);
        if ( bean == null)
            return ret;
        return bean.getPrice();
    }

    public String getFullSet(String mpartnumber) {
        String ret = "";
        ManJianPriceBean bean = mMap.get(mpartnumber);
        if ( bean == null)
            return ret;
        return bean.getFullSet();
    }

    /**
     * True only when at least one entry was loaded.
     */
    public boolean isValidate() {
        return mMap != null && mMap.size() != 0;
    }
}
