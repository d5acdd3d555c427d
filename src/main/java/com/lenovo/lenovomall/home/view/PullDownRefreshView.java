package com.lenovo.lenovomall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：第一个子视图是下拉头(IPullDownElastic)，其后是可滚动的内容。
 * 内容在顶部时继续下拉出现下拉头，拉过下拉头高度松手即开始刷新。
 */
public class PullDownRefreshView extends LinearLayout {

    /** 拉动距离与手指移动距离之比 */
    private static final float RATIO = 2f;

    private IPullDownElastic mElasticListener;
    private IRefreshListener mRefreshListener;
    private View mElasticLayout;
    private int mElasticHeight;
    private int mState = IPullDownElastic.DONE;
    private boolean mIsPulling;
    private float mStartY;
    private int mLastScrollY = Integer.MIN_VALUE;
    private final int mTouchSlop;
    private final Animation mRotate;
    private final Animation mReverse;

    public PullDownRefreshView(Context context) {
        this(context, null);
    }

    public PullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setDuration(250);
        mRotate.setFillAfter(true);
        mReverse = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mReverse.setDuration(200);
        mReverse.setFillAfter(true);
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View content = getContentView();
                if (content != null && !mIsPulling && mRefreshListener != null
                        && content.getScrollY() != mLastScrollY) {
                    mLastScrollY = content.getScrollY();
                    mRefreshListener.onScroll(mLastScrollY);
                }
            }
        });
    }

    /**
     * 设置下拉头
     */
    public void setmElasticListener(IPullDownElastic elasticListener) {
        if (mElasticLayout != null) {
            removeView(mElasticLayout);
        }
        mElasticListener = elasticListener;
        mElasticLayout = elasticListener.getElasticLayout();
        mElasticHeight = elasticListener.getElasticHeight();
        if (mElasticHeight <= 0) {
            mElasticLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mElasticHeight = mElasticLayout.getMeasuredHeight();
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mElasticHeight);
        lp.topMargin = -mElasticHeight;
        addView(mElasticLayout, 0, lp);
        changeState(IPullDownElastic.DONE, false);
    }

    public void setmRefreshListener(IRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 刷新结束，收起下拉头
     *
     * @param tips 下拉头上的提示(如上次刷新时间)，空串表示不变
     */
    public void finishRefresh(String tips) {
        if (mElasticListener != null && tips != null && tips.length() > 0) {
            mElasticListener.setTips(tips);
        }
        changeState(IPullDownElastic.DONE, false);
        setElasticOffset(0);
        if (mRefreshListener != null) {
            mRefreshListener.onPullingDone(this);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mElasticLayout) {
                return child;
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        View content = getContentView();
        return content == null || (!content.canScrollVertically(-1) && content.getScrollY() <= 0);
    }

    /** 下拉头露出的高度 */
    private void setElasticOffset(int offset) {
        if (mElasticLayout == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mElasticLayout.getLayoutParams();
        lp.topMargin = offset - mElasticHeight;
        mElasticLayout.setLayoutParams(lp);
    }

    private void changeState(int state, boolean isReverse) {
        if (mElasticListener == null) {
            mState = state;
            return;
        }
        int old = mState;
        mState = state;
        mElasticListener.changeElasticState(state, isReverse);
        switch (state) {
            case IPullDownElastic.RELEASE_TO_REFRESH:
                mElasticListener.showArrow(View.VISIBLE);
                mElasticListener.showProgressBar(View.GONE);
                if (old != IPullDownElastic.RELEASE_TO_REFRESH) {
                    mElasticListener.clearAnimation();
                    mElasticListener.startAnimation(mRotate);
                }
                break;
            case IPullDownElastic.PULL_TO_REFRESH:
                mElasticListener.showArrow(View.VISIBLE);
                mElasticListener.showProgressBar(View.GONE);
                if (isReverse) {
                    mElasticListener.clearAnimation();
                    mElasticListener.startAnimation(mReverse);
                }
                break;
            case IPullDownElastic.REFRESHING:
                mElasticListener.clearAnimation();
                mElasticListener.showArrow(View.GONE);
                mElasticListener.showProgressBar(View.VISIBLE);
                break;
            default:
                mElasticListener.clearAnimation();
                mElasticListener.showArrow(View.VISIBLE);
                mElasticListener.showProgressBar(View.GONE);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mElasticLayout == null || mState == IPullDownElastic.REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mIsPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mStartY > mTouchSlop && isContentAtTop()) {
                    mStartY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mElasticLayout == null || mState == IPullDownElastic.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - mStartY) / RATIO);
                if (offset < 0) {
                    offset = 0;
                }
                if (!mIsPulling && offset > 0) {
                    mIsPulling = true;
                    changeState(IPullDownElastic.PULL_TO_REFRESH, false);
                    if (mRefreshListener != null) {
                        mRefreshListener.onPullingDown(this);
                    }
                }
                if (mIsPulling) {
                    if (offset >= mElasticHeight && mState != IPullDownElastic.RELEASE_TO_REFRESH) {
                        changeState(IPullDownElastic.RELEASE_TO_REFRESH, false);
                    } else if (offset < mElasticHeight && mState == IPullDownElastic.RELEASE_TO_REFRESH) {
                        changeState(IPullDownElastic.PULL_TO_REFRESH, true);
                    }
                    setElasticOffset(offset);
                    if (mRefreshListener != null) {
                        mRefreshListener.onScroll(-offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsPulling) {
                    mIsPulling = false;
                    if (mState == IPullDownElastic.RELEASE_TO_REFRESH) {
                        changeState(IPullDownElastic.REFRESHING, false);
                        setElasticOffset(mElasticHeight);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        changeState(IPullDownElastic.DONE, false);
                        setElasticOffset(0);
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullingDone(this);
                        }
                    }
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新的回调
     */
    public interface IRefreshListener {
        /** 松手开始刷新 */
        void onRefresh(PullDownRefreshView view);

        /** 开始下拉 */
        void onPullingDown(PullDownRefreshView view);

        /** 下拉头收起 */
        void onPullingDone(PullDownRefreshView view);

        /** 内容滚动位置(下拉时为负的下拉距离) */
        void onScroll(int scrollY);
    }
}
