/*
 * Lists app items fetched by a POST request, loads their images through ImageLoader, and offers a
 * scan button that starts MipcaActivityCapture for a result. loadNews checks connectivity first.
 * When online it shows the loading dialog and queues a Volley request whose listeners receive this
 * activity. When offline it shows a dialog whose choices come back through onSettingsChosen and
 * onDialogCancelled. onActivityResult shows the scanned text in a dialog and offers to open it
 * only when CheckUrlUtil.isURLString accepts it.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lenovo.lenovomall.bean.NewsBean;
import com.lenovo.lenovomall.listener.FlashDialogListener;
import com.lenovo.lenovomall.common.util.AlertDialogUtil;
import com.lenovo.lenovomall.util.CheckUrlUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * app界面列表
 */
public class NewsActivity extends Activity implements FlashDialogListener {

	ListView listView;
	TextView noDataText;
	Gson gson;
	LoadingDialog loadingDialog;
	NewsListAdapter adapter;
	private ImageView backButton;
	private RelativeLayout scanningLayout;
	private RequestQueue requestQueue;
	/**
	 * 获取到的数据
	 */
	List<NewsBean.NewsContent> newsList = new ArrayList<NewsBean.NewsContent>();
	/**
	 * 是否存在网络连接
	 */
	private boolean networkConnected;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Ties the scan result in onActivityResult back to startScan.
	 */
	private static final int REQUEST_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		listView = (ListView) findViewById(R.id.lv_news);
		backButton = (ImageView) findViewById(R.id.backBtn);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		gson = new Gson();
		loadingDialog = new LoadingDialog(this, R.style.Translucent_NoTitle);
		loadingDialog.setCancelable(true);
		scanningLayout = (RelativeLayout) findViewById(R.id.rl_scanning);
		requestQueue = NetRequestUtil.getInstance(this).getRequestQueue();
		// loadNews runs before the adapter is set; Volley delivers responses on the main thread,
		// so they arrive after onCreate has set the adapter.
		loadNews();

		adapter = new NewsListAdapter(NewsActivity.this, newsList);
		listView.setAdapter(adapter);
		// set can scroll stop when the listview is flying
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true));
		// 给ListView绑定监听器
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		backButton.setOnClickListener(new NewsBackListener(this));
		scanningLayout.setOnClickListener(new ScanClickListener(this));
	}

	/**
	 * 点击"扫一扫"时候的点击事件
	 */
	public void startScan() {
		Intent intent = new Intent(this, MipcaActivityCapture.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 设置WIFI
	 * @see com.lenovo.lenovomall.listener.FlashDialogListener#onSettingsChosen(android.content.DialogInterface)
	 */
	@Override
	public void onSettingsChosen(DialogInterface dialog) {
		dialog.cancel();
		startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}

	/**
	 * 获取应用Json信息
	 */
	public void loadNews() {
		networkConnected = NetworkUtil.isNetworkConnected(this);
		if (networkConnected) {
			// Keeps the dialog from being shown twice when loadNews runs again while it is still
			// open.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			StringRequest myReq = new StringRequest(Request.Method.POST,
					"http://mall.example/srv/getappsaleslist.do",
					new NewsResponseListener(this), new NewsErrorListener(this));
			requestQueue.add(myReq);
		} else {
			// 显示对话框
			AlertDialogUtil.showDialog(this, "设置网络", "设置WIFI网络");
		}
	}

	/**
	 * 对话框的点击取消事件
	 * @see com.lenovo.lenovomall.listener.FlashDialogListener#onDialogCancelled(android.content.DialogInterface)
	 */
	@Override
	public void onDialogCancelled(DialogInterface dialog) {
		dialog.cancel();
	}

	/**
	 * 二维码的扫描回掉获取事件
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (requestCode == REQUEST_CODE) {
			
			// When the scan screen finishes without a result intent, data is null and nothing is
			// shown.
			if (null != data) {
				String url = data.getStringExtra("capture");
				if("".equals(url)){
					Toast.makeText(this, "没有扫描到数据", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("扫描结果");
					builder.setMessage(url);
					
					// Text that is not a URL gets only the cancel button, so it can be read but
					// not opened.
					if (CheckUrlUtil.isURLString(url)) {
						builder.setPositiveButton("确定",new OpenUrlListener(this, url));
					}
					builder.setNegativeButton("取消", new CancelListener(this));
					builder.create().show();
				}
			}
		}
	}
}
