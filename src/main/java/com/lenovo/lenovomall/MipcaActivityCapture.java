/*
 * Runs the barcode scanning screen: once a preview surface exists it opens the camera, hands
 * decoding to a CaptureActivityHandler, and returns the decoded text to the caller under the
 * "capture" extra. onResume and the surface callbacks share the hasSurface flag, so the camera is
 * opened from whichever runs when the surface is ready. onPause quits the handler and closes the
 * camera driver, so the next onResume must build both again. A successful decode beeps, unless the
 * ringer is not in normal mode, and vibrates before the activity finishes.
 */
package com.lenovo.lenovomall;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lenovo.lenovomall.camera.CameraManager;
import com.lenovo.lenovomall.decoding.CaptureActivityHandler;
import com.lenovo.lenovomall.decoding.InactivityTimer;
import com.lenovo.lenovomall.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描界面
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	/**
	 * Created in initCamera and set back to null in onPause, so null means no decoding is running
	 * and getHandler can return null.
	 */
	private CaptureActivityHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	private ViewfinderView viewfinderView;

	private SurfaceHolder surfaceHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// 初始化相机
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Button button_back = (Button) findViewById(R.id.button_back);

		button_back.setOnClickListener(new CaptureBackListener(this));

		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			// Cleared so that initCamera builds a fresh handler on the next resume.
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		if (surfaceHolder == null) {
			surfaceHolder = surfaceView.getHolder();
		}

		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// Registered only while no surface exists yet; surfaceCreated will then open the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);

		// In silent or vibrate ringer mode the beep is turned off, but vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, the method returns before a handler is created, so no
		// decoding starts.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * 对解码出来的结果进行处理
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		// An empty decoded text only shows a toast and keeps scanning open; any other text is
		// returned with RESULT_OK and ends the activity.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("capture", resultString);
			this.setResult(RESULT_OK, resultIntent);
			MipcaActivityCapture.this.finish();
		}
	}

	private void initBeepSound() {
		// The player is built once and reused; if the sound resource fails to load it stays null,
		// and playBeepSoundAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Length in milliseconds of the vibration after each decode.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
			this);

}
