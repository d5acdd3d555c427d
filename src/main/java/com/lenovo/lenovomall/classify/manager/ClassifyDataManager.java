/*
 * Keeps one shared copy of classify data and turns a ClassifyBean into parallel lists of cells and
 * navigation labels, which it serves through INavData. Callers take the instance from getInstance,
 * load data with setClassifyData, then read cells and labels by the same index.
 */
package com.lenovo.lenovomall.classify.manager;

import android.text.TextUtils;

import com.lenovo.lenovomall.classify.bean.ChildBean;
import com.lenovo.lenovomall.classify.bean.ClassifyBean;
import com.lenovo.lenovomall.classify.cell.ClassifyType;
import com.lenovo.lenovomall.classify.interfaze.INavData;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDataManager implements INavData {

    /**
     * Entry i here and entry i in mNav come from the same node.
     */
    private List<ClassifyType> mCell = new ArrayList<>();
    private List<String> mNav = new ArrayList<>();

    private ClassifyBean mClassifyBean;
    private static ClassifyDataManager instance = null;
    private ClassifyDataManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ClassifyDataManager getInstance() {
        if (instance == null) {
            instance = new ClassifyDataManager();
        }
        return instance;
    }

    public void setClassifyData(ClassifyBean bean){
        mClassifyBean = bean;
        // Both lists are cleared before rebuilding, so each call replaces earlier data instead of
        // appending to it.
        mCell.clear();
        mNav.clear();
        if(!mClassifyBean.isEmpty()){
            for (ChildBean item:mClassifyBean.getNodes()) {
                // Keeps a node only when isDisplay is not 1 and its name is non-null and
                // non-empty; of three nodes where the second has isDisplay 1 and the third has no
                // name, only the first is kept, so both lists have size 1.
                if(item.getIsDisplay()!=1 && !TextUtils.isEmpty(item.getName())){
                    ClassifyType cell = new ClassifyType();
                    cell.SetData(item);
                    mCell.add(cell);
                    mNav.add(item.getName());
                }
            }
        }
    }
    /**
     * Judges the stored bean, not the filtered lists, so a bean whose nodes are all hidden is not
     * empty while getNavSize returns 0.
     */
    public boolean isDataEmpty(){
        return mClassifyBean==null || mClassifyBean.isEmpty();
    }
    /**
     * Returns null when nothing is loaded or idx is at or past the end of the cell list.
     */
    public ClassifyType getClassifyCell(int idx){
        if (mCell==null || mCell.size()==0 || idx>=mCell.size()){
            return null;
        }
        return mCell.get(idx);
    }

    @Override
    public int getNavSize() {
        if (mNav==null || mNav.size()==0){
            return 0;
        }
        return mNav.size();
    }

    @Override
    public String getNavText(int idx) {
        if (mNav==null || mNav.size()==0){
            return null;
        }
        return mNav.get(idx);
    }
}
