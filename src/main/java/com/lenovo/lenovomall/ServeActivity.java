/*
 * Hosts a five-tab bottom bar. Tapping a tab highlights it, shows its header and replaces the
 * fragment in R.id.container; the first tab instead starts HomeActivity with a fade and finishes
 * this activity. updateTabSelection and switchFragment take the same index: 1 loads
 * SearchFragment, 2 CustomerServiceFragment, 3 AnswerFragment and 4 DoorFragment. onCreate starts
 * on index 1.
 */
package com.lenovo.lenovomall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lenovo.lenovomall.fragment.AnswerFragment;
import com.lenovo.lenovomall.fragment.CustomerServiceFragment;
import com.lenovo.lenovomall.fragment.DoorFragment;
import com.lenovo.lenovomall.fragment.SearchFragment;

public class ServeActivity extends FragmentActivity implements View.OnClickListener {
	// 首页
	private RelativeLayout tabIndex;
	// 分类
	private RelativeLayout tabClassify;
	// 购物车
	private RelativeLayout tabShoppingCart;
	// 我
	private RelativeLayout tabPersonalCenter;
	// 帮助
	private RelativeLayout tabAnswerSkill;
	// 首页文字
	private LinearLayout tabIndexText;
	// 分类文字
	private LinearLayout tabClassifyText;
	// 购物车文字
	private LinearLayout tabShoppingCartText;
	// 个人中心文字
	private LinearLayout tabPersonalCenterText;
	// 帮助中心文字
	private LinearLayout tabAnswerSkillView;

	// 首页标题
	private View homeHeader;
	// 分类标题
	private View classifyHeader;
	// 购物车标题
	private View cartHeader;
	// 个人中心标题
	private View personalHeader;
	// 帮助中心标题
	private View answerSkillHeader;
	/**
	 * 当前activity的上下文
	 */
	private Context context;

	/**
	 * Each field is replaced by a new instance every time its tab is chosen, not reused.
	 */
	private SearchFragment searchFragment;
	private CustomerServiceFragment customerServiceFragment;
	private DoorFragment doorFragment;
	private AnswerFragment answerFragment;

	private void initViews() {
		tabIndex = (RelativeLayout) findViewById(R.id.tab_index);
		tabClassify = (RelativeLayout) findViewById(R.id.tab_classify);
		tabShoppingCart = (RelativeLayout) findViewById(R.id.tab_shopping_cart);
		tabPersonalCenter = (RelativeLayout) findViewById(R.id.tab_personal_center);
		tabAnswerSkill = (RelativeLayout) findViewById(R.id.tab_answer_skill);
		tabIndex.setOnClickListener(this);
		tabClassify.setOnClickListener(this);
		tabShoppingCart.setOnClickListener(this);
		tabPersonalCenter.setOnClickListener(this);
		tabAnswerSkill.setOnClickListener(this);

		tabIndexText = (LinearLayout) findViewById(R.id.tab_index_text_view);
		tabClassifyText = (LinearLayout) findViewById(R.id.tab_classify_text_view);
		tabShoppingCartText = (LinearLayout) findViewById(R.id.tab_shopping_cart_text_view);
		tabPersonalCenterText = (LinearLayout) findViewById(R.id.tab_personal_center_text_view);
		tabAnswerSkillView = (LinearLayout) findViewById(R.id.tab_answer_skill_view);

		homeHeader = findViewById(R.id.home_header);
		classifyHeader = findViewById(R.id.classify_header);
		cartHeader = findViewById(R.id.cart_header);
		personalHeader = findViewById(R.id.personal_header);
		answerSkillHeader = findViewById(R.id.answer_sikll_header);
	}

	// 初始化Tab
	private void updateTabSelection(int index) {
		// 首页
		tabIndexText.setBackgroundResource(R.color.translucent);
		// 分类
		tabClassifyText.setBackgroundResource(R.color.translucent);
		// 购物车
		tabShoppingCartText.setBackgroundResource(R.color.translucent);
		// 我的
		tabPersonalCenterText.setBackgroundResource(R.color.translucent);
		// 帮助
		tabAnswerSkillView.setBackgroundResource(R.color.translucent);

		// 首页
		homeHeader.setVisibility(View.INVISIBLE);
		// 分类
		classifyHeader.setVisibility(View.INVISIBLE);
		// 购物车
		cartHeader.setVisibility(View.INVISIBLE);
		// 我的
		personalHeader.setVisibility(View.INVISIBLE);
		// 帮助
		answerSkillHeader.setVisibility(View.INVISIBLE);

		// All five tabs were reset just above, so exactly one ends up highlighted with its header
		// visible; an index outside 0 to 4 leaves all of them cleared.
		switch (index) {
		case 0:
			// 首页
			tabIndexText.setBackgroundResource(R.color.tab_select);
			homeHeader.setVisibility(View.VISIBLE);
			break;
		case 1:
			// 分类
			tabClassifyText.setBackgroundResource(R.color.tab_select);
			classifyHeader.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 购物车
			tabShoppingCartText.setBackgroundResource(R.color.tab_select);
			cartHeader.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 我
			tabPersonalCenterText.setBackgroundResource(R.color.tab_select);
			personalHeader.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 帮助
			tabAnswerSkillView.setBackgroundResource(R.color.tab_select);
			answerSkillHeader.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void switchFragment(int index) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (index) {
		// Index 0 commits nothing, because that tab leaves this activity instead of loading a
		// fragment.
		case 0:
			break;
		case 1:
			searchFragment = new SearchFragment();
			// replace removes whatever fragment the container holds, so only one tab's fragment
			// exists there at a time.
			transaction.replace(R.id.container, searchFragment);
			transaction.commit();
			break;
		case 2:
			customerServiceFragment = new CustomerServiceFragment();
			transaction.replace(R.id.container, customerServiceFragment);
			transaction.commit();
			break;
		case 3:
			answerFragment = new AnswerFragment();
			transaction.replace(R.id.container, answerFragment);
			transaction.commit();
			break;
		case 4:
			doorFragment = new DoorFragment();
			transaction.replace(R.id.container, doorFragment);
			transaction.commit();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 首页
		case R.id.tab_index:

			updateTabSelection(0);
			Intent intent = new Intent();
			// context is set in onCreate before any click can arrive.
			intent.setClass(context, HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			// Finishing here keeps this activity out of the back stack after moving to
			// HomeActivity.
			finish();
			break;
		// 分类
		case R.id.tab_classify:
			updateTabSelection(1);
			switchFragment(1);
			break;
		// 购物车
		case R.id.tab_shopping_cart:
			updateTabSelection(2);
			switchFragment(2);
			break;
		// 个人中心
		case R.id.tab_personal_center:
			updateTabSelection(3);
			switchFragment(3);
			break;
		// 帮助中心
		case R.id.tab_answer_skill:
			updateTabSelection(4);
			switchFragment(4);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		// Has to be set before a click reaches onClick, which uses it to build the intent.
		context = this;
		initViews();
		// Both calls use the same index so the highlighted tab and the shown fragment match at
		// start.
		updateTabSelection(1);
		switchFragment(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
