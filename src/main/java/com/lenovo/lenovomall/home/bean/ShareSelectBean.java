package com.lenovo.lenovomall.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享文案选择
 */
public class ShareSelectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> selection;

    public List<String> getSelection() {
        return selection;
    }

    public void setSelection(List<String> selection) {
        this.selection = selection;
    }
}
