/*
 * Holds one LiveClient and one StreamPlayer, both static, and forwards each call to that player,
 * which is always a KSYPlayer. getInstance must run first: it builds the player from the view's
 * context only when no client exists, and ignores its url argument. After setClientNull, the next
 * getInstance creates a new client and a new player, replacing the static one.
 */
package com.lenovo.lenovomall.video.ksyplayer;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

/**
 * 单例
 *
 */

public class LiveClient {
	private static StreamPlayer mStreamPlayer;
	private static LiveClient client;

	public static LiveClient getInstance(String url, SurfaceView view) {
		if (client == null) {
			Log.e("tag","go");
			client = new LiveClient();
			loadStreamPlayer(view.getContext());
		}
		return client;
	}

	public void setClientNull(){
		client=null;
	}
	
	private LiveClient() {
	}

	/**
	 * Sets the source, which starts preparation, then binds the view; setView must precede
	 * setMidDisplay.
	 */
	public void joinLiveChatRoom(String uRL, SurfaceView mM) {
		mStreamPlayer.setUrl(uRL);
		mStreamPlayer.setView(mM);
	}

	public void setStreamListener(StreamListener mL) {
		mStreamPlayer.setStreamListener(mL);
	}

	public void setUrl(String url) {
		mStreamPlayer.setUrl(url);
	}

	public void setAudioStreamType() {

	}

	public void setView(SurfaceView mSv) {
		mStreamPlayer.setView(mSv);
	}

	/**
	 * Unlike most forwarders here, play, pause, stop and setMidDisplay do nothing when no player
	 * exists.
	 */
	public void startPlay() {
		if (mStreamPlayer != null) {
			mStreamPlayer.play();

		}
	}

	public void pausePlay() {
		if (mStreamPlayer != null) {
			mStreamPlayer.pause();
		}
	}

	public void stopPlay() {
		if (mStreamPlayer != null) {
			mStreamPlayer.stop();
		}
	}
	public void setMidDisplay(SurfaceView mSv, int width, int height) {
		if (mStreamPlayer!=null) {
			mStreamPlayer.setMidDisplay(mSv, width, height);
		}
	}
	public void reset() {
		mStreamPlayer.reset();
		
	}

	public void prepareAsync() {
		mStreamPlayer.prepareAsync();
	}

	public void setDataSource(String uri) {
		mStreamPlayer.setDataSource(uri);
	}
	
	/**
	 * 获取总时间
	 */

	public long getSumTime() {
		long l = mStreamPlayer.getSumTime();
		return l;
	}
	/**
	 * 获取当前时间
	 */

	public long getCurrentTime() {
		long l = mStreamPlayer.getCurrentTime();
		return l;
	}
	/**
	 * 控制时间实行拖动
	 */

	public void controlTime(long t) {
		mStreamPlayer.controlTime(t);
	}

	public void release() {
		mStreamPlayer.release();
	}

	private static void loadStreamPlayer(Context context) {
		mStreamPlayer = ( (new KSYPlayer(context)));
	}

	public boolean isInitMId() {
		boolean ninit=false;
		// True means no player exists yet; otherwise the player's own check decides.
		if (mStreamPlayer==null) {
			Log.e("tag", "q_1");
			ninit=true;
			return ninit;
		}
		ninit= mStreamPlayer.isInitMId();
		Log.e("tag", "q_2 "+ninit);
		return ninit;
	}
}
