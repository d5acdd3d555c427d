package com.lenovo.lenovomall.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.lenovomall.R;

/**
 * 首页下拉刷新的下拉头：箭头、进度条、状态文字和提示语(上次刷新时间)
 */
public class IPullDownElasticImp implements IPullDownElastic {

    private View mElasticLayout;
    private ImageView mArrow;
    private ProgressBar mProgressBar;
    private TextView mStateText;
    private TextView mTipsText;

    public IPullDownElasticImp(Context context) {
        mElasticLayout = LayoutInflater.from(context).inflate(R.layout.p2_pull_down_header, null);
        mArrow = (ImageView) mElasticLayout.findViewById(R.id.p2_pull_arrow);
        mProgressBar = (ProgressBar) mElasticLayout.findViewById(R.id.p2_pull_progress);
        mStateText = (TextView) mElasticLayout.findViewById(R.id.p2_pull_state);
        mTipsText = (TextView) mElasticLayout.findViewById(R.id.p2_pull_tips);
    }

    @Override
    public void changeElasticState(int state, boolean isReverse) {
        switch (state) {
            case PULL_TO_REFRESH:
                mStateText.setText(R.string.p2_pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                mStateText.setText(R.string.p2_release_to_refresh);
                break;
            case REFRESHING:
                mStateText.setText(R.string.p2_refreshing);
                break;
            default:
                mStateText.setText(R.string.p2_pull_to_refresh);
                break;
        }
    }

    @Override
    public void clearAnimation() {
        mArrow.clearAnimation();
    }

    @Override
    public int getElasticHeight() {
        return mElasticLayout.getResources().getDimensionPixelSize(R.dimen.p2_pull_header_height);
    }

    @Override
    public View getElasticLayout() {
        return mElasticLayout;
    }

    @Override
    public void startAnimation(Animation anim) {
        mArrow.startAnimation(anim);
    }

    @Override
    public void showArrow(int visibility) {
        mArrow.setVisibility(visibility);
    }

    @Override
    public void setTips(String tips) {
        mTipsText.setText(tips);
        mTipsText.setVisibility(tips == null || tips.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgressBar(int visibility) {
        mProgressBar.setVisibility(visibility);
    }
}
