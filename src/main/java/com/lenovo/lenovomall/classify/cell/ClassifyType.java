/*
 * Fragment that shows one category's products in a list, with an optional advertisement banner on
 * top. SetData must be called before the view is created. onCreateView then builds the banner
 * header from the category's ad, and onViewCreated attaches that header and a ProductListAdapter
 * over the same category. With no data the list stays empty and no adapter is set.
 */
package com.lenovo.lenovomall.classify.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.classify.adapter.ProductListAdapter;
import com.lenovo.lenovomall.classify.bean.ADBean;
import com.lenovo.lenovomall.classify.bean.ChildBean;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;

public class ClassifyType extends Fragment {
    private Context mContext;

    private ListView mProductList;

    private LinearLayout mHeaderView;
    private ImageView mHeaderImage;

    private ProductListAdapter mProductAdapter;

    private ChildBean mCellData;

    private ADBean mAdvertise;
    private LayoutInflater mInflater;

    /**
     * Read only while the view is built, so data set after onCreateView has no effect until the
     * view is recreated.
     */
    public void SetData(ChildBean data) {
        mCellData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.cell_classify, container, false);
        mContext = v.getContext();

        mProductList=(ListView) v.findViewById(R.id.product_list);

        if(mCellData!=null){

            mAdvertise=mCellData.getOneAD();

            if(mAdvertise!=null) {
                // Assumes the view's context is an Activity. The header is inflated with no parent
                // because addHeaderView attaches it later.
                mInflater = ((Activity) mContext).getLayoutInflater();
                mHeaderView = (LinearLayout) mInflater.inflate(R.layout.view_classify_header, null);
                mHeaderImage=(ImageView) mHeaderView.findViewById(R.id.image_header);

                // Only a non-empty ad URL makes the banner clickable. A click opens the web
                // activity with the URL as detailUrl, plus a tracking string built from the
                // category name and the URL as collectData.
                if(!TextUtils.isEmpty(mAdvertise.getUrl())) {
                    mHeaderImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent= new Intent(mContext, CommonWebClientActivity.class);
                            intent.putExtra("detailUrl",mAdvertise.getUrl());
                            String paramStr = String.format("分类-%s-广告-%s", mCellData.getName(),mAdvertise.getUrl());
                            intent.putExtra("collectData",paramStr);
                            mContext.startActivity(intent);
                        }
                    });
                }
                // The image loads whether or not the banner has a click target.
                ImageUtil.DisplayImage(mAdvertise.getImage(),mHeaderImage);
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mCellData!=null){
            mProductAdapter=new ProductListAdapter(mContext,mCellData);
            if(mAdvertise!=null){
                // The header is added before setAdapter because older ListView versions reject
                // headers added after an adapter is set.
                mProductList.addHeaderView(mHeaderView);
            }
            mProductList.setAdapter(mProductAdapter);
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
