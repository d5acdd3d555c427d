/*
 * Wraps one JSON cell of the home page data, reports its cell type, and turns the cell into a bean
 * of whichever class the caller picks.
 */
package com.lenovo.lenovomall.home.bean;

import com.lenovo.lenovomall.common.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cell类型生成器
 */
public class CellMaker {

    /**
     * Key under which each cell names its type.
     */
    private final String typeKey = "celltype";
    private JSONObject cellJson;

    public CellMaker(JSONObject jsobj) {
        this.cellJson = jsobj;
    }

    /**
     * Returns null when no JSON was given or when reading the key throws a JSONException, such as
     * when the key is missing.
     */
    public String getCelltype() {
        String type = null;
        if (cellJson != null) {
            try {
                type = cellJson.getString(typeKey);
            } catch (JSONException e) {
            }

        }
        return type;
    }

    /**
     * Turns the stored JSON back into text and hands it to JsonUtil.json2Bean with the target
     * class.
     */
    public <T> T makeCellBean(Class<T> objClass) {
        T bean = JsonUtil.json2Bean(cellJson.toString(), objClass);
        return bean;
    }


}
