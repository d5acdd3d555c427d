/*
 * Base for home cell fragments: data arrives through setCellBean, while mView and mContext are
 * filled only when the view is created.
 */
package com.lenovo.lenovomall.home.cell;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseCellFragment extends Fragment {
    protected Context mContext;
    protected View mView;


    public BaseCellFragment() {
        //do nothing
    }

    public abstract void setCellBean(Object bean);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both stay null until this runs, so subclasses may use them only from onViewCreated
        // onward.
        this.mView = view;
        this.mContext = view.getContext();
    }

}
