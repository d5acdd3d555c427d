/*
 * Plain data holder for a three-level record: the outer object carries a few top-level values and
 * a list of items, each item carries a code, several numeric values and one nested activity, and
 * the activity carries its schedule and limits. No method computes anything: every getter returns
 * the field as stored and every setter overwrites it. Numbers that read like flags or ids are kept
 * as double. Each schedule time exists twice, as a long and as a separate String, and nothing
 * keeps the two in step.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.List;

/**
 * Top-level record with no checks on its fields, so a fresh instance has zero numbers and a null
 * curDatetime and data.
 */
public class MiaoShaBean {

    /**
     * Kept as raw text; nothing in this class parses or formats it.
     */
    private String curDatetime;
    /**
     * status, timecost and size are doubles even when they carry whole counts, so tests such as
     * status == 0 compare doubles. size is stored on its own and is not derived from data.size().
     */
    private double status;
    private double timecost;
    private double size;

    /**
     * Stays null until setData is called; MiaoShaPriceBeanMap accepts that null and builds an
     * empty map from it.
     */
    private List<MiaoShaItemBean> data;

    public String getCurDatetime() {
        return curDatetime;
    }

    public void setCurDatetime(String curDatetime) {
        this.curDatetime = curDatetime;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public double getTimecost() {
        return timecost;
    }

    public void setTimecost(double timecost) {
        this.timecost = timecost;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public List<MiaoShaItemBean> getData() {
        return data;
    }

    public void setData(List<MiaoShaItemBean> data) {
        this.data = data;
    }

    /**
     * One entry of data, identified by code. MiaoShaPriceBeanMap indexes items by the decimal text
     * of code, and MiaoShaDataBean wraps a single item to expose its activity times.
     */
    public static class MiaoShaItemBean {

        /**
         * MiaoShaDataBean and MiaoShaPriceBeanMap call getActivity() and read from the result at
         * once, so an item must have an activity set before it reaches them.
         */
        private ActivityBean activity;
        /**
         * Becomes a map key as plain decimal text, for example 1024 turns into "1024"; two items
         * with the same code collapse to the one put last.
         */
        private int code;
        /**
         * Separate from ActivityBean's own marketable field; nothing copies one into the other.
         */
        private double marketable;
        private String unit;
        /**
         * Of wap, app, weixin and pc, only app is read elsewhere in this document, by
         * MiaoShaPriceBeanMap.getPrice.
         */
        private double wap;
        private double app;
        private double weixin;
        private double pc;

        public double getWeixin() {
            return weixin;
        }

        public void setWeixin(double weixin) {
            this.weixin = weixin;
        }

        public double getMarketable() {
            return marketable;
        }

        public void setMarketable(double marketable) {
            this.marketable = marketable;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public double getWap() {
            return wap;
        }

        public void setWap(double wap) {
            this.wap = wap;
        }

        public double getApp() {
            return app;
        }

        public void setApp(double app) {
            this.app = app;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public double getPc() {
            return pc;
        }

        public void setPc(double pc) {
            this.pc = pc;
        }

        /**
         * Schedule and limits for an item's activity, stored as values only, with no check that
         * start times precede end times or that the reservation window comes before buying.
         */
        public static class ActivityBean {
            private double disabled;
            /**
             * Each long time has a String twin below (buyEndTime and buyEndTimeStr,
             * noReservationBuyTime and noReservationBuyTimeStr, and so on). They are set
             * separately, so code reading one must not assume the other matches.
             */
            private long buyEndTime;
            private long noReservationBuyTime;
            private double activityId;
            /**
             * A double, unlike the boolean timeForReservation, so callers test it numerically.
             */
            private double isReservation;
            private String activityName;
            /**
             * An int here; MiaoShaDataBean and MiaoShaPriceBeanMap both hand it out as text, for
             * example 2 becomes "2".
             */
            private int activityType;
            private boolean timeForReservation;
            private double discount;
            private double purchaseCeiling;
            private long buyStartTime;
            private long reservationEndTime;
            private long reservationStartTime;
            private String buyStartTimeStr;
            private String buyEndTimeStr;
            private String noReservationBuyTimeStr;
            private String reservationStartTimeStr;
            private String reservationEndTimeStr;
            private double marketable;

            public double getPurchaseCeiling() {
                return purchaseCeiling;
            }

            public void setPurchaseCeiling(double purchaseCeiling) {
                this.purchaseCeiling = purchaseCeiling;
            }

            public double getMarketable() {
                return marketable;
            }

            public void setMarketable(double marketable) {
                this.marketable = marketable;
            }

            public double getDisabled() {
                return disabled;
            }

            public void setDisabled(double disabled) {
                this.disabled = disabled;
            }

            public long getReservationEndTime() {
                return reservationEndTime;
            }

            public void setReservationEndTime(long reservationEndTime) {
                this.reservationEndTime = reservationEndTime;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public String getNoReservationBuyTimeStr() {
                return noReservationBuyTimeStr;
            }

            public void setNoReservationBuyTimeStr(String noReservationBuyTimeStr) {
                this.noReservationBuyTimeStr = noReservationBuyTimeStr;
            }

            public long getBuyEndTime() {
                return buyEndTime;
            }

            public void setBuyEndTime(long buyEndTime) {
                this.buyEndTime = buyEndTime;
            }

            public long getBuyStartTime() {
                return buyStartTime;
            }

            public void setBuyStartTime(long buyStartTime) {
                this.buyStartTime = buyStartTime;
            }

            public String getBuyStartTimeStr() {
                return buyStartTimeStr;
            }

            public void setBuyStartTimeStr(String buyStartTimeStr) {
                this.buyStartTimeStr = buyStartTimeStr;
            }

            public String getReservationEndTimeStr() {
                return reservationEndTimeStr;
            }

            public void setReservationEndTimeStr(String reservationEndTimeStr) {
                this.reservationEndTimeStr = reservationEndTimeStr;
            }

            public long getNoReservationBuyTime() {
                return noReservationBuyTime;
            }

            public void setNoReservationBuyTime(long noReservationBuyTime) {
                this.noReservationBuyTime = noReservationBuyTime;
            }

            public boolean isTimeForReservation() {
                return timeForReservation;
            }

            public void setTimeForReservation(boolean timeForReservation) {
                this.timeForReservation = timeForReservation;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getBuyEndTimeStr() {
                return buyEndTimeStr;
            }

            public void setBuyEndTimeStr(String buyEndTimeStr) {
                this.buyEndTimeStr = buyEndTimeStr;
            }

            public String getReservationStartTimeStr() {
                return reservationStartTimeStr;
            }

            public void setReservationStartTimeStr(String reservationStartTimeStr) {
                this.reservationStartTimeStr = reservationStartTimeStr;
            }

            public long getReservationStartTime() {
                return reservationStartTime;
            }

            public void setReservationStartTime(long reservationStartTime) {
                this.reservationStartTime = reservationStartTime;
            }

            public double getActivityId() {
                return activityId;
            }

            public void setActivityId(double activityId) {
                this.activityId = activityId;
            }

            /**
             * Despite the is prefix this returns a double, so under JavaBeans naming it is read as
             * a property called isReservation, not as a boolean.
             */
            public double getIsReservation() {
                return isReservation;
            }

            public void setIsReservation(double isReservation) {
                this.isReservation = isReservation;
            }
        }
    }
}
