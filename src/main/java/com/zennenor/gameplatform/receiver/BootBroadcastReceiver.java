/*
 * On the broadcast it handles, calls YYAndroid.StartTimeReceiver, then sends an explicit broadcast
 * to YYTimeReceiver so that one order sync starts at once.
 */
package com.zennenor.gameplatform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenor.gameplatform.net.YYAndroid;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// 开机启动服务
			YYAndroid.StartTimeReceiver(context);
			Intent phoneintent = new Intent(context, YYTimeReceiver.class);
			context.sendBroadcast(phoneintent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
