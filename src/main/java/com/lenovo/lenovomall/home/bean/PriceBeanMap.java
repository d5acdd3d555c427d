/*
 * Indexes PriceBean objects by their code text so price and discount text can be looked up by
 * code, answering "" for unknown codes.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceBeanMap {
    private Map<String,PriceBean> mMap = new HashMap<>();

    public PriceBeanMap(List<PriceBean> pricebeans) {
        if (pricebeans != null && pricebeans.size() != 0) {
            // The HashMap keeps the last bean for a repeated code. Keys are plain decimal text, so
            // "0042" never matches code 42.
            for (PriceBean item : pricebeans) {
                mMap.put(item.getCode(), item);
            }
        }
    }

    public String getPrice(String code) {
        PriceBean priceBean = mMap.get(code);
        return priceBean == null ? "" : priceBean.getPrice();
    }

    public String getDiscount(String code) {
        PriceBean priceBean = mMap.get(code);
        return priceBean == null ? "" : priceBean.getDiscount();
    }

    public boolean isValidate() {
        return mMap != null && mMap.size() != 0;
    }
}
