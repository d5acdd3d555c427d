package com.lenovo.lenovomall.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 带弹出动画的自定义内容对话框
 */
public class CustomDialogBuilder extends Dialog implements DialogInterface.OnShowListener {

    private static final long DURATION = 700;

    private static Context tmpContext;
    private static CustomDialogBuilder instance;

    private Effectstype type = null;
    private final FrameLayout mContainer;

    public CustomDialogBuilder(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContainer = new FrameLayout(context);
        setOnShowListener(this);
    }

    /**
     * 同一个Context共用一个对话框
     */
    public static CustomDialogBuilder getInstance(Context context) {
        if (instance == null || tmpContext == null || !tmpContext.equals(context)) {
            synchronized (CustomDialogBuilder.class) {
                instance = new CustomDialogBuilder(context);
                tmpContext = context;
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setContentView(mContainer);
    }

    public CustomDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    /**
     * 设置对话框的内容
     */
    public CustomDialogBuilder setCustomView(View view, Context context) {
        mContainer.removeAllViews();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        mContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (type == null) {
            type = Effectstype.Fadein;
        }
        type.start(mContainer, DURATION);
    }
}
