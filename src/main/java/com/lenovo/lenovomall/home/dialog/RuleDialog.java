package com.lenovo.lenovomall.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.lenovomall.R;

/**
 * 合伙人活动规则对话框；关闭时去掉合伙人页面(activity_c2cpartner)的遮罩
 */
public class RuleDialog extends Dialog implements DialogInterface.OnDismissListener {

    private final Context mContext;
    private final String mRuleDetails;

    public RuleDialog(Context context, String ruleDetails) {
        super(context);
        mContext = context;
        mRuleDetails = ruleDetails;
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.p2_dialog_rule);
        ((TextView) findViewById(R.id.p2_rule_details)).setText(mRuleDetails);
        findViewById(R.id.p2_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mContext instanceof Activity) {
            View mask = ((Activity) mContext).findViewById(R.id.mask);
            if (mask != null) {
                mask.setVisibility(View.GONE);
            }
        }
    }
}
