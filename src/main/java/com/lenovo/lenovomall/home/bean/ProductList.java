package com.lenovo.lenovomall.home.bean;

/**
 * 楼层商品列表：楼层标题、更多地址与商品(同 FloorProductBeanList)
 */
public class ProductList extends FloorProductBeanList {

    private static final long serialVersionUID = 1L;
}
