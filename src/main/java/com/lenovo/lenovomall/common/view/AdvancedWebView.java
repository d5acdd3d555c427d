package com.lenovo.lenovomall.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支持网页选择文件（input type=file）的 WebView：MyWebChromeClient 的 onShowFileChooser 调用 openFileChooser，
 * 由所在的 Activity 打开文件选择，结果经宿主的 onActivityResult 转给 onActivityResult 交回网页。
 */
public class AdvancedWebView extends WebView {
	public static final int REQUEST_CODE_FILE_PICKER = 51426;
	private ValueCallback<Uri[]> mFileUploadCallback;

	public AdvancedWebView(Context context) {
		super(context);
	}

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvancedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 打开文件选择；不能打开时返回 false */
	public boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
		if (!(getContext() instanceof Activity))
			return false;
		if (mFileUploadCallback != null)
			mFileUploadCallback.onReceiveValue(null);
		mFileUploadCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		String[] types = params == null ? null : params.getAcceptTypes();
		intent.setType(types != null && types.length > 0 && types[0].length() > 0 ? types[0] : "*/*");
		try {
			((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null),
					REQUEST_CODE_FILE_PICKER);
			return true;
		} catch (ActivityNotFoundException e) {
			mFileUploadCallback = null;
			return false;
		}
	}

	/** 把文件选择的结果交给网页；其它请求不处理 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null)
			return;
		Uri[] result = null;
		if (resultCode == Activity.RESULT_OK && intent != null) {
			if (intent.getClipData() != null) {
				result = new Uri[intent.getClipData().getItemCount()];
				for (int i = 0; i < result.length; i++)
					result[i] = intent.getClipData().getItemAt(i).getUri();
			} else if (intent.getData() != null) {
				result = new Uri[] { intent.getData() };
			}
		}
		mFileUploadCallback.onReceiveValue(result);
		mFileUploadCallback = null;
	}
}
