/*
 * Resends recharge orders that the local database has not yet marked as synced. onStartCommand
 * reads those orders, and SyncOrderService builds a signed parameter map for each one. It wraps
 * the map in a request bound to handler and queues it through YYAndroid's task pool. Replies come
 * back through handler, which reads the order id and status from the reply's "map" object. It
 * marks the order synced only when that status counts as accepted. Anything else leaves the order
 * unsynced, so a later start sends it again.
 */
package com.zennenor.gameplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.net.decode.MD5;
import com.zennenor.gameplatform.net.thread.achieve.YYRequest;
import com.zennenor.gameplatform.net.thread.enums.YYRequestResultEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;
import com.zennenor.gameplatform.sql.manager.YYAndroidIDManager;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YYTimeService extends Service {
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start resends all orders not yet marked synced. With START_NOT_STICKY the system
		// does not recreate the service after a kill, so the next broadcast does the retry.
		// The alarm may start it in a process where the game has not started the SDK yet.
		YYAndroid.ShareInstance(getApplicationContext());
		// A null or empty list sends nothing.
		List<YYOrder> orders = YYOrderManager.ShareInstance().getOrderListWhereIsSyncIsNo();
		if (orders != null && orders.size() > 0) {
			for (int i = 0; i < orders.size(); i++) {
				YYOrder order = orders.get(i);
				SyncOrderService(order);
			}
			return Service.START_NOT_STICKY;
		}
		return Service.START_NOT_STICKY;
	}

	/**
	 * The Handler is created with the service, so replies are handled on that thread's looper, and
	 * database updates run there. Messages whose what is not connect_normal are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == YYRequestResultEnum.connect_normal.getRealValue()) {
				try {
					JSONObject reply = new JSONObject(msg.obj.toString()).getJSONObject("map");
					String orderIdBack = reply.getString("orderId");
					int status = reply.getInt("status");
					YYOrder order = YYOrderManager.ShareInstance().getOrderByOrderId(orderIdBack);
					if (order != null) {
						// Status 0 marks only type 0 orders as synced, status 1 marks any type,
						// and any other status changes nothing.
						if (status == 0) {
							if (order.getType() == 0) {
								order.setIsSync(1);
								YYOrderManager.ShareInstance().update(order);
							}
						} else if (status == 1) {
							order.setIsSync(1);
							YYOrderManager.ShareInstance().update(order);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * 重新提交定单至服务器
	 */
	private void SyncOrderService(YYOrder order) {
		// With no stored Android ID record, an empty one with user id 0 is used.
		YYAndroidID androidID = YYAndroidIDManager.ShareInstance().getOne();
		if (androidID == null) {
			androidID = new YYAndroidID();
			// 用户ID
			androidID.setUserId(0);
		}
		Log.i("jyy", "尝试提交的订单orderId:" + order.getOrderId());
		// Type 0 orders go to recharge.do and every other type goes to rechargeCallback.do.
		String url = order.getType() == 0 ? YYAndroid.ip + "api/count/recharge.do" : YYAndroid.ip + "api/count/rechargeCallback.do";
		// The map starts from whatever MD5.getTokenValue returns for the Android ID, and the order
		// fields are added to it.
		Map<String, String> map = MD5.getTokenValue(androidID.getAndroidId());
		// AndroidId
		map.put("macAddress", androidID.getAndroidId());
		// 订单ID
		map.put("orderId", order.getOrderId());
		map.put("iapId", order.getIapId());
		// 用户ID
		map.put("userId", androidID.getUserId() + "");
		map.put("gameId", order.getGameId());
		// 消耗的金额
		map.put("currencyAmount", order.getCurrencyAmount());
		// 消耗货币类型
		map.put("currencyType", order.getCurrencyType());
		// 当前获取的游戏币
		map.put("virtualCurrencyAmount", order.getVirtualCurrencyAmount());
		// 支付类型
		map.put("paymentType", order.getPaymentType());
		YYIRequestListener request = YYRequest.buildMode(url, handler, map);
		YYTaskThread task = new YYTaskThread(request);
		// Getting the YYAndroid instance here also creates it if needed, so the task can be
		// queued.
		YYAndroid.ShareInstance(getApplicationContext()).addNewTask(task);
	}
}
