/*
 * Holds one shared copy of a C2C product list and serves it through the IDataModel count and
 * position accessors. setBean replaces the contents, getCount and getBean read them, and isEmpty
 * guards both reads.
 */
package com.lenovo.lenovomall.home.manager;

import com.lenovo.lenovomall.common.interfaces.IDataModel;
import com.lenovo.lenovomall.home.bean.C2CListBean;

import java.util.ArrayList;
import java.util.List;

public class C2CProductListManager implements IDataModel {

    private static C2CProductListManager instance = null;

    private List<C2CListBean> bean = new ArrayList<>();

    private C2CProductListManager() {

    }

    public static synchronized C2CProductListManager getInstance() {
        if (instance == null) {
            instance = new C2CProductListManager();
        }
        return instance;
    }

    /**
     * A null argument is ignored, so the previous list stays. Otherwise the elements are copied
     * into the owned list, and later changes to the caller's list are not seen here.
     */
    public void setBean(List<C2CListBean> bean) {
        if (bean != null) {
            this.bean.clear();
            this.bean.addAll(bean);
        }

    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : bean.size();
    }

    @Override
    public Object getBean(int position) {
        // position is not range checked. On a non-empty list, an index past the end throws
        // IndexOutOfBoundsException.
        return isEmpty() ? null : bean.get(position);
    }

    @Override
    public boolean isEmpty() {
        return bean == null || bean.size() == 0;
    }
}
