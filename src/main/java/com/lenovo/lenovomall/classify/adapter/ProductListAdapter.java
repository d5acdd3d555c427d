package com.lenovo.lenovomall.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.classify.bean.ChildBean;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类右侧列表: 一个一级分类下的子分类/商品。有下级节点的子分类显示为标题行, 其下级节点逐行显示;
 * 点击有链接的行在 CommonWebClientActivity 中打开。
 */
public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    private ChildBean mCategory;
    private List<ChildBean> mRows = new ArrayList<ChildBean>();
    private List<Boolean> mTitle = new ArrayList<Boolean>();

    public ProductListAdapter(Context context, ChildBean category) {
        mContext = context;
        mCategory = category;
        build();
    }

    private void build() {
        mRows.clear();
        mTitle.clear();
        if (mCategory == null || mCategory.getNodes() == null) {
            return;
        }
        for (ChildBean node : mCategory.getNodes()) {
            if (node == null || node.getIsDisplay() == 1) {
                continue;
            }
            boolean hasChildren = node.getNodes() != null && node.getNodes().size() > 0;
            mRows.add(node);
            mTitle.add(hasChildren);
            if (hasChildren) {
                for (ChildBean item : node.getNodes()) {
                    if (item != null && item.getIsDisplay() != 1) {
                        mRows.add(item);
                        mTitle.add(false);
                    }
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        build();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.p3_item_classify_product, parent, false);
        }
        final ChildBean item = mRows.get(position);
        boolean title = mTitle.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.p3_product_image);
        TextView name = (TextView) convertView.findViewById(R.id.p3_product_name);
        name.setText(item.getName());
        if (title || TextUtils.isEmpty(item.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageUtil.DisplayImage(item.getImage(), image);
        }
        if (TextUtils.isEmpty(item.getUrl())) {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", item.getUrl());
                    intent.putExtra("collectData", String.format("分类-%s-%s", mCategory.getName(), item.getName()));
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
