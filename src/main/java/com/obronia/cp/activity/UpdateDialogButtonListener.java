/*
 * Button listener for the Umeng update dialog that acts only on status 6. It runs
 * LotteryUtils.checkVersionUpdate on the response data, either directly or, when wifiOnly is "1",
 * only while Wi-Fi is enabled; a result of 1 finishes MainActivity and kills the app's process.
 */
package com.obronia.cp.activity;

import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;
import com.umeng.update.UmengDialogButtonListener;

final class UpdateDialogButtonListener implements UmengDialogButtonListener {
	final MainActivity activity;
	private final JsonResponse data;
	
	UpdateDialogButtonListener(MainActivity activity, JsonResponse data) {
		this.activity = activity;
		this.data = data;
	}
	
	@Override
	public void onClick(int status) {
		switch (status) {
		case 6:
			if (data.optString("wifiOnly", "").equals("1")) {
				if (LotteryUtils.isWifiEnabled2(activity)) {
					if (LotteryUtils.checkVersionUpdate(data) == 1) {
						activity.finish();
						// Killing the process after finish ends the whole app, not only this
						// screen.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			} else {
				if (LotteryUtils.checkVersionUpdate(data) == 1) {
					activity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			break;
		}
	}
}
