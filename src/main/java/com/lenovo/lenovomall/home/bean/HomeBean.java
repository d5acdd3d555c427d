/*
 * Parses the home page response body: every element of the top-level "Data" array becomes a
 * CellMaker in the Data list. A flag records whether parsing ran to the end, and isDataEmpty
 * reports whether any cells were read.
 */
package com.lenovo.lenovomall.home.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页bean
 */
public class HomeBean {

    //首页数据节点key
    private final String homeNodeKey = "Data";

    /**
     * 首页全部数据集合
     */
    private List<CellMaker> Data = new ArrayList<CellMaker>();

    /**
     * The "Data" array as read from the body; it stays null when the body is empty or has no such
     * array.
     */
    private JSONArray jsonArray;

    /**
     * 数据首次解析标志
     */
    private boolean isDecodeCorrect = false;

    /**
     * An empty or null body leaves Data empty and isDecodeCorrect false.
     */
    public HomeBean(String body) {

        if (!TextUtils.isEmpty(body)) {
            // 如果原数据集合非空的时候，需要额外安全清空原集合
            Data.clear();

            try {
                JSONObject json = new JSONObject(body);
                jsonArray = json.getJSONArray(homeNodeKey);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonitem = (JSONObject) jsonArray.get(i);
                    CellMaker obj = new CellMaker(jsonitem);
                    Data.add(obj);
                }

                // Reached only after every element was added; a JSONException part way through
                // leaves the cells read so far in Data and the flag false.
                isDecodeCorrect = true;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<CellMaker> getData() {
        return Data;
    }

    public boolean isDecodeCorrect() {
        return isDecodeCorrect;
    }

    /**
     * True when Data is null or holds no cells, as after an empty body.
     */
    public boolean isDataEmpty() {
        boolean isEmpty = false;
        if (Data == null || Data.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }
}
