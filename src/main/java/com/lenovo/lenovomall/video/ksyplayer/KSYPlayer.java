/*
 * Implements StreamPlayer on top of KSYMediaPlayer, forwarding playback commands and turning
 * player callbacks into StreamListener events. setUrl sets the source and starts asynchronous
 * preparation; onPrepared records the video size, asks the SurfaceView to lay out again and
 * notifies the listener. The SurfaceView given to setView supplies the display through a holder
 * callback that rebinds the player whenever the surface changes. setStreamListener must run before
 * playback, since it is what registers this object with the player and the callbacks dereference
 * the listener.
 */
package com.lenovo.lenovomall.video.ksyplayer;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

public class KSYPlayer implements StreamPlayer , IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnVideoSizeChangedListener{

	private KSYMediaPlayer mKSYMediaPlayer;

	private static final String TAG = "KSYPlayer";
	private SurfaceHolder mSurfaceHolder;

	private SurfaceView mSurfaceView;

	private StreamListener mStreamListener;

	/**
	 * Video size from the last onPrepared or size change; zero until prepared, which keeps
	 * onVideoSizeChanged idle.
	 */
	private int mVideoWidth = 0;

	private int mVideoHeight = 0;
	
	public KSYPlayer(Context c) {
		mKSYMediaPlayer = new KSYMediaPlayer.Builder(c).build();
		mKSYMediaPlayer.setScreenOnWhilePlaying(true);
		mKSYMediaPlayer.setBufferTimeMax(5.0f);

	}

	/**
	 * The four player listeners are registered only here, so without this call no prepared,
	 * completion, error or size events arrive.
	 */
	public void setStreamListener(StreamListener mL) {
		mStreamListener = mL;

		mKSYMediaPlayer.setOnErrorListener(this);
		mKSYMediaPlayer.setOnPreparedListener(this);
		mKSYMediaPlayer.setOnCompletionListener(this);
		mKSYMediaPlayer.setOnVideoSizeChangedListener(this);

	}

	@Override
	public void play() {
		mKSYMediaPlayer.start();
	}

	@Override
	public void pause() {
		mKSYMediaPlayer.pause();
	}

	@Override
	public void stop() {
		mKSYMediaPlayer.stop();
	}

	@Override
	public void release() {
		mKSYMediaPlayer.release();
	}

	@Override
	public void setUrl(String url) {
		// The player is ready only once onPrepared reports through the listener; an IOException
		// from setDataSource is printed and preparation is skipped.
		Log.e("tag", "打印地址 " + url);
		try {
			mKSYMediaPlayer.setDataSource(url);
			mKSYMediaPlayer.prepareAsync();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setView(SurfaceView mS) {
		mSurfaceView = mS;
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(mSurfaceCallback);

	}

	/**
	 * Attaches the player to the view's surface as it is created, resized and destroyed.
	 */
	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		private Surface mSurface = null;

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.e("tag", "surfaceChanged");
			if (mKSYMediaPlayer != null) {
				Surface surface = holder.getSurface();
				mKSYMediaPlayer.setDisplay(holder);
				mKSYMediaPlayer.setScreenOnWhilePlaying(true);
				// The display is set on every change, but setSurface runs only when the holder
				// yields a different Surface object than the cached one.
				if (mSurface != surface) {
					mSurface = surface;
					mKSYMediaPlayer.setSurface(mSurface);
				}
			}
			mSurfaceHolder.setFixedSize(width, height);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.e("tag", "surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mKSYMediaPlayer != null) {
				// Clearing the cache makes the next surfaceChanged hand the new surface to the
				// player.
				mSurface = null;
				Log.e("tag", "surfaceDestroyed");
			}
		}
	};

	@Override
	public long getCurrentTime() {
		long l= mKSYMediaPlayer.getCurrentPosition();
		Log.e("tag", "crruenttime "+l);
		return l;
	}

	@Override
	public long getSumTime() {
		long tong= mKSYMediaPlayer.getDuration();
		Log.e("tag", "sum time "+tong);
		return tong;
	}

	@Override
	public void controlTime(long t) {
		mKSYMediaPlayer.seekTo(t);
	}

	@Override
	public void reset() {
		mKSYMediaPlayer.reset();
		
	}

	@Override
	public void prepareAsync() {
		mKSYMediaPlayer.prepareAsync();
	}

	@Override
	public void setDataSource(String url) {
		try {
			mKSYMediaPlayer.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isInitMId() {
		Log.e("tag", "00000");
		if (mKSYMediaPlayer==null) {
			Log.e("tag", "1111");
			return true;
		}
		return false;
	}

	@Override
	public void setMidDisplay(SurfaceView mSv, int width, int height) {
		// Relies on setView having stored the holder first.
		mSurfaceHolder.setFixedSize(width, height);
		
	}

	public void TimeTurner() {

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Log.e(TAG, "onError code = " + what);
		StreamListener.StreamError se = StreamListener.StreamError.ERROR_UNKNOWN;
		// Only code 100 maps to ERROR_SERVER_DIED; any other code reports ERROR_UNKNOWN.
		switch (what) {
		case 100:
			se = StreamListener.StreamError.ERROR_SERVER_DIED;
			break;
		default:
			break;
		}
		mStreamListener.onError(se);
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {
		Log.e(TAG, "onPrepared");
		mVideoWidth = mKSYMediaPlayer.getVideoWidth();
		mVideoHeight = mKSYMediaPlayer.getVideoHeight();
		if (mSurfaceView != null) {
			mSurfaceView.requestLayout();
		}
		mStreamListener.onPrepared();
	}

	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		Log.e(TAG, "onCompletion");
		mStreamListener.onCompletion();
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
			int sarNum, int sarDen) {
		Log.d(TAG, "onVideoSizeChanged w * h = " + width + " * " + height);
		// Size reports are ignored until onPrepared has stored a positive size; after that, e.g.
		// 1280x720 followed by a 640x360 report, the stored size is refreshed from the player and
		// the view laid out again.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			if (width != mVideoWidth || height != mVideoHeight) {
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
				if (mSurfaceView != null) {
					mSurfaceView.requestLayout();
				}
			}
		}
	}
}
