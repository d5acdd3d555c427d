/*
 * Holds the child category nodes; isEmpty treats a null list, which setNodes accepts, as empty.
 */
package com.lenovo.lenovomall.classify.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBean {

    private List<ChildBean> nodes=new ArrayList<ChildBean>();

    public List<ChildBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<ChildBean> nodes) {
        this.nodes = nodes;
    }

    public boolean isEmpty(){
        return nodes==null||nodes.size()==0;
    }
}
