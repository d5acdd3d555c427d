/*
 * Shows a non-cancelable dialog that either offers an app update or offers to install an already
 * downloaded package, and routes the button taps. CreateDialog must run before any tap, since
 * onClick dismisses the dialog field it sets. The confirm-update tap starts
 * DownloadApkUtil.downloadApk with the stored path, version and handler, and the install tap hands
 * off to InstallApkUtil.installApk.
 */
package com.lenovo.lenovomall.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;

/**
 * app新版本升级/或者下载更新完成 弹出框
 * 
 */
public class DialogApkUtil implements View.OnClickListener {

	Context context;
	Dialog dialog;
	String path;//下载路径
	String rometversion;//需要下载的版本，用以判断是否存在
	Handler handler;
	public DialogApkUtil(Context context,String path ,String rometversion,Handler handler){
		this.context=context;
		this.path=path;
		this.rometversion=rometversion;//需要下载的版本，用以判断是否存在
		this.handler=handler;
	}

	/**
	 * app新版本升级/或者下载更新完成 弹出框
	 * 
	 * @param isdownload
	 *            false :下载更新完成 true:新版本升级
	 */
	public void CreateDialog(boolean isdownload) {
		dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.setCancelable(false);//设置不可取消
		// The dialog is shown before its content view is inflated and set; both panels live in one
		// layout and only their visibility differs.
		dialog.show();
		View v = LayoutInflater.from(context).inflate(R.layout.wifi_updata_apk,
				null);
		dialog.setContentView(v);

		TextView tv_title = (TextView) v
				.findViewById(R.id.wifi_updata_text_title_id);
		tv_title.setText("发现新版本");

		TextView content = (TextView) v
				.findViewById(R.id.wifi_updata_text_content_id);
		content.setText("app有新版本了，你是否要升级？");

		ImageView ok = (ImageView) v
				.findViewById(R.id.wifi_updata_imagview_id);

		Button no = (Button) v
				.findViewById(R.id.wifi_updata_butoon_content_id);

		TextView dwonoktv = (TextView) v
				.findViewById(R.id.wifi_download_sucss_text_content_id);
		dwonoktv.setText("你已下载最新APP,是否确定安装？");

		TextView downok = (TextView) v
				.findViewById(R.id.wifi_download_sucss_ok_id);
		TextView downno = (TextView) v
				.findViewById(R.id.wifi_download_sucss_no_id);

		ok.setOnClickListener(this);
		no.setOnClickListener(this);
		downok.setOnClickListener(this);
		downno.setOnClickListener(this);

		FrameLayout downlaodLyout = (FrameLayout) v
				.findViewById(R.id.wifi_updata_FrameLayout_downlaod_id);
		LinearLayout updataLyout = (LinearLayout) v
				.findViewById(R.id.wifi_updata_lyout_updata_id);

		// isdownload false shows the download-complete panel with its install and dismiss texts;
		// true shows the update-offer panel.
		if (!isdownload) {
			downlaodLyout.setVisibility(View.VISIBLE);
			updataLyout.setVisibility(View.GONE);
		} else {
			downlaodLyout.setVisibility(View.GONE);
			updataLyout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifi_updata_imagview_id://取消
			
			dialog.dismiss();
			break;

		case R.id.wifi_updata_butoon_content_id://确定
			// sure is true, so the download thread also posts progress messages (what 12) to
			// handler as the percentage changes; the dialog closes right away while the download
			// runs on its own thread.
			DownloadApkUtil apkUtil=new DownloadApkUtil();
			apkUtil.downloadApk(context, path, rometversion, handler, true);//下载app
			dialog.dismiss();
			Log.e("tag", "点击确定");
			break;

		case R.id.wifi_download_sucss_ok_id:
			InstallApkUtil installapk=new InstallApkUtil();
			installapk.installApk(context);//开始安装app

			dialog.dismiss();

			break;

		// Declines the install; the downloaded file is left where it is.
		case R.id.wifi_download_sucss_no_id:
			dialog.dismiss();
			break;

		default:
			break;
		}

	}

}
