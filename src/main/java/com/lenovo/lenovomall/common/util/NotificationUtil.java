/*
 * Posts or refreshes a download-progress notification showing the total size in megabytes and the
 * percent done.
 */
package com.lenovo.lenovomall.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lenovo.lenovomall.R;

import java.text.DecimalFormat;

public class NotificationUtil {

	DecimalFormat df;

	public NotificationUtil() {
		df = new DecimalFormat("0.00");
	}

	public void initNotification(Context context, int sum, int currt) {
		// sum is in bytes and is shown with two decimals: 5,242,880 bytes gives 5.00 M.
		float f = sum / 1024.0f / 1024.0f;
		String size = df.format(f);// 总大小

		Notification notification;

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		mBuilder.setSmallIcon(R.drawable.download_icon);
		mBuilder.setTicker("正在下载...");

		notification = mBuilder.build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除

		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		view.setImageViewResource(R.id.notification_imagview_id,
				R.drawable.ic_launcher);
		view.setTextViewText(R.id.notification_title_id, "总长度 " + size + "M");
		view.setTextViewText(R.id.notification_content_id, "已下载 "+currt+"%");
		// The progress bar is set on the same RemoteViews after it is attached, which still counts
		// because notify runs afterwards; the bar's maximum of 100 means currt is a percentage.
		notification.contentView = view;

		view.setProgressBar(R.id.notification_ProgressBar_id, 100, currt, false);

		PendingIntent contentIntent = PendingIntent.getActivity(context,
				R.string.app_name, new Intent(),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		// Every call uses id 0, so each new call replaces the previous notification instead of
		// adding one.
		mNotificationManager.notify(0, notification);

	}

}
