/*
 * Wraps a product list so it can be passed as a single Serializable Bundle extra to the player
 * screen.
 */
package com.lenovo.lenovomall.home.cell.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendList implements Serializable{
    private List<RecommendBean> recommendData = new ArrayList<RecommendBean>();



    /**
     * Copies the entries into its own list, so later changes to the caller's list are not seen. A
     * null argument makes addAll throw.
     */
    public RecommendList(List<RecommendBean> bean) {
        recommendData.clear();
        recommendData.addAll(bean);
    }

    public List<RecommendBean> getRecommendData() {
        return recommendData;
    }

    /**
     * Replaces the internal list with the caller's list without copying it.
     */
    public void setRecommendData(List<RecommendBean> recommendData) {
        this.recommendData = recommendData;
    }
}
