/*
 * Shows the about screen: it reads up to three page addresses from the launching intent, displays
 * the app version, and routes clicks on its rows and bottom bar. onCreate calls initView first, so
 * the views and address fields exist before the version text is set. Each of the three document
 * rows opens CommonWebClientActivity with a "detailUrl" extra, preferring the address from the
 * intent and falling back to a fixed one when that extra was absent. The dot icon toggles a hidden
 * navigation bar whose home, search and personal entries start other screens.
 */
package com.lenovo.lenovomall.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.home.activity.SearchActivity;

/**
 * 关于界面
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    /**
     * Tapping it shows or hides back_home_sech_my, as handled in onClick.
     */
    private LinearLayout layout;// 点击底部icon弹出层
    private LinearLayout back_home_sech_my; // layout
    private TextView tv_v_version;// 版本号
    private LinearLayout homepage;// 首页
    private LinearLayout sechpage;// 搜索
    private LinearLayout mypage;// 我的
    private RelativeLayout rl_privacy; // 隐私声明
    private RelativeLayout rl_protocol; // 用户协议
    private RelativeLayout rl_directions; // 使用说明
    private LinearLayout ll_about_back;// 返回键

    private String version;// 获取版本号

    /**
     * Each of these three stays null when the launching intent lacked that extra, which makes
     * onClick use its built-in address instead.
     */
    private String about_0; // 隐私声明的URL
    private String about_1; // 用户协议的URL
    private String about_2; // 使用说明的URL

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // When the lookup throws, version keeps its null default and the concatenation below
        // renders it as "Vnull".
        try {
            version = PackageInfoUtil.getVersion(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_v_version.setText("V" + version);
    }

    private void initView() {
        // Reading the extras inside initView, which onCreate runs, means they are set before any
        // click can arrive.
        Intent intent = getIntent();
        about_0 = intent.getStringExtra("about_0");
        about_1 = intent.getStringExtra("about_1");
        about_2 = intent.getStringExtra("about_2");
        layout = (LinearLayout) findViewById(R.id.about_dot_icon_layout_id);
        back_home_sech_my = (LinearLayout) findViewById(R.id.back_home_sech_my_layout_id);
        homepage = (LinearLayout) findViewById(R.id.home_id);
        sechpage = (LinearLayout) findViewById(R.id.sech_id);
        mypage = (LinearLayout) findViewById(R.id.my_id);
        tv_v_version = (TextView) findViewById(R.id.tv_v_version);
        rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        rl_directions = (RelativeLayout) findViewById(R.id.rl_directions);
        ll_about_back = (LinearLayout) findViewById(R.id.ll_about_back);
        // All eight clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        layout.setOnClickListener(this);
        mypage.setOnClickListener(this);
        sechpage.setOnClickListener(this);
        homepage.setOnClickListener(this);

        rl_privacy.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_directions.setOnClickListener(this);
        ll_about_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three document-row cases use this intent; the navigation cases build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.ll_about_back:
            finish();
            break;

        case R.id.about_dot_icon_layout_id:// 底部icon弹出
            // Flips between VISIBLE and GONE; any other state, such as INVISIBLE, counts as hidden
            // and becomes VISIBLE.
            if (back_home_sech_my.getVisibility() == View.VISIBLE) {
                back_home_sech_my.setVisibility(View.GONE);
            } else {
                back_home_sech_my.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.rl_privacy:// 隐私声明
            // All three rows follow the same pattern: a non-null extra wins, otherwise the fixed
            // address is used. An empty string still counts as supplied.
            if (about_0 != null) {
                intent.putExtra("detailUrl", about_0);
                Log.e("tag", "隐私声明");
            } else {
                intent.putExtra("detailUrl",
                        "http://m.mall.example/android/my/privacy.html");
            }
            intent.setClass(AboutActivity.this, CommonWebClientActivity.class);
            startActivity(intent);
            break;
        case R.id.rl_protocol:// 用户协议
            if (about_1 != null) {
                intent.putExtra("detailUrl", about_1);
            } else {
                intent.putExtra("detailUrl",
                        "http://m.mall.example/android/my/licensetouse.html");
            }
            intent.setClass(AboutActivity.this, CommonWebClientActivity.class);
            startActivity(intent);
            break;
        case R.id.rl_directions:// 使用说明
            if (about_2 != null) {
                intent.putExtra("detailUrl", about_2);
            } else {
                intent.putExtra("detailUrl",
                        "http://m.mall.example/android/my/instructions.html");
            }
            intent.setClass(AboutActivity.this, CommonWebClientActivity.class);
            startActivity(intent);
            break;
        case R.id.home_id:// 首页
            Intent intent_home = new Intent();
            intent_home.setClass(this, MainActivityShop.class);
            // With CLEAR_TOP, if MainActivityShop is already in the task, the activities above it
            // are removed, so the user returns to that instance instead of stacking a new one.
            intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_home);
            // Home and personal finish this screen after starting their target, while search
            // leaves it on the back stack.
            finish();
            break;
        case R.id.sech_id:// 搜索
            Intent intent_sech = new Intent();
            intent_sech.setClass(this, SearchActivity.class);
            intent_sech.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_sech);
            break;
        case R.id.my_id:// 我的
            Intent intent_my = new Intent();
            // The "tab" extra with value "personallogin" is sent to MainActivityShop together with
            // CLEAR_TOP.
            intent_my.putExtra("tab", "personallogin");
            intent_my.setClass(AboutActivity.this, MainActivityShop.class);
            intent_my.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_my);
            finish();
            break;
        default:
            break;
        }
    }

}
