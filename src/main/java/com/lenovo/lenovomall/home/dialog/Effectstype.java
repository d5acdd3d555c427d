package com.lenovo.lenovomall.home.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * CustomDialogBuilder 弹出时的动画效果
 */
public enum Effectstype {

    /** 淡入 */
    Fadein {
        @Override
        void start(View view, long duration) {
            ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration).start();
        }
    };

    abstract void start(View view, long duration);
}
