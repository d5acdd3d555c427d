/*
 * A five-tab bottom navigation bar that inflates its layout into itself, tracks one selected tab
 * and tells registered listeners whenever a tab is chosen. Taps on the tab containers and calls to
 * setSelection both go through refreshNavBar. It resets every tab to its normal look, highlights
 * the chosen one, stores the index and then notifies listeners. The activity tab's two icons are
 * bitmaps held in fields, loaded from a folder on external storage with bundled drawables as
 * fallback. The reset and highlight steps reuse whatever updateNormalIcon and updateSelectIcon
 * last loaded.
 */
package com.lenovo.lenovomall.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.autolayout.AutoFrameLayout;
import com.lenovo.lenovomall.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** 自定义NavBar View
 */
public class NavBarView extends AutoFrameLayout implements View.OnClickListener {

    /**
     * Maps the tapped container's id to its tab index; clicks are only registered on the five
     * containers in initNavBar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_home:
                refreshNavBar(NAVBAR_HOME);
                break;
            case R.id.ll_classify:
                refreshNavBar(NAVBAR_CLASSIFY);
                break;
            case R.id.ll_huodong:
                refreshNavBar(NAVBAR_HUODONG);
                break;
            case R.id.ll_shopcar:
                refreshNavBar(NAVBAR_SHOPCAR);
                break;
            case R.id.ll_personal:
                refreshNavBar(NAVBAR_PERSONAL);
                break;
        }
    }


    /**
     * Tab indices 0 to 4, stored in mCurrentSelection and passed unchanged to each listener's
     * doSelect.
     */
    public static final int NAVBAR_HOME = 0;
    public static final int NAVBAR_CLASSIFY = 1;
    public static final int NAVBAR_HUODONG = 2;
    public static final int NAVBAR_SHOPCAR = 3;
    public static final int NAVBAR_PERSONAL = 4;
    /**
     * File names looked up inside the folder from getIconFolder, e.g. the normal icon is read from
     * the storage root plus "/lenovoshop/huodong_n.png".
     */
    public static final String ICON_N_NAME = "huodong_n.png";
    public static final String ICON_S_NAME = "huodong_s.png";

    /**
     * Called after every refresh, including when the already selected tab is chosen again.
     */
    public interface NavBarSelectListener{
        void doSelect(int selection);
    }

    private LinearLayout mHome;
    private LinearLayout mClassify;
    private LinearLayout mHuoDong;
    private LinearLayout mShopcar;
    private LinearLayout mPersonal;

    private ImageView mImgHome;
    private ImageView mImgClassify;
    private ImageView mImgHuoDong;
    private ImageView mImgShopcar;
    private ImageView mImgPersonal;

    private TextView mTvHome;
    private TextView mTvClassify;
    private TextView mTvHuoDong;
    private TextView mTvShopcar;
    private TextView mTvPersonal;

    /**
     * Starts at 0, the home index, but nothing is highlighted until the first refreshNavBar call.
     */
    private int mCurrentSelection;

    private List<NavBarSelectListener> mListenerList;

    //活动按钮的正常和选中的状态
    private Bitmap mHuoDong_n;
    /**
     * Both bitmaps must be set before any reset or highlight, because resetResource and
     * refreshNavBar draw the activity icon from these fields rather than from a resource id;
     * initNavBar loads them first.
     */
    private Bitmap mHuoDong_s;

    //sdcard下的图标目录
    private final String ICON_FOLDER = "/lenovoshop/";
    public NavBarView(Context context) {
        this(context,null);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other constructors delegate here, so the listener list exists before initNavBar runs.
     */
    public NavBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mListenerList = new ArrayList<>();
        initNavBar();
    }

