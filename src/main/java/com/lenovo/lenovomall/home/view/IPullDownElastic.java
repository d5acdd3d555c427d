package com.lenovo.lenovomall.home.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * <p>
 * 下拉释放后所产生的动画
 * <p>
 * If you want to customize the elastic animation, you can implement this interface.
 */
public interface IPullDownElastic {

    /** 第一次拉动进入的状态 */
    public static final int PULL_TO_REFRESH = 1;
    /** 拉动超过一定距离并松开，进入加载状态 */
    public static final int RELEASE_TO_REFRESH = 0;
    /** 正在加载状态 */
    public static final int REFRESHING = 2;
    /** 加载结束状态 */
    public static final int DONE = 3;

    /**
     * 改变ElasticLayout的状态
     * 
     * @param state 状态
     * @param isReverse 是否因为反向拉动引起的状态改变
     */
    public abstract void changeElasticState(int state, boolean isReverse);

    /** 取消ElasticLayout上面的动画 */
    public abstract void clearAnimation();

    /** 返回下拉动画的高度 */
    public abstract int getElasticHeight();

    /** 返回实现了IPullDownElastic的视图View */
    public abstract View getElasticLayout();

    /** 启动下拉释放后的动画 */
    public abstract void startAnimation(Animation anim);

    /** 设置箭头图片的可视性 */
    public abstract void showArrow(int visibility);

    /** 设置提示语 */
    public abstract void setTips(String tips);

    /** 设置进度条的可视性 */
    public abstract void showProgressBar(int visibility);
}
