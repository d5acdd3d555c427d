package com.lenovo.lenovomall.home.cell;

import com.lenovo.lenovomall.home.bean.CellBean;

/**
 * 首页cell的基类：持有该cell的数据
 */
public abstract class CellFragment extends BaseCellFragment {

    protected CellBean mCellBean;

    public CellFragment() {
        super();
    }

    @Override
    public void setCellBean(Object bean) {
        mCellBean = (CellBean) bean;
    }
}
