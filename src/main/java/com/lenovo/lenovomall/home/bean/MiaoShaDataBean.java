/*
 * Wraps one MiaoShaBean.MiaoShaItemBean around an existing DataBean by passing the DataBean to the
 * superclass constructor, then exposes the item's activity schedule through flat getters. Each
 * getter only checks that the wrapped item is non-null and otherwise reads through getActivity().
 * A missing item gives 0 for long times and null for text.
 */
package com.lenovo.lenovomall.home.bean;

public class MiaoShaDataBean extends DataBean {
    /**
     * Public and also replaceable through setmPriceBean, so the item can change after
     * construction; every getter reads it afresh.
     */
    public MiaoShaBean.MiaoShaItemBean mPriceBean;

    public MiaoShaBean.MiaoShaItemBean getmPriceBean() {
        return mPriceBean;
    }

    public void setmPriceBean(MiaoShaBean.MiaoShaItemBean priceBean) {
        mPriceBean = priceBean;
    }

    public MiaoShaDataBean(MiaoShaBean.MiaoShaItemBean pricebean, DataBean data){
        super(data);
        mPriceBean = pricebean;
    }

    public String getActivityType() {
        // Builds the type as text by concatenation, for example activityType 3 gives "3"; gives
        // null, not an empty string, when there is no item.
        return mPriceBean == null ? null : "" + mPriceBean.getActivity().getActivityType();
    }
    public long getBuyEndTime() {
        return mPriceBean == null ? 0 : mPriceBean.getActivity().getBuyEndTime();
    }
    public long getBuyStartTime() {
        return mPriceBean == null ? 0 : mPriceBean.getActivity().getBuyStartTime();
    }

    public String getBuyStartTimeStr() {
        return mPriceBean == null ? null : mPriceBean.getActivity().getBuyStartTimeStr();
    }

    public String getBuyEndTimeStr(){
        return mPriceBean == null ? null : mPriceBean.getActivity().getBuyEndTimeStr();
    }

    public String getReservationEndTimeStr(){
        return mPriceBean == null ? null : mPriceBean.getActivity().getReservationEndTimeStr();
    }

    public long getReservationEndTime(){
        return mPriceBean == null ? 0 : mPriceBean.getActivity().getReservationEndTime();
    }

    public String getReservationStartTimeStr(){
        return mPriceBean == null ? null : mPriceBean.getActivity().getReservationStartTimeStr();
    }

    public long getReservationStartTime(){
        return mPriceBean == null ? 0 : mPriceBean.getActivity().getReservationStartTime();
    }

}
