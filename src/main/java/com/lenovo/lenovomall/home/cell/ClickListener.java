/*
 * Click handler for home cells that can open a link in CommonWebClientActivity and can report an
 * analytics event. The two actions are independent, so a click may do either, both or neither.
 */
package com.lenovo.lenovomall.home.cell;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.entity.PassParameter;

public class ClickListener implements View.OnClickListener {

    private Context mContext;
    private String mLinkUrl;
    private String mParam;
    private PassParameter parameter;

    public ClickListener(Context context, String linkurl) {
        this.mContext = context;
        this.mLinkUrl = linkurl;
    }

    /**
     * Use this form when the click should also be reported. The two-argument constructor leaves
     * mParam null, which skips reporting.
     */
    public ClickListener(Context context, String linkurl, String param) {
        this.mContext = context;
        this.mLinkUrl = linkurl;
        this.mParam = param;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(this.mLinkUrl)) {
            Intent intent = new Intent();
            intent.putExtra("detailUrl", this.mLinkUrl);
            intent.setClass(this.mContext, CommonWebClientActivity.class);
            this.mContext.startActivity(intent);
        }

        if(!TextUtils.isEmpty(this.mParam)) {
            this.parameter = PassParameter.getInstance(this.mContext);
            // The event uses the fixed name "MainActivityShop" with mParam as its value.
            this.parameter.eventAnalysisParameter("MainActivityShop", this.mParam);
        }

    }
}
