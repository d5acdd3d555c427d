/*
 * Top-level shape of the video cell's JSON response, which VideoType parses with
 * JsonUtil.json2Bean.
 */
package com.lenovo.lenovomall.home.cell.video;

import java.util.ArrayList;
import java.util.List;

public class VideoDataBean {

    /**
     * Can be null after parsing. VideoType checks it before posting any message that reads it.
     */
    private EntranceBean liveActivity;
    private List<RecommendBean> productList = new ArrayList<>();

    public EntranceBean getLiveActivity() {
        return liveActivity;
    }

    public void setLiveActivity(EntranceBean liveActivity) {
        this.liveActivity = liveActivity;
    }

    public List<RecommendBean> getProductList() {
        return productList;
    }

    public void setProductList(List<RecommendBean> productList) {
        this.productList = productList;
    }

}
