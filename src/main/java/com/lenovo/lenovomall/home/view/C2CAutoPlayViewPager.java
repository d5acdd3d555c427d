package com.lenovo.lenovomall.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.home.bean.C2CScrollPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * C2C首页自动轮播的图片
 */
public class C2CAutoPlayViewPager extends ViewPager {

    private static final int MSG_NEXT = 1;
    private static final long DELAY = 3000;

    private final List<C2CScrollPicture> mPictures = new ArrayList<C2CScrollPicture>();
    private Context mContext;
    private boolean mAutoPlay;
    private final ImagePagerAdapter mAdapter = new ImagePagerAdapter();

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT && mAutoPlay && mPictures.size() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                sendEmptyMessageDelayed(MSG_NEXT, DELAY);
            }
        }
    };

    public C2CAutoPlayViewPager(Context context) {
        this(context, null);
    }

    public C2CAutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 设置轮播图片
     *
     * @param autoPlay 是否自动轮播
     */
    public void setViewPagerData(Context context, List<C2CScrollPicture> pictures, boolean autoPlay) {
        mContext = context;
        mAutoPlay = autoPlay;
        mPictures.clear();
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if (mPictures.size() > 1) {
            setCurrentItem(mPictures.size() * 100, false);
        }
        mHandler.removeMessages(MSG_NEXT);
        if (mAutoPlay) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mHandler.removeMessages(MSG_NEXT);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mHandler.removeMessages(MSG_NEXT);
            if (mAutoPlay) {
                mHandler.sendEmptyMessageDelayed(MSG_NEXT, DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(MSG_NEXT);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size() > 1 ? Integer.MAX_VALUE : mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final C2CScrollPicture picture = mPictures.get(position % mPictures.size());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.DisplayImage(picture.getPicURL(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = picture.getLinkURL();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                        intent.putExtra("detailUrl", url);
                        mContext.startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
