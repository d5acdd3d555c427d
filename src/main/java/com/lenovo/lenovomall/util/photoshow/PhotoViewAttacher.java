package com.lenovo.lenovomall.util.photoshow;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 让 ImageView 可以双指缩放、拖动、双击放大/还原（大图浏览）
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MAX_SCALE = 3f;

	private ImageView imageView;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(matrix);
		imageView.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
						factor = newScale / scale;
						scale = newScale;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						if (scale > 1f) {
							matrix.postTranslate(-dx, -dy);
							apply();
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (scale > 1f) {
							matrix.reset();
							scale = 1f;
						} else {
							scale = 2f;
							matrix.postScale(2f, 2f, e.getX(), e.getY());
						}
						apply();
						return true;
					}
				});
	}

	private void apply() {
		if (imageView != null) {
			imageView.setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** 解除与 ImageView 的关联 */
	public void cleanup() {
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView = null;
		}
	}
}
