/*
 * Data for a navigation header: a naviType string and a naviRightList of myTou entries. Each value
 * is exposed both as a public field and through a getter and setter.
 */
package com.lenovo.lenovomall.common.bean;

import java.util.List;

public class HeadBean {
    public List<myTou> naviRightList;
    public String naviType;

    public List<myTou> getNaviRightList() {
        return naviRightList;
    }

    public void setNaviRightList(List<myTou> naviRightList) {
        this.naviRightList = naviRightList;
    }

    public String getNaviType() {
        return naviType;
    }

    public void setNaviType(String naviType) {
        this.naviType = naviType;
    }

    /**
     * One header entry holding action, isNative, icon, name and buttonType. HeadListViewAdptar
     * reads buttonType, name and icon to draw a row, and it uses name and icon only when
     * buttonType is null or empty.
     */
    public static class myTou {
        public String action;
        public int isNative;
        public String icon;
        public String name;
        public String buttonType;

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public int getIsNative() {
            return isNative;
        }

        public void setIsNative(int isNative) {
            this.isNative = isNative;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
