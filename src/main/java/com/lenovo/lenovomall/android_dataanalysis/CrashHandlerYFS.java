package com.lenovo.lenovomall.android_dataanalysis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lenovo.lenovomall.entity.PassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃处理：未捕获的异常写成报告文件（应用 files/crash 目录），
 * 下次启动时由 sendPreviousReportsToServer() 作为错误记录交给统计模块（PassParameter.appReportError）发送。
 */
public class CrashHandlerYFS implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandlerYFS";
	private static CrashHandlerYFS instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandlerYFS() {
	}

	public static synchronized CrashHandlerYFS getInstance() {
		if (instance == null) {
			instance = new CrashHandlerYFS();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveReport(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private File reportDir() {
		File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		return dir;
	}

	private void saveReport(Throwable ex) {
		StringWriter stack = new StringWriter();
		ex.printStackTrace(new PrintWriter(stack));
		try {
			FileWriter writer = new FileWriter(new File(reportDir(), "crash-" + System.currentTimeMillis() + ".txt"));
			writer.write("model=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\n" + stack);
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "cannot save crash report", e);
		}
	}

	/** 把之前保存的崩溃报告交给统计模块发送，然后删除 */
	public void sendPreviousReportsToServer() {
		File[] reports = reportDir().listFiles();
		if (reports == null || reports.length == 0) {
			return;
		}
		PassParameter.getInstance(context);
		for (File report : reports) {
			try {
				StringBuilder content = new StringBuilder();
				BufferedReader reader = new BufferedReader(new FileReader(report));
				String line;
				while ((line = reader.readLine()) != null) {
					content.append(line).append('\n');
				}
				reader.close();
				PassParameter.appReportError(content.toString());
				report.delete();
			} catch (Exception e) {
				Log.e(TAG, "cannot send crash report " + report, e);
			}
		}
	}
}
