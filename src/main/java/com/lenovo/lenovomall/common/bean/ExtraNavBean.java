package com.lenovo.lenovomall.common.bean;

/**
 * 底部导航的额外配置。MainActivityShop 只声明了这一类型的字段，没有读写它的成员。
 */
public class ExtraNavBean {
}
