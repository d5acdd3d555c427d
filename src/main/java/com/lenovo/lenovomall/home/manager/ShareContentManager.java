/*
 * Keeps one shared ShareSelectBean for later reads. A bean whose selection is null or empty is
 * treated as absent.
 */
package com.lenovo.lenovomall.home.manager;

import com.lenovo.lenovomall.home.bean.ShareSelectBean;

public class ShareContentManager {

    private static ShareContentManager instance = null;

    private ShareSelectBean bean;

    private ShareContentManager() {
    }

    public static synchronized ShareContentManager getInstance() {
        if (instance == null) {
            instance = new ShareContentManager();
        }
        return instance;
    }

    /**
     * Stores the reference as given, including null. getBean still returns null whenever isEmpty
     * is true.
     */
    public void setBean(ShareSelectBean bean) {
        this.bean = bean;
    }

    public ShareSelectBean getBean() {
        return isEmpty() ? null : bean;
    }

    public boolean isEmpty(){
        return bean == null || bean.getSelection() == null || bean.getSelection().size() == 0;
    }

}
