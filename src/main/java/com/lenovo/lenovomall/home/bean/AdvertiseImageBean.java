package com.lenovo.lenovomall.home.bean;

/**
 * 活动广告图：图片地址与链接(同 ScrollPicture)
 */
public class AdvertiseImageBean extends ScrollPicture {

    private static final long serialVersionUID = 1L;
}
