/*
 * Indexes MiaoShaBean.MiaoShaItemBean entries by the decimal text of their code and answers
 * lookups by code. Each String lookup stores the found item in the shared field item and returns
 * one of its values as text, or "" when the code is absent. getMiaoShaPriceBean instead returns
 * the item itself, or null. A null or empty list leaves the map empty, and isValidate then reports
 * false.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiaoShaPriceBeanMap {
    private Map<String,MiaoShaBean.MiaoShaItemBean> mMap = new HashMap<>();

    public MiaoShaPriceBeanMap(List<MiaoShaBean.MiaoShaItemBean> miaoshapricebeans) {
        if (miaoshapricebeans != null && miaoshapricebeans.size() != 0) {
            for (MiaoShaBean.MiaoShaItemBean item : miaoshapricebeans) {
                // A repeated code replaces the earlier item, so the last one in the list wins.
                mMap.put(item.getCode()+"", item);
            }
        }
    }

    public MiaoShaBean.MiaoShaItemBean getMiaoShaPriceBean(String code){
       return mMap.get(code);
    }

    /**
     * Overwritten by every lookup below and holding only the latest result; no method reads it as
     * an input.
     */
    MiaoShaBean.MiaoShaItemBean item ;
    public String getPrice(String code) {
        item = mMap.get(code);
        // Concatenation keeps Java's double text, so app 4999 returns "4999.0", whereas
        // PriceBean.getPrice would give "4999".
        return item == null ? "" : item.getApp()+"";
    }

    public String getActivityType(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getActivityType()+"";
    }

    public String getBuyStartTime(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getBuyStartTime()+"";
    }

    public String getBuyStartTimeStr(String code) {
        item = mMap.get(code);
        // A null text field on a found item comes back as "null" through concatenation, while an
        // absent code gives "".
        return item == null ? "" : item.getActivity().getBuyStartTimeStr()+"";
    }

    public String getBuyEndStartTime(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getBuyEndTime()+"";
    }

    public String getBuyEndStartTimeStr(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getBuyEndTimeStr()+"";
    }

    public String getReservationStartTimeStr(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getReservationStartTimeStr()+"";
    }

    public String getReservationStartTime(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getReservationStartTime()+"";
    }

    public String getReservationEndTimeStr(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getReservationEndTimeStr()+"";
    }

    public String getReservationEndTime(String code) {
        item = mMap.get(code);
        return item == null ? "" : item.getActivity().getReservationEndTime()+"";
    }


    public boolean isValidate() {
        return mMap != null && mMap.size() != 0;
    }

}
