package com.lenovo.lenovomall.home.cell.title;

import com.lenovo.lenovomall.R;

/**
 * 居中的楼层标题 cell (celltype titlecenter)
 */
public class TitleCenterType extends TitleType {

    @Override
    protected int getLayoutId() {
        return R.layout.p2_cell_titlecenter;
    }
}
