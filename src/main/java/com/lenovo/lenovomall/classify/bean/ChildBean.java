package com.lenovo.lenovomall.classify.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类节点: JSON {"name":..., "isDisplay":0, "image":..., "url":..., "oneAD":{...}, "nodes":[...]}
 * (isDisplay 为 1 时不显示)
 */
public class ChildBean implements Serializable {

    private String name;
    private int isDisplay;
    private String image;
    private String url;
    private ADBean oneAD;
    private List<ChildBean> nodes = new ArrayList<ChildBean>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ADBean getOneAD() {
        return oneAD;
    }

    public void setOneAD(ADBean oneAD) {
        this.oneAD = oneAD;
    }

    public List<ChildBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<ChildBean> nodes) {
        this.nodes = nodes;
    }
}
