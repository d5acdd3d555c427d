/*
 * Shows a full-screen advertisement image for three seconds, then opens the main shop screen with
 * the extras this activity was started with. When the Timer fires it switches to the UI thread and
 * posts JUMPTOHOME to the Handler, which starts the next screen and finishes this one. Tapping the
 * skip button goes home at once. Tapping the image opens its link in a web page, and the activity
 * goes home once that page returns. The other exits cancel the timer first, so the delayed jump
 * does not fire as well.
 */
package com.lenovo.lenovomall.welcome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;

import java.util.Timer;
import java.util.TimerTask;

/**                                                                                 
 * 广告页面
 * 
 */
public class AdvertActivity extends Activity implements View.OnClickListener {

	/**
	 * Serves both as the Handler message code and as the web page request code, so either route
	 * ends in jumpToHome.
	 */
	private static final int JUMPTOHOME = 111;
	private LinearLayout btn_jumpToHome;
	private SimpleDraweeView advertImg;
	
	private String detailUrl;
	private String downloadpath;
	private String remotVersion;
	private String iswifidisplay; 
	/**
	 * A cancelled Timer cannot schedule again, and the task is scheduled only once, in onCreate.
	 */
	private Timer timer = new Timer();
	private String adverturl;
	private String linkurl;
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JUMPTOHOME :
				jumpToHome();
				break;
			}
		}
	};
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Cancelling after the single run stops the timer's background thread.
					timer.cancel();
					mHandler.sendEmptyMessage(JUMPTOHOME);
				}
			});
		}
	};
	/**
	 * 跳转到首页
	 */
	private void jumpToHome() {
		Intent aIntent = new Intent();
		aIntent.setClass(AdvertActivity.this, MainActivityShop.class);
		// Passes on the values read in initData unchanged, so any extra that was absent is passed
		// as null.
		aIntent.putExtra("detailUrl", detailUrl);
		aIntent.putExtra("downloadpath", downloadpath);
		aIntent.putExtra("remotVersion", remotVersion);
		aIntent.putExtra("iswifidisplay", iswifidisplay);
		startActivity(aIntent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_advert);
		initView();
		initData();
		// The 3000 ms delay starts only after initData, so the fields that the jump forwards are
		// already set.
		timer.schedule(task, 3000);
	}

	private void initView() {
		btn_jumpToHome = (LinearLayout) findViewById(R.id.advert_jumptohome);
		advertImg = (SimpleDraweeView) findViewById(R.id.advert_img_iv);
		
		btn_jumpToHome.setOnClickListener(this);
		advertImg.setOnClickListener(this);
	}

	private void initData() {
		Intent tIntent = getIntent();
		detailUrl = tIntent.getStringExtra("detailUrl");
		downloadpath = tIntent.getStringExtra("downloadpath");
		remotVersion = tIntent.getStringExtra("remotVersion");
		iswifidisplay = tIntent.getStringExtra("iswifidisplay");
		adverturl = tIntent.getStringExtra("adverturl");
		linkurl = tIntent.getStringExtra("linkurl");
		
		//显示广告
		advertImg.setVisibility(View.VISIBLE);	
		// setOldController lets Fresco reuse the view's existing controller instead of allocating
		// a new one for the image request.
		DraweeController draweeController =
				Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(adverturl))
						.setAutoPlayAnimations(true)
						.setOldController(advertImg.getController())
							.build();
		advertImg.setController(draweeController);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advert_jumptohome :
			if(timer != null){
				timer.cancel();
			}
			jumpToHome();
			break;
		case R.id.advert_img_iv :
			// Without a link the tap does nothing and the countdown keeps running.
			if(!TextUtils.isEmpty(linkurl)){
				if(timer != null){
					timer.cancel();
				}
				Intent intent = new Intent(this, CommonWebClientActivity.class);
				intent.putExtra("detailUrl", linkurl);
				// The page is started for a result so that onActivityResult continues to the home
				// screen when it closes, whatever result it returns.
				startActivityForResult(intent, JUMPTOHOME);
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == JUMPTOHOME){
			jumpToHome();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the countdown and closes without opening the home screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(timer != null){
				timer.cancel();
			}
			finish();
		}
		return false;
	}
}
