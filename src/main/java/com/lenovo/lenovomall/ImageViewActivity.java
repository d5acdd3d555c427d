/*
 * Shows an image from the "url" extra full screen with no title bar, with PhotoViewAttacher adding
 * zoom and pan to the ImageView; back simply finishes the activity.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lenovo.lenovomall.util.photoshow.PhotoViewAttacher;

import net.tsz.afinal.FinalBitmap;

public class ImageViewActivity extends Activity {
	private ImageView photo;
	private String url;
	private PhotoViewAttacher attacher;
	private FinalBitmap finalBitmap;

	private void closeActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageview_zoom);
		url = getIntent().getStringExtra("url");
		photo = (ImageView) findViewById(R.id.iv_photo);
		finalBitmap = FinalBitmap.create(this);
		// Without a url nothing is loaded, but the attacher is still created, and onDestroy relies
		// on that.
		if (url != null) {
			finalBitmap.display(photo, url);
		}
		attacher = new PhotoViewAttacher(photo);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the attacher made in onCreate.
		attacher.cleanup();
	}
}
