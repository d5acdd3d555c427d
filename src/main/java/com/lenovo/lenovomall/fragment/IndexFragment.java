/*
 * Fragment that shows a caller-supplied page in a WebView, exposes an IndexJsInterface to its
 * scripts as "HomeIntent" and hosts a QR-scan round trip. The host must be MainActivity, which is
 * cast in onActivityCreated and used for the client, the scan intent and toasts. startScan opens
 * MipcaActivityCapture with request code 100, and onActivityResult reads the "capture" extra. An
 * empty result shows a toast. Any other result shows a dialog with Cancel, plus OK only when
 * CheckUrlUtil accepts the result as a URL.
 */
package com.lenovo.lenovomall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.lenovo.lenovomall.MainActivity;
import com.lenovo.lenovomall.MipcaActivityCapture;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.util.CheckUrlUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.util.Util;

@SuppressLint("SetJavaScriptEnabled")
public class IndexFragment extends Fragment {

	WebView webView;

	/**
	 * Must be set through setUrl before onActivityCreated; a null or empty value means no page is
	 * loaded at all.
	 */
	private String url;

	private MainActivity mainActivity;
	
	private MyWebViewClient webViewClient;

	private void initWebView() {
		Util.setVewSettings(webView.getSettings());
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new MyWebChromeClient());
		if(url != null && !url.equals("")){
			webView.loadUrl(url);
		}

		webView.addJavascriptInterface(new IndexJsInterface(this),
				"HomeIntent");
	}

	/**
	 * Needs mainActivity, so it is valid only after onActivityCreated. Starting from the fragment
	 * sends the result back to this fragment's onActivityResult with request code 100.
	 */
	public void startScan() {
		Intent i = new Intent(mainActivity, MipcaActivityCapture.class);
		IndexFragment.this.startActivityForResult(i, 100);
	}

	public void setUrl(String url){
		this.url = url;
	}
	
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException when the fragment is hosted by any activity other than
		// MainActivity.
		mainActivity = (MainActivity) this.getActivity();
		webViewClient = new MyWebViewClient(mainActivity);
		initWebView();
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with other request codes, or with a null Intent, are ignored.
		if (requestCode == 100 && data != null) {
			String result = data.getStringExtra("capture");
			// A missing extra (null) does not equal "", so it falls through to the dialog branch
			// with a null message.
			if ("".equals(result)) {
				Toast.makeText(mainActivity, "没有扫描到数据", Toast.LENGTH_SHORT)
						.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("扫描结果");
				builder.setMessage(result);
				// For example, a scanned plain number fails this check, so the dialog offers only
				// Cancel.
				if (CheckUrlUtil.isURLString(result)) {
					builder.setPositiveButton("确定", new ConfirmClickListener(
							IndexFragment.this, result));
				}
				builder.setNegativeButton("取消", new CancelClickListener(
						IndexFragment.this));
				builder.create().show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_index, container, false);
		webView = (WebView) view.findViewById(R.id.index_web);
		return view;
	}

	/**
	 * Uses the client created in onActivityCreated, so that method must have run before the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		webViewClient.closeDialog();
	}
}
