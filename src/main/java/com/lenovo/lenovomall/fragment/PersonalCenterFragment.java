/*
 * Builds the personal-center menu screen, reads the login state from WebView cookies and sends
 * each menu tap to a web page, a dialog or another screen. onCreateView inflates the layout, finds
 * every row, registers this fragment as the one click listener, then calls loadUserInfo to fill
 * the header. onClick switches on the tapped view id, and most rows call openUrl, which swaps the
 * shared container for a new TotalActivity fragment carrying the page address. The visibility of
 * exitLayout works as the logged-in flag that loadUserInfo and the header click share.
 */
package com.lenovo.lenovomall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.AboutActivity;
import com.lenovo.lenovomall.MainActivity;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.TotalActivity;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Holds the fragment made by the latest openUrl call; each call replaces it with a new
	 * instance.
	 */
	public TotalActivity webFragment;
	private RelativeLayout indentLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout browseLayout;
	private RelativeLayout safetyLayout;
	private RelativeLayout myInfoLayout;
	private RelativeLayout applyForRefundLayout;
	private RelativeLayout consigneeAddressLayout;
	private RelativeLayout evaluateLayout;
	private RelativeLayout pushSwitchLayout;
	private RelativeLayout discountCouponLayout;
	private RelativeLayout serviceTelLayout;
	private RelativeLayout complaintLayout;
	private RelativeLayout autoUpdateLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout exitLayout;

	/**
	 * Every clickable row except exitLayout, gathered so one loop can attach the listener;
	 * exitLayout is only shown or hidden, and the exit button inside it gets its listener
	 * separately.
	 */
	private RelativeLayout[] menuLayouts;

	/**
	 * Set in onActivityCreated and used to start the about screen; null before that.
	 */
	private MainActivity mainActivity;
	public LayoutInflater inflater;
	private Button exitButton;

	private RelativeLayout waitForPayLayout;
	private RelativeLayout waitForShipmentsLayout;
	private RelativeLayout waitForReceivingLayout;
	private RelativeLayout waitForEvaluateLayout;
	private RelativeLayout waitForRefundLayout;

	private LinearLayout welcomeHeader;

	private TextView userPointView;
	private TextView userNameView;
	/**
	 * Rebuilt on each loadUserInfo call, so it holds only the cookies from the latest read.
	 */
	private HashMap<String, String> cookieMap;

	/**
	 * Parses the cookie string stored for the store homepage into cookieMap. When both the
	 * user-name and user-point cookies exist, it shows exitLayout and writes both values into the
	 * header. Nothing is hidden or cleared here, so missing cookies leave the views as the layout
	 * defined them.
	 */
	private void loadUserInfo() {
		cookieMap = new HashMap<String, String>();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager
				.getCookie("http://m.store.example/android/homepage.html");
		if (cookie != null) {
			// Each pair is cut at its first '=', so a value may itself contain '='; for "a=1;
			// b=x=y" the map gets a→1 and b→x=y. Pieces without '=' are skipped, and a repeated
			// key keeps its last value because put overwrites.
			for (String keyValueStr : cookie.split(";")) {
				int splitIndex = keyValueStr.indexOf("=");
				if (splitIndex != -1) {
					String key = keyValueStr.substring(0, splitIndex);
					String value = keyValueStr.substring(splitIndex + 1,
							keyValueStr.length());
					cookieMap.put(key.trim(), value.trim());
				}
			}
			String userName = cookieMap.get("lenovocurrentusername");
			String userPoint = cookieMap.get("lenovocurrentuserpoint");
			// Both values are required; a user name without points leaves the header untouched.
			if (userName != null && userPoint != null) {
				exitLayout.setVisibility(View.VISIBLE);
				userNameView.setText(userName);
				userPointView.setText(userPoint);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws if the host activity is not a MainActivity.
		mainActivity = (MainActivity) getActivity();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Rows that get this listener but have no case below, such as browse_layout,
		// my_info_layout or push_switch_layout, reach default and do nothing.
		switch (v.getId()) {
		case R.id.welcome_header:
			// loadUserInfo shows exitLayout only for a logged-in user, so the login screen opens
			// only while it is still hidden.
			if (exitLayout.getVisibility() == View.GONE) {
				openLoginFragment();
			}
			break;
		// The five order-status shortcuts differ only in the status query value, running from 0
		// for awaiting payment to 4 for refund.
		case R.id.wait_for_pay_ll:
			openUrl("http://m.store.example/android/my/listorders.html?status=0");
			break;
		case R.id.wait_for_shipments_ll:
			openUrl("http://m.store.example/android/my/listorders.html?status=1");
			break;
		case R.id.wait_for_receiving_ll:
			openUrl("http://m.store.example/android/my/listorders.html?status=2");
			break;
		case R.id.wait_for_evaluate_ll:
			openUrl("http://m.store.example/android/my/listorders.html?status=3");
			break;
		case R.id.wait_for_refund_ll:
			openUrl("http://m.store.example/android/my/listorders.html?status=4");
			break;
		case R.id.indent_layout:
			openUrl("http://m.store.example/android/my/listorders.html");
			break;
		case R.id.collect_layout:
			openUrl("http://m.store.example/android/my/collection.html");
			break;
		case R.id.safety_layout:
			openUrl("http://m.store.example/android/my/accountsafe.html");
			break;
		case R.id.consignee_address_layout:
			openUrl("http://m.store.example/android//buy/consignerinfo.html?from=myindex");
			break;
		case R.id.evaluate_layout:
			openUrl("http://m.store.example/android/my/evaluation.html");
			break;
		case R.id.discount_coupon_layout:
			openUrl("http://m.store.example/android/my/coupon.html");
			break;
		case R.id.service_tel_layout:
			showServiceTelDialog();
			break;
		case R.id.complaint_layout:
			openUrl("http://m.store.example/android/my/suggestapply.html");
			break;
		case R.id.about_layout:
			intent = new Intent();
			intent.setClass(mainActivity, AboutActivity.class);
			this.mainActivity.startActivity(intent);
			break;
		case R.id.exit:
			showExitDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces whatever fills R.id.container with a new TotalActivity fragment that gets the
	 * address under the "url" argument key. commit schedules the swap rather than running it at
	 * once, so the new fragment is not yet attached when this returns.
	 */
	public void openUrl(String url) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		webFragment = new TotalActivity();
		Bundle data = new Bundle();
		data.putString("url", url);
		webFragment.setArguments(data);
		ft.replace(R.id.container, webFragment);
		ft.setTransition(4096);
		ft.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment framework adds the returned view to
		// container itself.
		View view = inflater.inflate(R.layout.fragment_personal_center,
				container, false);
		indentLayout = (RelativeLayout) view.findViewById(R.id.indent_layout);
		collectLayout = (RelativeLayout) view.findViewById(R.id.collect_layout);
		browseLayout = (RelativeLayout) view.findViewById(R.id.browse_layout);
		safetyLayout = (RelativeLayout) view.findViewById(R.id.safety_layout);
		myInfoLayout = (RelativeLayout) view.findViewById(R.id.my_info_layout);
		applyForRefundLayout = (RelativeLayout) view
				.findViewById(R.id.apply_for_refund_layout);
		consigneeAddressLayout = (RelativeLayout) view
				.findViewById(R.id.consignee_address_layout);
		evaluateLayout = (RelativeLayout) view
				.findViewById(R.id.evaluate_layout);
		pushSwitchLayout = (RelativeLayout) view
				.findViewById(R.id.push_switch_layout);
		discountCouponLayout = (RelativeLayout) view
				.findViewById(R.id.discount_coupon_layout);
		serviceTelLayout = (RelativeLayout) view
				.findViewById(R.id.service_tel_layout);
		complaintLayout = (RelativeLayout) view
				.findViewById(R.id.complaint_layout);
		autoUpdateLayout = (RelativeLayout) view
				.findViewById(R.id.auto_update_layout);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.about_layout);
		exitLayout = (RelativeLayout) view.findViewById(R.id.exit_layout);

		waitForPayLayout = (RelativeLayout) view
				.findViewById(R.id.wait_for_pay_ll);
		waitForShipmentsLayout = (RelativeLayout) view
				.findViewById(R.id.wait_for_shipments_ll);
		waitForReceivingLayout = (RelativeLayout) view
				.findViewById(R.id.wait_for_receiving_ll);
		waitForEvaluateLayout = (RelativeLayout) view
				.findViewById(R.id.wait_for_evaluate_ll);
		waitForRefundLayout = (RelativeLayout) view
				.findViewById(R.id.wait_for_refund_ll);

		welcomeHeader = (LinearLayout) view.findViewById(R.id.welcome_header);
		welcomeHeader.setOnClickListener(this);

		exitButton = (Button) view.findViewById(R.id.exit);

		// Every id gathered here must exist in the layout, or the loop below throws on a null row.
		menuLayouts = new RelativeLayout[] { indentLayout, collectLayout,
				browseLayout, safetyLayout, myInfoLayout, applyForRefundLayout,
				consigneeAddressLayout, evaluateLayout, pushSwitchLayout,
				discountCouponLayout, serviceTelLayout, complaintLayout,
				autoUpdateLayout, aboutLayout, waitForPayLayout,
				waitForShipmentsLayout, waitForReceivingLayout,
				waitForEvaluateLayout, waitForRefundLayout };

		for (RelativeLayout layout : menuLayouts) {
			layout.setOnClickListener(this);
		}

		exitButton.setOnClickListener(this);

		// Both views must be found before loadUserInfo runs, because it writes into them when the
		// cookies are present.
		userNameView = (TextView) view.findViewById(R.id.user_name);
		userPointView = (TextView) view.findViewById(R.id.user_point);
		loadUserInfo();
		return view;
	}

	/**
	 * Opens PersonalLogin in the same container, the same way openUrl opens a web page.
	 */
	private void openLoginFragment() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		Fragment loginFragment = new PersonalLogin();
		ft.replace(R.id.container, loginFragment);
		ft.setTransition(4096);
		ft.commit();
	}

	/**
	 * Shows the pop_dialog layout with its own text and hands the fragment and the dialog to the
	 * two listener objects, which decide what the buttons do. The content is set after show, so
	 * the dialog is already on screen when its layout is put in.
	 */
	public void showServiceTelDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.MyDialog);
		dialog.setCancelable(true);
		dialog.show();

		inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.pop_dialog, null);
		dialog.setContentView(layout);
		Button cancelBth = (Button) layout.findViewById(R.id.btnCancel);
		Button confirmBth = (Button) layout.findViewById(R.id.btnDetermin);

		cancelBth.setOnClickListener(new ServiceTelCancelListener(this, dialog));
		confirmBth.setOnClickListener(new ServiceTelConfirmListener(this, dialog));
	}

	/**
	 * Reuses pop_dialog as showServiceTelDialog does, but replaces the message and the confirm
	 * label with the exit prompt, then wires the exit-specific listeners.
	 */
	public void showExitDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.MyDialog);
		dialog.setCancelable(true);
		dialog.show();

		inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.pop_dialog, null);
		dialog.setContentView(layout);
		Button cancelBth = (Button) layout.findViewById(R.id.btnCancel);
		TextView message = (TextView) layout.findViewById(R.id.tvMessage);
		message.setText("确定退出吗？");
		Button confirmBth = (Button) layout.findViewById(R.id.btnDetermin);
		confirmBth.setText("确定");

		cancelBth.setOnClickListener(new ExitCancelListener(this, dialog));
		confirmBth.setOnClickListener(new ExitConfirmListener(this, dialog));
	}

}
