/*
 * Binds and unbinds the three views of CommonWebClientActivity. inject finds each required view by
 * id in the source and casts it into the matching target field, and reset sets those same fields
 * back to null so the activity no longer holds the views.
 */
package com.lenovo.lenovomall.common.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.view.AdvancedWebView;

public class CommonWebClientActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.lenovo.lenovomall.common.activity.CommonWebClientActivity target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife reports when the id is absent.
        view = finder.findRequiredView(source, R.id.btn_web_back, "field 'btnWebBack'");
        target.btnWebBack = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.id_web_back, "field 'idWebBack'");
        target.idWebBack = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.id_common_webview, "field 'idCommonWebview'");
        target.idCommonWebview = (AdvancedWebView) view;
    }

    public static void reset(com.lenovo.lenovomall.common.activity.CommonWebClientActivity target) {
        target.btnWebBack = null;
        target.idWebBack = null;
        target.idCommonWebview = null;
    }

}
