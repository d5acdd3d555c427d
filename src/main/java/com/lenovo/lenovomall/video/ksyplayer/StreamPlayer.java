/*
 * Playback contract that LiveClient drives, with KSYPlayer as the shown implementation: source,
 * view and listener setup, transport controls, seeking and time queries.
 */
package com.lenovo.lenovomall.video.ksyplayer;

import android.view.SurfaceView;

public interface StreamPlayer {
	public void setStreamListener(StreamListener mL);

	public void play();

	public void pause();

	public void stop();

	public void release();

	public void setUrl(String Urlstr);

	public void setView(SurfaceView view);

	public long getCurrentTime();

	public long getSumTime();

	public void controlTime(long time);
	
	public void reset();
    
	public void prepareAsync();
    
	public void setDataSource(String url);
	public boolean isInitMId ();
	public void setMidDisplay (SurfaceView mSv ,int with ,int height);
}
