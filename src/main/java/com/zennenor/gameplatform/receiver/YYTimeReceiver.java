/*
 * Handles each broadcast it receives by logging the current hour and minute and starting
 * YYTimeService. The service then retries the unsynced orders.
 */
package com.zennenor.gameplatform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennenor.gameplatform.service.YYTimeService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YYTimeReceiver extends BroadcastReceiver {

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.i("jyy", "时间为:" + timeFormat.format(new Date()));
			Intent it = new Intent(context, YYTimeService.class);
			// Each startService call runs onStartCommand again, whether or not the service is
			// already running.
			context.startService(it);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
