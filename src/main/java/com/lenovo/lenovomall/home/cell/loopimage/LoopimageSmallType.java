package com.lenovo.lenovomall.home.cell.loopimage;

import com.lenovo.lenovomall.R;

/**
 * 轮播图 cell，高度较小的样式 (celltype loopimage_high_100)
 */
public class LoopimageSmallType extends LoopimageType {

    @Override
    protected int getLayoutId() {
        return R.layout.p2_cell_loopimage_small;
    }
}
