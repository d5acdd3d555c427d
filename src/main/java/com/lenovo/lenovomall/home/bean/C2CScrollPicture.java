/*
 * Holds one C2C carousel picture: an image address and a link. When the link lacks an android path
 * after the host, the getter puts one in.
 */
package com.lenovo.lenovomall.home.bean;

/**
 * 旅联滚动图
 *
 */
public class C2CScrollPicture {

    private String picURL;

    private String linkURL;

    // 链接中缺少 "android" 路径时，在 "com.cn" 之后插入
    public String getLinkURL() {
        // Stays empty when linkURL is null or empty, so callers never receive null.
        String newUrl = "";
        if (linkURL != null && linkURL != "") {
            try {
                String insert = "com.cn";
                // The check for "android" covers the whole link; the insert goes right after the
                // first "com.cn": if it starts at index 7, insertPos is 13, and "/android" is
                // placed before the character at 13.
                if (!linkURL.contains("android") && linkURL.contains(insert)) {
                    int insertPos = linkURL.indexOf(insert) + insert.length();
                    newUrl = String.format("%s/%s%s", linkURL.substring(0, insertPos), "android", linkURL.substring(insertPos, linkURL.length()));
                } else {
                    newUrl = linkURL;
                }
            } catch (Exception e) {
                // Any failure while building the new link falls back to the link as stored.
                newUrl = linkURL;
            }
        }
        return newUrl;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }
}
