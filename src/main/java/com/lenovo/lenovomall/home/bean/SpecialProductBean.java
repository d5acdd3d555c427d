package com.lenovo.lenovomall.home.bean;

/**
 * 特卖商品（字段同楼层商品）
 */
public class SpecialProductBean extends FloorProductBean {

    private static final long serialVersionUID = 1L;
}
