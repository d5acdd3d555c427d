/*
 * Fills each row of the nav item layout with the label that an INavData source gives for that
 * position, shown in the txt_nav text view.
 */
package com.lenovo.lenovomall.classify.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.classify.interfaze.INavData;
import com.lenovo.lenovomall.common.adapter.ViewHolder;

public class NavAdapter extends BasicAdapter
{
    private INavData mData;

    public NavAdapter(Context context)
    {
        super(context, R.layout.item_classify_nav);
    }

    /**
     * Must be called before the list first asks for its count, because getCount and getItem read
     * mData with no null check.
     */
    public void setData(INavData data){
        mData=data;
    }

    @Override
    public int getCount()
    {
        return mData.getNavSize();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.getNavText(position);
    }

    @Override
    public void convert(ViewHolder holder, Object bean)
    {
        TextView tv = holder.getView(R.id.txt_nav);
        tv.setText((String) bean);
    }
}
