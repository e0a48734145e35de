/*
 * Public entry point of the game SDK: a lazily created singleton that sets up the thread pool and
 * local tables, keeps one device row, and queues POST requests for login, order creation, billing
 * callbacks and resume/pause events. Each request method reads the device row, builds a parameter
 * map from MD5.getTokenValue plus its own fields, and wraps it with YYRequest.buildMode. It then
 * hands a YYTaskThread to the shared thread manager. Response handlers write results back: the
 * user id into the device row and sync flags into the order table. ShareInstance must run first,
 * because it fills yyThreadManage and creates the tables every other call uses.
 */
package com.zennenor.gameplatform.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.entity.YYCurrencyTypeEnum;
import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.net.decode.MD5;
import com.zennenor.gameplatform.net.thread.achieve.YYRequest;
import com.zennenor.gameplatform.net.thread.enums.YYRequestResultEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;
import com.zennenor.gameplatform.net.thread.listener.YYIThreadManager;
import com.zennenor.gameplatform.net.thread.pool.YYThreadPoolManager;
import com.zennenor.gameplatform.receiver.YYTimeReceiver;
import com.zennenor.gameplatform.sql.manager.YYAndroidIDManager;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏平台对外调用接口类.
 * 
 */
public class YYAndroid {
	private static YYAndroid _instance;
	/**线程管理器*/
	private static YYIThreadManager yyThreadManage;
	
	/**上报服务器请求地址*/
	public static String ip = System.getProperty("gameplatform.ip", "http://api.gameplatform.example/");
	
	
	
	/**用户快速登录或注册接口*/
	private  static String quickRegister=ip+"api/user/fastRegister.do";
	
	/**同步创建的订单信息*/
	private static String orderCreate=ip+"api/count/recharge.do";
	
	/**同步真实计费的订单信息*/
	private static String orderCallBack=ip+"api/count/rechargeCallback.do";
	
	/**游戏激活操作时间*/
	private static String resumeGame=ip+"api/count/onResume.do";
	
	/**游戏暂停操作时间*/
	private static String pauseGame=ip+"api/count/onPause.do";
	
	
	/**
	 * SDK调用对象.
	 * @param context
	 * @return
	 */
	public static YYAndroid ShareInstance(Context context){
		// Only the first call's context is used; later calls return the same instance and ignore
		// their argument. init swallows its own exceptions, so an instance is returned even when
		// setup failed.
		if(_instance==null){
			_instance=new YYAndroid();
			_instance.init(context);
		}
		return _instance;
	}
	