    private void initNavBar(){
        // Attaches the inflated layout to this view, so the findViewById calls below search the
        // bar's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_navbar,this,true);
        mHome = (LinearLayout)findViewById(R.id.ll_home);
        mClassify = (LinearLayout)findViewById(R.id.ll_classify);
        mHuoDong = (LinearLayout)findViewById(R.id.ll_huodong);
        mShopcar = (LinearLayout)findViewById(R.id.ll_shopcar);
        mPersonal = (LinearLayout)findViewById(R.id.ll_personal);
        mImgHome = (ImageView)findViewById(R.id.iv_home);
        mImgClassify = (ImageView)findViewById(R.id.iv_classify);
        mImgHuoDong = (ImageView)findViewById(R.id.iv_huodong);
        mImgShopcar = (ImageView)findViewById(R.id.iv_shopcar);
        mImgPersonal = (ImageView)findViewById(R.id.iv_personal);
        mTvHome = (TextView)findViewById(R.id.tv_home);
        mTvClassify = (TextView)findViewById(R.id.tv_classify);
        mTvHuoDong = (TextView)findViewById(R.id.tv_huodong);
        mTvShopcar = (TextView)findViewById(R.id.tv_shopcar);
        mTvPersonal = (TextView)findViewById(R.id.tv_personal);

        mHome.setOnClickListener(this);
        mClassify.setOnClickListener(this);
        mHuoDong.setOnClickListener(this);
        mShopcar.setOnClickListener(this);
        mPersonal.setOnClickListener(this);

        // mCurrentSelection is still 0 here, so updateSelectIcon only caches the selected bitmap
        // without showing it.
        updateNormalIcon();
        updateSelectIcon();
    }


    /***
     *
     * 注册监听回调
     */
    public void registerSelectListener(NavBarSelectListener listener){
        // The contains check keeps a listener from being added twice, so it is called once per
        // selection; equality follows the listener's equals.
        if(!mListenerList.contains(listener))
            mListenerList.add(listener);
    }

    /***
     *
     * 移除监听回调
     */
    public void removeSelectListener(NavBarSelectListener listener){
        if(mListenerList.contains(listener))
            mListenerList.remove(listener);
    }

    /***
     *
     * 手动选择
     */
    public void setSelection(int selection){
        // Runs the same path as a tap, so listeners are notified for programmatic selections too.
        refreshNavBar(selection);
    }

    /***
     * 获取sdcard目录，未挂载时返回null
     */
    public String getIconFolder(){
        // Only the fully mounted state counts; any other storage state makes this return null.
        String sdcard = Environment.MEDIA_MOUNTED;
        String status = Environment.getExternalStorageState();
        if(status.equals(sdcard)){
            String rootPath  = Environment.getExternalStorageDirectory().toString();
            return rootPath+ICON_FOLDER;
        }else{
            return null;
        }
    }

    /**
     * Measuring the home icon with UNSPECIFIED specs gives its natural content size, which becomes
     * fixed width and height params.
     */
    public LinearLayout.LayoutParams getImageParam(){
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mImgHome.measure(w, h);
        int width = mImgHome.getMeasuredWidth();// 控件的宽度
        int height = mImgHome.getMeasuredHeight();// 控件的高度
        LinearLayout.LayoutParams remake = new LinearLayout.LayoutParams(width,height);
        return remake;
    }
    public void setHuoDongVisibility(Boolean isDisplay){
        if(isDisplay){
            mHuoDong.setVisibility(VISIBLE);
            // Gives the activity icon the home icon's measured size, so a bitmap of another size
            // from storage is laid out like the other tabs.
            mImgHuoDong.setLayoutParams(getImageParam());
        }else{
            mHuoDong.setVisibility(GONE);
        }
    }

    public void setHuoDongName(String huodongName){
        mTvHuoDong.setText(huodongName);
    }

    public void updateNormalIcon(){
        // If the file cannot be opened, the catch below falls back to the bundled drawable; either
        // way the bitmap is set on the image at once, regardless of the current selection.
        String picNPath = getIconFolder() + ICON_N_NAME;
        try{
            //从路径中获取
            FileInputStream fis = new FileInputStream(new File(picNPath));
            mHuoDong_n = BitmapFactory.decodeStream(fis);
        }catch (FileNotFoundException e){
            //使用默认的
            mHuoDong_n = BitmapFactory.decodeResource(getResources(), R.drawable.huodong_n);
        }
        mImgHuoDong.setImageBitmap(mHuoDong_n);
    }

