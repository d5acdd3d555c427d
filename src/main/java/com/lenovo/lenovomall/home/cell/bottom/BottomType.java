package com.lenovo.lenovomall.home.cell.bottom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.lenovomall.R;

/**
 * 首页底部(页脚)，放在全部cell之后
 */
public class BottomType extends Fragment {

    public BottomType() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2_cell_bottom, container, false);
    }
}