	/**
	 * 私有,不让调用.<br/>
	 */
	private YYAndroid(){
		
	}

	
	/**
	 * 初始化工作.<br/>
	 * 1.初始化线程池,启动线程.<br/>
	 * 2.初始化手机唯一标识表.<br/>
	 * 3.初始化订单表.<br/>
	 * 4.核实检查手机唯一表数据是否存在,<br/>
	 * 4.1不存在,则将手机相关数据新增至数据库.并将userid设置为0<br/>
	 * 5.进行一次用户登录或注册操作,并启动定时器.<br/>
	 * @param context
	 */
	private void init(Context context){
		// Any exception, such as getApplicationInfo throwing NameNotFoundException, jumps to the
		// catch and skips both the login request and the alarm setup.
		try {
			// 1.初始化线程池,启动线程.
			yyThreadManage = YYThreadPoolManager.ShareInstance();
			// 2.初始化手机唯一标识表.
			YYAndroidIDManager.init(context);
			// 3.初始化订单表.
			YYOrderManager.init(context);
			// 4.核实检查手机唯一表数据是否存在.
			YYAndroidID aid_0 = YYAndroidIDManager.ShareInstance().getOne();
			// The row is built only on first run; later starts keep the stored values, including a
			// user id saved by an earlier login.
			if (aid_0 == null) {
				// 不存在,则将手机相关数据新增至数据库.并将userid设置为0
				YYAndroidID aid = new YYAndroidID();
				aid.set_id(1);//数据库中,此处的_id字段,只能设置1,有且只有一行数据存在.
				aid.setAndroidId(YYAndroid.AndroidID(context));
				aid.setUserId(0);
				aid.setGameId(YYAndroid.PackName(context));
				
				
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				// With no meta-data bundle the channel is "0"; a bundle without MOYO_CHANNEL also
				// yields "0" because Bundle.getInt defaults to 0. A meta-data value of 12 becomes
				// "12".
				String MOYO_CHANNEL=appInfo==null||appInfo.metaData==null?"0":appInfo.metaData.getInt("MOYO_CHANNEL")+"";
				
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String version = pinfo.versionCode + "";
				
				aid.setChannelCode(MOYO_CHANNEL);
				aid.setVersionCode(version);
				YYAndroidIDManager.ShareInstance().insert(aid);
				Log.i("jyy", "初始化手机物理唯一值结束.");
			}
			// 5.1进行一次用户登录或注册操作.
			RegisterOrLogin();
			// 5.一次定时器
			StartTimeReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	

	
	/**********************************************************SDK提供的线程管理对外接口**************************************************************************/
	
	
	/**
	 * 添加新的任务进入.
	 * 
	 * @param object
	 */
	public void addNewTask(Object object) {
		// Works only after init has set yyThreadManage; before that it is null.
		yyThreadManage.addTaskAction(object);
	}

	/**
	 * 关闭自身线程.<br/>
	 * 
	 * @param isClear
	 *            是否清空等待的任务
	 * @param level
	 *            关闭以后的队列级别
	 */
	public void shutDownThread(boolean isClear, int level) {
		yyThreadManage.shutDownSelfAndClear(isClear, level);
	}

	/**
	 * 重启自身.
	 * 
	 */
	public void restartThread() {
		yyThreadManage.restartThread();
	}
	
	
	/**判断SD卡是否存在
	 * @return true 文件系统正常,false 文件系统异常
	 */
	public static boolean isHaveSD() {
		//判断是否有SDCARD
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/***
	 * 获取手机物理地址,进入设置看到的那一长串数字.
	 * @param context
	 * @return
	 */
	public static String AndroidID(Context context) {
		// This value is stored as androidId and sent to the server as macAddress.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * 获取包名.
	 * @param context
	 * @return
	 */
	public static String PackName(Context context){
		return context.getPackageName();
	}
	
	/******************************************SDK提供给用户接口***************************************************************************/
	/**
	 * 游戏启动时,会进行一次 此方法.
	 */
	public void RegisterOrLogin(){//添加任务 请求服务器
		//1.生成签名,生成数据.
		YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
		/**post参数map键值集合*/
		Map<String, String> data = MD5.getTokenValue(aid.getAndroidId());
		// Assumes the device row already exists, since aid is dereferenced directly.
		data.put("macAddress", aid.getAndroidId());// 手机物理识别号
		data.put("phoneType", "0");// 手机操作系统 0:Android
		data.put("modelName", (Build.MODEL == null ? "" : Build.MODEL));// 手机型号
		data.put("version", aid.getVersionCode());// 当前版本号
		data.put("channelId", aid.getChannelCode());// 渠道ID,读取配置文件中的<meta-data
		data.put("gameId", aid.getGameId());// 游戏包名
		
		
		//2.生成线程任务请求.
		YYIRequestListener listener = YYRequest.buildMode(quickRegister, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
					// Only a normal connection result is handled; otherwise the stored user id
					// stays as it was, which is 0 on first run.
					if (msg.what == YYRequestResultEnum.connect_normal.getRealValue()) {
						// 连接正常
						JSONObject response_0 = new JSONObject(msg.obj.toString());
						// An empty dataList or a missing "id" throws JSONException; the catch logs
						// it and the row keeps its old user id.
						JSONObject response_1 = response_0.getJSONArray("dataList").getJSONObject(0);
						int userId = response_1.getInt("id");
						
						YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
						aid.setUserId(userId);
						YYAndroidIDManager.ShareInstance().update(aid);
						Log.i("jyy", "用户登录结束,并且更新用户id:" + userId);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, data);
		
		//3.发起请求.
		YYTaskThread task = new YYTaskThread(listener);
		addNewTask(task);
	}
	
	/**
	 * 订单生成时,会进行一次此方法.<br/>
	 * 此处为保存本地管理,便于重传.<br/>
	 * @param orderId
	 *            订单Id ---必填
	 * @param iapId
	 *            计费点ID ---必填
	 * @param currencyAmount
	 *            真实货币数额 ---必填
	 * @param currencyType
	 *            真实货币类型 ---必填
	 * @param virtualCurrencyAmount
	 *            游戏内虚拟货币数额 ---必填
	 * @param paymentType
	 *            支付类型 ---必填
	 * @param gameId
	 *            游戏id --- 必填
	 */
	public void OrderCreate(String orderId,String iapId,String currencyAmount,YYCurrencyTypeEnum currencyType
			,String virtualCurrencyAmount,String paymentType,String gameId) {
		
		//1.生成签名,生成数据.
		YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
		
		//1.1存入订单,类型0为新创建的订单.
		YYOrder order = new YYOrder(orderId, iapId, gameId, currencyAmount, currencyType.getRealValue(), virtualCurrencyAmount, paymentType,0);
		// The order is saved locally with type 0 before any request is sent, so a failed or lost
		// request still leaves a local record.
		YYOrderManager.ShareInstance().insert(order);
		Log.i("jyy", "创建的订单orderId:" + orderId);

		/**post参数map键值集合*/
		Map<String, String> data = MD5.getTokenValue(aid.getAndroidId());
		data.put("macAddress", aid.getAndroidId());// 手机物理识别号
		data.put("orderId", orderId);// 真实计费订单id
		data.put("iapId", iapId);// 真实计费点id
		// This is 0 until the RegisterOrLogin response has been stored.
		data.put("userId", aid.getUserId()+"");// 服务器返回的用户id
		data.put("gameId", gameId);// 游戏id
		data.put("currencyAmount", currencyAmount);// 真实货币数额
		data.put("currencyType", currencyType.getRealValue());// 真实货币类型 (RMB CNY  美元  USD  欧元 EUR)
		data.put("virtualCurrencyAmount", virtualCurrencyAmount);// 游戏内虚拟货币数额
		data.put("paymentType", paymentType);// 支付类型
		
		//2.生成线程任务请求.
		YYIRequestListener listener = YYRequest.buildMode(orderCreate, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
					if (msg.what == YYRequestResultEnum.connect_normal.getRealValue()) {
						// 连接正常
						JSONObject response_0 = new JSONObject(msg.obj.toString());
						// The order to update is looked up by the orderId echoed in the response's
						// "map" object, not by the outer parameter.
						JSONObject response_1 =  response_0.getJSONObject("map");
						String orderId_temp = response_1.getString("orderId");
						// The result is discarded, but getInt throws when "status" is missing or
						// not a number; that skips the update and the order stays unsynced.
						response_1.getInt("status");
						
						YYOrder order_0 = YYOrderManager.ShareInstance().getOrderByOrderId(orderId_temp);
						if(order_0 != null){
							// Only a type-0 order is marked synced. If OrderCallBack has already
							// set type 1, this late response leaves isSync alone, and the billing
							// response decides it.
							if(order_0.getType() == 0){
								order_0.setIsSync(1);//已同步成功.
								YYOrderManager.ShareInstance().update(order_0);
								Log.i("jyy", "创建的订单orderId:" + orderId_temp+"同步结束.");
							}
						}else{
							Log.i("jyy", "在本地未找到需要同步回调的订单orderid:" + orderId_temp);
						}
						
						
					} else {
						// 连接异常.
						Log.i("jyy", "订单同步失败.");
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, data);
		
		//3.发起请求.
		YYTaskThread task = new YYTaskThread(listener);
		addNewTask(task);
	}
	
	/***
	 * 订单计费成功后,会进行一次此方法.<br/>
	 * @param orderId
	 */
	public void OrderCallBack(String orderId) {
		//1.创建userid对象.
		YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
		//2.按照orderId从订单表中,查询一条订单类数据.
		YYOrder order = YYOrderManager.ShareInstance().getOrderByOrderId(orderId);
		// An unknown orderId sends nothing; only orders first saved by OrderCreate can be reported
		// as billed.
		if(order != null){
			//2.1将当前订单的类型重设为1,即第三方计费成功的订单.
			order.setType(1);
			// The row reads as unsynced from here until the billing response arrives, even if the
			// create response had already set it to 1.
			order.setIsSync(0);//值置为0,需要重新同步一次.
			//2.2更新一次数据库.
			YYOrderManager.ShareInstance().update(order);
			Log.i("jyy", "修改订单orderid:" + orderId+"为第三方成功计费订单,并且当前订单设置为未同步");
			
			//3.将当前订单进行真实消费同步.
			//3.1生成签名,生成数据.
			/**post参数map键值集合*/
			Map<String, String> data = MD5.getTokenValue(aid.getAndroidId());
			data.put("macAddress", aid.getAndroidId());// 手机物理识别号
			// The parameters come from the stored order, so they match what OrderCreate saved
			// rather than anything the caller passes now.
			data.put("orderId", order.getOrderId());// 真实计费订单id
			data.put("iapId", order.getIapId());// 真实计费点id
			data.put("userId", aid.getUserId()+"");// 服务器返回的用户id
			data.put("gameId", order.getGameId());// 游戏id
			data.put("currencyAmount", order.getCurrencyAmount());// 真实货币数额
			data.put("currencyType", order.getCurrencyType());// 真实货币类型 (RMB CNY  美元  USD  欧元 EUR)
			data.put("virtualCurrencyAmount", order.getVirtualCurrencyAmount());// 游戏内虚拟货币数额
			data.put("paymentType", order.getPaymentType());// 支付类型
			
			//3.2 生成线程任务请求.
			YYIRequestListener listener = YYRequest.buildMode(orderCallBack, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						if (msg.what == YYRequestResultEnum.connect_normal.getRealValue()) {
							// 连接正常
							JSONObject response_0 = new JSONObject(msg.obj.toString());
							JSONObject response_1 =  response_0.getJSONObject("map");
							String orderId_temp = response_1.getString("orderId");
							response_1.getInt("status");
							
							YYOrder order_0 = YYOrderManager.ShareInstance().getOrderByOrderId(orderId_temp);
							if(order_0 != null){
								// Setting type 1 again along with isSync 1 leaves the row as a
								// billed, synced order regardless of what was read back.
								order_0.setType(1);
								order_0.setIsSync(1);//已同步成功.
								YYOrderManager.ShareInstance().update(order_0);
								Log.i("jyy", "订单orderId:" + orderId_temp+"真实消费,同步成功");
							}else{
								Log.i("jyy", "在本地未找到需要同步回调的订单orderid:" + orderId_temp);
							}
							
							
						} else {
							// 连接异常.
							Log.i("jyy", "订单真实消费,同步失败.");
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, data);
			
			//3.3发起请求.
			YYTaskThread task = new YYTaskThread(listener);
			addNewTask(task);
		}else{
			Log.i("jyy", "本地不存在订单orderId:" + orderId+",用户可以自行删除缓存数据,盖不做处理");
			
		}
	}
	
	/**
	 * 开启一个定时时间通知.<br/>
	 * 从1点的随机一分钟开始,每半小时触发一次.
	 * @param context
	 */
	public static void StartTimeReceiver(Context context) {
		Log.i("jyy", "启动一个定时时间通知");
		//随机生成.
		int min = (int)(Math.random()*60);
		setTime(context,1,min);
	}
	
	//设置定时任务,每半小时执行一次.
		private static void setTime(Context context,int hour,int min){
			try {
				Calendar c = Calendar.getInstance();
				Intent intent = new Intent(context, YYTimeReceiver.class);
				intent.putExtra("times", hour+":"+min);
				// The request code is hour + min, e.g. 1 + 37 = 38. FLAG_UPDATE_CURRENT reuses an
				// existing PendingIntent with that code and replaces its extras.
				PendingIntent pendIntent = PendingIntent.getBroadcast(context, hour + min, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// The calendar keeps today's date. If 01:min has already passed, the trigger time
				// is in the past, so AlarmManager delivers the first broadcast at once and then
				// repeats every half hour.
				c.set(Calendar.HOUR_OF_DAY, hour);
				c.set(Calendar.MINUTE, min);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				Log.i("jyy", c.getTimeInMillis()+"");
				// RTC_WAKEUP wakes the device; YYTimeReceiver gets the "times" extra, e.g. "1:37".
				am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),AlarmManager.INTERVAL_HALF_HOUR,pendIntent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * 激活
		 */
		public void resumeGame(){//添加任务 请求服务器
			
			//1.1生成签名和数据.
			YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
			/**post参数map键值集合*/
			Map<String, String> data = MD5.getTokenValue(aid.getAndroidId());
			data.put("macAddress", aid.getAndroidId());// 手机物理识别号
			data.put("userId", aid.getUserId()+"");// 服务器返回的用户id
			data.put("gameId", aid.getGameId());// 游戏包名
			//1.2生成线程任务请求.
			YYIRequestListener listener = YYRequest.buildMode(resumeGame, null, data);
			//3.发起请求.
			YYTaskThread task = new YYTaskThread(listener);
			// Built with a null Handler, unlike the login and order requests, so no reply changes
			// local data.
			addNewTask(task);
		}
		
		
		/**
		 * 暂停.
		 */
		public void pauseGame(){//添加任务 请求服务器
			
			//1.1生成签名和数据.
			YYAndroidID aid = YYAndroidIDManager.ShareInstance().getOne();
			/**post参数map键值集合*/
			Map<String, String> data = MD5.getTokenValue(aid.getAndroidId());
			data.put("macAddress", aid.getAndroidId());// 手机物理识别号
			data.put("userId", aid.getUserId()+"");// 服务器返回的用户id
			data.put("gameId", aid.getGameId());// 游戏包名
			//1.2生成线程任务请求.
			YYIRequestListener listener = YYRequest.buildMode(pauseGame, null, data);
			//3.发起请求.
			YYTaskThread task = new YYTaskThread(listener);
			// Sends the same parameters as resumeGame; only the endpoint differs.
			addNewTask(task);
		}
	
}
