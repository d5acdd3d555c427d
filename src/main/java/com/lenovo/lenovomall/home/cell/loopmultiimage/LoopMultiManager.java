/*
 * Process-wide holder of the carousel's pages, filled by the fragment and read by the adapter.
 * Products are grouped six to a page, and the page count drives both the dots and the pager's
 * modulo.
 */
package com.lenovo.lenovomall.home.cell.loopmultiimage;

import java.util.ArrayList;
import java.util.List;

public class LoopMultiManager {

    private static LoopMultiManager instance;
    private List<MultiPageBean> mData;

    private LoopMultiManager(){
        mData = new ArrayList<>();
    }

    public static synchronized LoopMultiManager getInstance(){
        if(instance == null){
            instance = new LoopMultiManager();
        }
        return instance;
    }

    /**
     * Replaces all pages; e.g. 14 products give pages 0-2, with page 2 holding products 12 and 13
     * plus four empty beans. An empty list leaves no pages.
     */
    public void setData(List<MultiImageBean> itemBean){
        mData.clear();
        MultiPageBean pageBean;
        int length = itemBean.size();
        for(int i = 0;i < itemBean.size();){
            pageBean = new MultiPageBean(i / 6);
            for(int j = 0;j < 6 ;j++){
                if(i < length){
                    pageBean.setMultiImageBean(j, itemBean.get(i++));
                }else{
                    pageBean.setMultiImageBean(j, new MultiImageBean());
                }
            }
            mData.add(pageBean);
        }
    }

    public int getCount(){
        if(mData != null && mData.size() != 0){
            return mData.size();
        }
        return 0;
    }

    /**
     * Returns null instead of throwing for an out-of-range index.
     */
    public MultiPageBean getData(int position){
        MultiPageBean bean = null;
        try{
            bean = mData.get(position);
        }catch (Exception e){
        }
        return bean;
    }
}
