package com.lenovo.lenovomall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.home.bean.C2COrderDetail;

import java.util.List;

/**
 * C2C已付款订单列表
 */
public class C2COrderDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<C2COrderDetail> mOrderList;

    public C2COrderDetailAdapter(Context context, List<C2COrderDetail> orderList) {
        mInflater = LayoutInflater.from(context);
        mOrderList = orderList;
    }

    public void SetOrderList(List<C2COrderDetail> orderList) {
        mOrderList = orderList;
    }

    @Override
    public int getCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p2_item_c2c_order, parent, false);
            holder = new ViewHolder();
            holder.code = (TextView) convertView.findViewById(R.id.p2_order_code);
            holder.time = (TextView) convertView.findViewById(R.id.p2_order_time);
            holder.name = (TextView) convertView.findViewById(R.id.p2_order_product);
            holder.price = (TextView) convertView.findViewById(R.id.p2_order_price);
            holder.award = (TextView) convertView.findViewById(R.id.p2_order_award);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        C2COrderDetail order = mOrderList.get(position);
        holder.code.setText(order.getOrderCode());
        holder.time.setText(order.getOrderTime());
        holder.name.setText(order.getProductName());
        holder.price.setText(order.getPrice() == null ? "" : "¥" + order.getPrice());
        holder.award.setText(order.getAward());
        return convertView;
    }

    private static class ViewHolder {
        TextView code;
        TextView time;
        TextView name;
        TextView price;
        TextView award;
    }
}
