/*
 * Hosts tab content as fragments in the container view, under the same header and four-tab bar as
 * HomeActivity. The current tab is tracked as an index from 0 to 3 in currentTab; selectTab sets
 * it, and onKeyDown reads it to decide which fragment's WebView handles back. The index tab shows
 * IndexFragment with the intent's "url", but tapping the index tab returns to HomeActivity
 * instead. New intents reload the index tab with their url.
 */
package com.lenovo.lenovomall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lenovo.lenovomall.fragment.ClassifyFragment;
import com.lenovo.lenovomall.fragment.IndexFragment;
import com.lenovo.lenovomall.fragment.PersonalCenterFragment;
import com.lenovo.lenovomall.fragment.PersonalLogin;
import com.lenovo.lenovomall.fragment.ShopCartFragment;

/**
 * 主界面，主要显示页面的头部和底部导航
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private RelativeLayout tab_index;
	private RelativeLayout tab_classify;
	private RelativeLayout tab_shopping_cart;
	private RelativeLayout tab_personal_center;
	private LinearLayout tab_index_text;
	private LinearLayout tab_classify_text;
	private LinearLayout tab_shopping_cart_text;
	private LinearLayout tab_personal_center_text;
	private Context context;
	private View home_header;
	private View classify_header;
	private View cart_header;
	private View personal_header;
	/**
	 * Set only by showPersonalFragment.
	 */
	private Fragment fragment;
	private IndexFragment indexFragment;
	private ClassifyFragment classifyFragment;
	private ShopCartFragment shopCartFragment;
	private PersonalCenterFragment personalFragment;
	private String url;
	/**
	 * 0 is index, 1 classify, 2 cart and 3 personal center; selectTab keeps it in step.
	 */
	private int currentTab = 0;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tab_index = (RelativeLayout) findViewById(R.id.tab_index);
		tab_classify = (RelativeLayout) findViewById(R.id.tab_classify);
		tab_shopping_cart = (RelativeLayout) findViewById(R.id.tab_shopping_cart);
		tab_personal_center = (RelativeLayout) findViewById(R.id.tab_personal_center);
		tab_index.setOnClickListener(this);
		tab_classify.setOnClickListener(this);
		tab_shopping_cart.setOnClickListener(this);
		tab_personal_center.setOnClickListener(this);

		tab_index_text = (LinearLayout) findViewById(R.id.tab_index_text_view);
		tab_classify_text = (LinearLayout) findViewById(R.id.tab_classify_text_view);
		tab_shopping_cart_text = (LinearLayout) findViewById(R.id.tab_shopping_cart_text_view);
		tab_personal_center_text = (LinearLayout) findViewById(R.id.tab_personal_center_text_view);
		home_header = findViewById(R.id.home_header);
		classify_header = findViewById(R.id.classify_header);
		cart_header = findViewById(R.id.cart_header);
		personal_header = findViewById(R.id.personal_header);
	}

	/**
	 * True only when the WebView's current URL contains the bundled network-error page path; a
	 * null view or a null URL gives false.
	 */
	private boolean isErrorPage(WebView webView) {
		if (webView != null) {
			String url = webView.getUrl();
			if (url != null && url.contains("file:///android_asset/networkerror/index.html")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 显示个人中心Fragment
	 */
	private void showPersonalFragment() {
		// Each call replaces the container with a new personal center fragment, so its state
		// starts fresh every time.
		personalFragment = new PersonalCenterFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.container, personalFragment);
		transaction.commit();
		fragment = personalFragment;
	}

	/**
	 * 各个Tab点击显示和背景状态更改处理
	 */
	private void selectTab(int resId) {
		tab_index_text.setBackgroundResource(R.color.translucent);
		tab_classify_text.setBackgroundResource(R.color.translucent);
		tab_shopping_cart_text.setBackgroundResource(R.color.translucent);
		tab_personal_center_text.setBackgroundResource(R.color.translucent);
		home_header.setVisibility(View.INVISIBLE);
		classify_header.setVisibility(View.INVISIBLE);
		cart_header.setVisibility(View.INVISIBLE);
		personal_header.setVisibility(View.INVISIBLE);
		// Unlike in HomeActivity, the argument is a tab index, not a view id. Any value is stored
		// in currentTab, even one that matches no case.
		switch (resId) {
		case 0:
			tab_index_text.setBackgroundResource(R.color.tab_select);
			home_header.setVisibility(View.VISIBLE);
			break;
		case 1:
			tab_classify_text.setBackgroundResource(R.color.tab_select);
			classify_header.setVisibility(View.VISIBLE);
			break;
		case 2:
			tab_shopping_cart_text.setBackgroundResource(R.color.tab_select);
			cart_header.setVisibility(View.VISIBLE);
			break;
		case 3:
			tab_personal_center_text.setBackgroundResource(R.color.tab_select);
			personal_header.setVisibility(View.VISIBLE);
			break;
		}
		currentTab = resId;
	}

	/**
	 * 跳转到首页并关闭当前页面
	 */
	private void gotoHome() {
		// Opens HomeActivity with a fade and finishes this activity, so it does not stay
		// underneath the home screen.
		Intent intent = new Intent();
		intent.setClass(context, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
	}

	public void showFragment(int resId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Each call builds a new fragment that replaces whatever the container holds. Indices
		// other than 0 to 2 start a transaction but commit nothing.
		if (resId == 0) {
			indexFragment = new IndexFragment();
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
			indexFragment.setUrl(url);
			transaction.replace(R.id.container, indexFragment);
			transaction.commit();
		} else if (resId == 1) {
			classifyFragment = new ClassifyFragment();
			transaction.replace(R.id.container, classifyFragment);
			transaction.commit();
		} else if (resId == 2) {
			shopCartFragment = new ShopCartFragment();
			transaction.replace(R.id.container, shopCartFragment);
			transaction.commit();
		}
	}

	@Override
	public void onClick(View view) {
		int resId = view.getId();
		switch (resId) {
		// The index tab leaves for HomeActivity, and selectTab(0) still runs on the activity that
		// is finishing.
		case R.id.tab_index:
			gotoHome();
			selectTab(0);
			break;
		case R.id.tab_classify:
			showFragment(1);
			selectTab(1);
			break;
		case R.id.tab_shopping_cart:
			showFragment(2);
			selectTab(2);
			break;
		case R.id.tab_personal_center:
			// The personal tab is highlighted before its fragment is shown, which is the reverse
			// of the order used for the other tabs.
			selectTab(3);
			showPersonalFragment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		initViews();
		Intent intent = getIntent();
		// "tab" defaults to -1, so an intent without it opens the index tab, just as an explicit 0
		// does. Any other value opens the personal center and ignores "url".
		Integer tab = intent.getIntExtra("tab", -1);
		if (tab == 0 || tab == -1) {
			url = intent.getStringExtra("url");
			showFragment(0);
			selectTab(0);
		} else {
			showPersonalFragment();
			selectTab(3);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so keys other than back are also reported as handled. Only the index tab
		// with no back history passes the event to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentTab == 0) {
				// On the index tab the error page leads back to HomeActivity, while on the
				// classify and cart tabs it finishes this activity.
				if (isErrorPage(indexFragment.getWebView())) {
					gotoHome();
				} else {
					if (indexFragment.getWebView().canGoBack()) {
						indexFragment.getWebView().goBack();
					} else {
						flag = super.onKeyDown(keyCode, event);
					}
				}
			} else if (currentTab == 1) {
				if (isErrorPage(classifyFragment.getWebView())) {
					finish();
				} else {
					if (classifyFragment.getWebView().canGoBack()) {
						classifyFragment.getWebView().goBack();
					} else {
						finish();
					}
				}
			} else if (currentTab == 2) {
				if (isErrorPage(shopCartFragment.getWebView())) {
					finish();
				} else {
					if (shopCartFragment.getWebView().canGoBack()) {
						shopCartFragment.getWebView().goBack();
					} else {
						finish();
					}
				}
			} else if (currentTab == 3) {
				// On the personal tab, if either isShowing flag is set, the personal center is
				// rebuilt instead of the activity closing.
				if (TotalActivity.isShowing == true
						|| PersonalLogin.isShowing == true) {
					showPersonalFragment();
				} else {
					finish();
				}
			}
		}
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new url replaces the stored one before the index fragment is rebuilt from it.
		url = intent.getStringExtra("url");
		showFragment(0);
		selectTab(0);
	}
}
