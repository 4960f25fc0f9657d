package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Umeng update SDK's agent. It asks no update server; it only shows the update
 * dialog for a response the app hands it and reports the pressed button to the dialog listener
 * (UPDATE = 6 for "update now", NOT_NOW = 7 for "later").
 */
public class UmengUpdateAgent {
	private static final int UPDATE = 6;
	private static final int NOT_NOW = 7;

	private static UmengDialogButtonListener dialogListener;

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		if (response == null) {
			return;
		}
		StringBuilder message = new StringBuilder();
		if (response.version != null && response.version.length() > 0) {
			message.append("最新版本：").append(response.version).append('\n');
		}
		if (response.updateLog != null) {
			message.append(response.updateLog);
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(message.toString())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report(UPDATE);
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report(NOT_NOW);
					}
				})
				.show();
	}

	private static void report(int status) {
		if (dialogListener != null) {
			dialogListener.onClick(status);
		}
	}
}
