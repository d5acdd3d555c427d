/*
 * Builds the settings screen from an AssetBean passed in the "setting" extra. Its detail names
 * fill a list, its about addresses are forwarded to AboutActivity, and its message-centre link
 * opens in the web screen. On every resume the activity checks the app cookie to show or hide the
 * logout button and, when a cookie exists, asks NetworkForJson to fetch BBSPATH with request code
 * 6. The reply arrives on handler, which swaps the message icon according to a Boolean result.
 * Logout asks for confirmation, clears the WebView and local cookies, then resets the saved login
 * state.
 */
package com.lenovo.lenovomall.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.DialogUtil;
import com.lenovo.lenovomall.common.util.PreferencesUtil;
import com.lenovo.lenovomall.personal.adapter.MysettingListViewAdpter;
import com.lenovo.lenovomall.personal.bean.AssetBean;
import com.lenovo.lenovomall.personal.bean.NetworkForJson;

import java.util.ArrayList;
import java.util.List;

public class MySettingActivty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	LinearLayout settingImag = null;// 设置按钮
	ImageView settingbackicon = null;
	ImageView setingicon = null;
	TextView settingText = null;
	ListView listView = null;
	List<String> list = null;
	List<String> aboutList;
	List<String> serverList;
	AssetBean bean = null;
	List<AssetBean.MySettingDetail> listbean = null;
	ImageView myBBS = null;
	Button outlogin = null;
	String BBSPATH = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting_layout);

		initView();

	}

	public void initView() {
		// 接受传过来的数据
		Intent intent = getIntent();
		// When the extra is missing, aboutList, serverList and listbean all stay null, so
		// setListDate shows a toast and the list stays empty.
		bean = (AssetBean) intent.getSerializableExtra("setting");
		if (bean != null) {
			aboutList = bean.getAbout();
			serverList = bean.getLenovoserver();
			listbean = bean.getMysettingchild().getMysettingdetail();
		}
		// BBSPATH is the address polled in RequestBBSNumber; tapping the icon opens the bean's
		// message-centre link instead.
		BBSPATH = intent.getStringExtra("BBSPATH");

		setingicon = (ImageView) findViewById(R.id.my_setting_setting_icon_id);
		setingicon.setVisibility(View.GONE);
		settingbackicon = (ImageView) findViewById(R.id.my_setting_back_icon_id);
		settingbackicon.setOnClickListener(this);
		settingbackicon.setVisibility(View.VISIBLE);
		settingText = (TextView) findViewById(R.id.my_setting_text_id);
		settingText.setText("我的设置");
		// 我的信息
		myBBS = (ImageView) findViewById(R.id.my_bbs_isvaable_id);
		myBBS.setOnClickListener(this);
		// 退出登陆
		outlogin = (Button) findViewById(R.id.out_login);
		outlogin.setOnClickListener(this);

		// list must exist before setListDate appends to it and before the adapter is built over
		// it.
		list = new ArrayList<String>();
		setListDate();

		MysettingListViewAdpter adpter = new MysettingListViewAdpter(this, list);
		listView = (ListView) findViewById(R.id.my_setting_listview_id);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adpter);
	}

	/**
	 * 主要是ListView集合数据
	 */
	public void setListDate() {
		// Rows follow the order of listbean, so list position n is the nth detail, and onItemClick
		// relies on this. The extra wifi row, added only when MainApplication.upt is 0, sits just
		// past the end of listbean.
		if (listbean != null) {
			for (AssetBean.MySettingDetail settingBean : listbean) {
				list.add(settingBean.getName());
			}
			if (MainApplication.upt == 0) {
				list.add("wifi下自动更新");
			}

		} else {
			Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Used by both the message icon and the ordinary setting rows.
	 */
	public void toWebView(String url) {
		Intent intent = new Intent(this, CommonWebClientActivity.class);
		intent.putExtra("detailUrl", url);
		startActivity(intent);
	}

	/**
	 * Runs on every return to this screen, so the logout button and message icon follow login
	 * changes made elsewhere.
	 */
	protected void onResume() {
		super.onResume();
		RequestBBSNumber();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_setting_back_icon_id:
			finish();
			break;

		case R.id.my_bbs_isvaable_id:
			if (bean != null) {
				// This local variable shadows the BBSPATH field and holds the message-centre link
				// from the bean.
				String BBSPATH = bean.getMessagecenter().getLinkurl();
				toWebView(BBSPATH);

			}
			break;
		case R.id.out_login: // 退出登陆
			DialogUtil.getInstants(MySettingActivty.this)
					.CreateDialog("确定退出吗？", "确定", null,
							new DialogUtil.DialogClick() {
								@Override
								public void onClick() {
									// Runs only after the user confirms. Cookies are cleared even
									// when no login is recorded.
									CookieSyncManager
											.createInstance(MySettingActivty.this);
									// 清除网页访问留下的Cookie
									CookieManager cookieManager = CookieManager
											.getInstance();
									cookieManager.removeSessionCookie();
									cookieManager.removeExpiredCookie();
									cookieManager.removeAllCookie();
									CookieUtil
											.deleteLocalCookie(MySettingActivty.this);
									// Only a recorded login is reset to 0 and closes the screen;
									// otherwise a toast says the user is not logged in.
									boolean islogin = PreferencesUtil
											.lookLoginState(MySettingActivty.this);
									if (islogin) {
										PreferencesUtil.saveLoginState(
												MySettingActivty.this, 0);
										MySettingActivty.this.finish();
									} else {
										Toast.makeText(MySettingActivty.this,
												"当前没有登录", Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The size check keeps clicks on the trailing wifi row, whose position equals the detail
		// count, out of this branch.
		if (bean != null
				&& position < bean.getMysettingchild().getMysettingdetail()
						.size()) {
			String nextpage = bean.getMysettingchild().getMysettingdetail()
					.get(position).getName();
			// Rows are matched by display name: the row named "关于" opens AboutActivity, and every
			// other row opens its own link.
			if (nextpage.equals("关于")) {
				Intent ent = new Intent(this, AboutActivity.class);
				// All three addresses are forwarded only when the first three entries are
				// non-null; otherwise none are sent, and AboutActivity uses its defaults.
				if (aboutList != null && aboutList.get(0) != null
						&& aboutList.get(1) != null && aboutList.get(2) != null) {
					ent.putExtra("about_0", aboutList.get(0));
					ent.putExtra("about_1", aboutList.get(1));
					ent.putExtra("about_2", aboutList.get(2));
				}
				startActivity(ent);
			} else {
				String url = bean.getMysettingchild().getMysettingdetail()
						.get(position).getLinkurl();
				toWebView(url);
			}

		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 6 matches the request code passed in RequestBBSNumber; any other message is ignored.
			if (msg.what == 6) {
				boolean isBBS = (Boolean) msg.obj;
				if (isBBS) {
					myBBS.setImageResource(R.drawable.mine_message);
				} else {
					myBBS.setImageResource(R.drawable.message);
				}
			}
		}
	};

	public void RequestBBSNumber() {
		NetworkForJson networkForJson = new NetworkForJson(handler, this);
		// An app cookie marks a logged-in user, so the logout button shows and the message state
		// is fetched. Without one, the plain icon is shown and logout is hidden.
		if (CookieUtil.getAPPCookie(this) != "") {
			outlogin.setVisibility(View.VISIBLE);
			networkForJson.getJsonDateByNetWork(BBSPATH, 6);

		} else {
			myBBS.setImageResource(R.drawable.message);
			outlogin.setVisibility(View.GONE);
		}
	}

}
