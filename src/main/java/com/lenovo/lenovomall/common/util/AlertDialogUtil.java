package com.lenovo.lenovomall.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.lenovomall.common.interfaces.AlertDialogInterface;

/**
 * 提示框：按钮回调给实现了 AlertDialogInterface 的页面
 */
public class AlertDialogUtil {

	public static void showDialog(final Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (context instanceof AlertDialogInterface)
					((AlertDialogInterface) context).alertConfirm(dialog);
				else
					dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (context instanceof AlertDialogInterface)
					((AlertDialogInterface) context).alertCancel(dialog);
				else
					dialog.dismiss();
			}
		});
		builder.show();
	}
}
