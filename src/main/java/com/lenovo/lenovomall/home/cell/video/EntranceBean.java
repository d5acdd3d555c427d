/*
 * Carries one live or video entry parsed from the server response. The type field drives two
 * accessors: isWebcast is true only for type 1, and getStartTime returns a value only in that
 * case.
 */
package com.lenovo.lenovomall.home.cell.video;

public class EntranceBean {

    private String backgroundImage;//背景图url
    private String wordName;//广告标题
    private String startTime;//直播开始时间
    private String wordUrl;//直播play链接
    private boolean isvalid;//活动是否存在
    /**
     * VideoType posts this value unchanged as a Handler message code when the entry is not valid,
     * so 1 shows the not-started toast and 2 shows the ended toast.
     */
    private int statusCode;//错误码
    private int type;//0 为视频 1 为直播

    public boolean isvalid() {
        return isvalid;
    }

    public void setIsvalid(boolean isvalid) {
        this.isvalid = isvalid;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getStartTime() {
        // A start time sent with type 0 is hidden. For example, type 0 with startTime "20:00"
        // yields null, which also keeps the shadow area and time text in VideoType from using it.
        return 1 == type ? startTime : null;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWordUrl() {
        return wordUrl;
    }

    public void setWordUrl(String wordUrl) {
        this.wordUrl = wordUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isWebcast() {
        return 1 == type;
    }
}
