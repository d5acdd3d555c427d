/*
 * Serializable holder for three titles and four lists. Each list starts empty, not null, so a
 * freshly built object can be iterated without checks. Setters replace a list reference outright
 * and accept null. Getters return the stored list itself, so changes made through a returned list
 * show in this object.
 */
package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiddleInfo implements Serializable
{
    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible class
     * changes; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2648301195995310628L;
    private String tehuimore;
    private String flashtitle;
    private String tehuititle;
    /**
     * The element types differ: activitylist holds AdvertiseImageBean, advertiselist holds
     * ScrollPicture, and flashlist and tehuilist both hold ImageBean. Serializing an instance also
     * serializes these elements, so each element type must itself be serializable.
     */
    private List<AdvertiseImageBean> activitylist = new ArrayList<>();
    private List<ImageBean> flashlist = new ArrayList<>();
    private List<ScrollPicture> advertiselist = new ArrayList<>();
    private List<ImageBean> tehuilist = new ArrayList<>();

    public String getTehuimore() {
        return tehuimore;
    }

    public void setTehuimore(String tehuimore) {
        this.tehuimore = tehuimore;
    }

    public String getFlashtitle() {
        return flashtitle;
    }

    public void setFlashtitle(String flashtitle) {
        this.flashtitle = flashtitle;
    }

    public String getTehuititle() {
        return tehuititle;
    }

    public void setTehuititle(String tehuititle) {
        this.tehuititle = tehuititle;
    }

    public List<AdvertiseImageBean> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<AdvertiseImageBean> activitylist) {
        this.activitylist = activitylist;
    }

    public List<ImageBean> getFlashlist() {
        return flashlist;
    }

    public void setFlashlist(List<ImageBean> flashlist) {
        this.flashlist = flashlist;
    }

    public List<ScrollPicture> getAdvertiselist() {
        return advertiselist;
    }

    public void setAdvertiselist(List<ScrollPicture> advertiselist) {
        this.advertiselist = advertiselist;
    }

    public List<ImageBean> getTehuilist() {
        return tehuilist;
    }

    public void setTehuilist(List<ImageBean> tehuilist) {
        this.tehuilist = tehuilist;
    }
}