    public void updateSelectIcon(){
        // Same lookup as updateNormalIcon for the selected icon, but the image is only replaced
        // when the activity tab is currently selected; otherwise the bitmap waits for the next
        // refreshNavBar.
        String picSPath = getIconFolder() + ICON_S_NAME;
        try{
            //从路径中获取
            FileInputStream fis = new FileInputStream(new File(picSPath));
            mHuoDong_s = BitmapFactory.decodeStream(fis);
        }catch (FileNotFoundException e){
            mHuoDong_s = BitmapFactory.decodeResource(getResources(), R.drawable.huodong_s);
        }
        if(mCurrentSelection == NAVBAR_HUODONG){
            mImgHuoDong.setImageBitmap(mHuoDong_s);
        }
    }

    /**
     * Returns every tab to its unselected look: dark gray background, normal icon and white text.
     */
    private void resetResource(){
        mHome.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        mClassify.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        mHuoDong.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        mShopcar.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        mPersonal.setBackgroundColor(getResources().getColor(R.color.dark_gray));

        mImgHome.setImageResource(R.drawable.home_n);
        mImgClassify.setImageResource(R.drawable.classify_n);
        mImgShopcar.setImageResource(R.drawable.shopcar_n);
        // The activity tab uses the cached bitmap, not a resource, so an icon loaded from storage
        // survives resets.
        mImgHuoDong.setImageBitmap(mHuoDong_n);
        mImgPersonal.setImageResource(R.drawable.personal_n);

        mTvHome.setTextColor(getResources().getColor(R.color.white));
        mTvClassify.setTextColor(getResources().getColor(R.color.white));
        mTvHuoDong.setTextColor(getResources().getColor(R.color.white));
        mTvShopcar.setTextColor(getResources().getColor(R.color.white));
        mTvPersonal.setTextColor(getResources().getColor(R.color.white));

    }


    /**
     * Listeners run in registration order on the calling thread; none may register or remove
     * listeners inside doSelect, since the list is being iterated.
     */
    private void updateListener(int selection){
        if(mListenerList!= null){
            for(NavBarSelectListener listener : mListenerList){
                listener.doSelect(selection);
            }
        }
    }

    private void refreshNavBar(int selection){
        // Resetting first clears the previous highlight; e.g. moving from 1 to 3 turns classify
        // back to gray before shopcar turns black with red text.
        resetResource();
        mCurrentSelection = selection;
        // An index outside 0 to 4 matches no case: all tabs stay unselected, yet the value is
        // stored and still passed to listeners.
        switch (selection){
            case NAVBAR_HOME:
                mImgHome.setImageResource(R.drawable.home_s);
                mTvHome.setTextColor(getResources().getColor(R.color.red));
                mHome.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case NAVBAR_CLASSIFY:
                mImgClassify.setImageResource(R.drawable.classify_s);
                mTvClassify.setTextColor(getResources().getColor(R.color.red));
                mClassify.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case NAVBAR_HUODONG:
                mImgHuoDong.setImageBitmap(mHuoDong_s);
                mTvHuoDong.setTextColor(getResources().getColor(R.color.red));
                mHuoDong.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case NAVBAR_SHOPCAR:
                mImgShopcar.setImageResource(R.drawable.shopcar_s);
                mTvShopcar.setTextColor(getResources().getColor(R.color.red));
                mShopcar.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case NAVBAR_PERSONAL:
                mImgPersonal.setImageResource(R.drawable.personal_s);
                mTvPersonal.setTextColor(getResources().getColor(R.color.red));
                mPersonal.setBackgroundColor(getResources().getColor(R.color.black));
                break;

        }
        // Notification comes last so listeners that call getCurrentSelection already see the new
        // index.
        updateListener(selection);
    }


    public int getCurrentSelection(){
        return mCurrentSelection;
    }

}
