/*
 * Shows a fixed community image with a back icon, and hands each of the two clicks to its own
 * listener class, which receives this activity.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class CommunityActivity extends Activity {
	private ImageView communityImageView;
	private ImageView backImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		communityImageView = (ImageView) findViewById(R.id.iv);
		backImageView = (ImageView) findViewById(R.id.iv_back);
		communityImageView.setImageResource(R.drawable.shequ);
		backImageView.setOnClickListener(new CommunityBackListener(this));
		communityImageView.setOnClickListener(new CommunityImageListener(this));
	}
}
