package com.lenovo.lenovomall;

import android.media.MediaPlayer;

/**
 * 扫码提示音播放完后倒回开头，下次可再播放
 */
public class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	public BeepCompletionListener(MipcaActivityCapture activity) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
