/*
 * Holds a cell's type string and its API address as plain settable fields.
 */
package com.lenovo.lenovomall.home.cell.video;

public class VideoCellBean {

    private String celltype;
    private String apiurl;

    public String getCelltype() {
        return celltype;
    }

    public void setCelltype(String celltype) {
        this.celltype = celltype;
    }

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }
}
