/*
 * Adapts one HTTP task to an Android Handler. It holds the url, the parameter map and the Handler;
 * the task thread reads url and map from it and later passes back the raw result string.
 * distribute separates the status keys made by YYRequestProxy from a real body and turns each into
 * a Handler message whose what is the status's real value: 0, 1 or 2 for failures, with the
 * message text as obj, and 100 for success, with arg1 naming the payload kind. Instances come only
 * from the static buildMode factories.
 */
package com.zennenor.gameplatform.net.thread.achieve;

import android.os.Handler;

import com.zennenor.gameplatform.net.thread.enums.YYHandlerResultEnum;
import com.zennenor.gameplatform.net.thread.enums.YYRequestResultEnum;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class YYRequest implements YYIRequestListener {

	private String url;
	private Map<String,String> map;
	private Handler handler;
	
	/**
	 * Compared with YYHandlerResultEnum keys in onResult, where only string (1) and map (2)
	 * produce a message.
	 */
	private int handlerResultType;
	
	private YYRequest(){}
	
	private YYRequest(String url, Map<String,String> map,Handler handler){
		this.url = url;
		this.map = map;
		this.handler = handler;
		this.handlerResultType = YYHandlerResultEnum.handler_result_string.getKey();
	}
	
	/**
	 * The forms without a map get a fresh empty HashMap, so getMap never returns null for them;
	 * the forms with a map keep whatever is passed, null included.
	 */
	private YYRequest(String url, Handler handler){
		this.url = url;
		this.map = new HashMap<String, String>();
		this.handler = handler;
		this.handlerResultType = YYHandlerResultEnum.handler_result_string.getKey();
	}
	
	
	private YYRequest(String url, Map<String,String> map,Handler handler,int handlerResultType){
		this.url = url;
		this.map = map;
		this.handler = handler;
		this.handlerResultType = handlerResultType;
	}
	
	private YYRequest(String url, Handler handler,int handlerResultType){
		this.url = url;
		this.handler = handler;
		this.handlerResultType = handlerResultType;
		this.map = new HashMap<String, String>();
	}
	
	/**
	 * 构造一个任务请求
	 * @param url
	 * @param handler
	 * @param map
	 * @param handlerResultType
	 * @return
	 */
	public static YYRequest buildMode(String url,Handler handler, Map<String,String> map,int handlerResultType){
		return new YYRequest(url, map, handler,handlerResultType);
	}
	
	/**
	 * 构造一个任务请求
	 * @param url
	 * @param handler
	 * @param handlerResultType
	 * @return
	 */
	public static YYRequest buildMode(String url,Handler handler,int handlerResultType){
		return new YYRequest(url, handler,handlerResultType);
	}
	
	/**
	 *  构造一个任务请求
	 * @param url
	 * @param handler
	 * @param map
	 * @return
	 */
	public static YYRequest buildMode(String url,Handler handler,Map<String,String> map){
		return new YYRequest(url, map, handler);
	}
	
	/**
	 * 构造一个任务请求
	 * @param url
	 * @param handler
	 * @return
	 */
	public static YYRequest buildMode(String url,Handler handler){
		return new YYRequest(url, handler);
	}
	
	
	@Override
	public void onTimeOut(int code, String msg) {
		// With no Handler, each of these callbacks does nothing.
		if(handler!=null){
			handler.sendMessage(handler.obtainMessage(code, msg));
		}
	}

	@Override
	public void onConnError(int code, String msg) {
		if(handler!=null){
			handler.sendMessage(handler.obtainMessage(code, msg));
		}
	}

	@Override
	public void onResult(String result) {
		if(handler!=null){
			// Map mode flattens the top-level JSON keys into strings. If parsing fails, the handler
			// gets connect_limit, as for a body too short to use.
			if(handlerResultType==YYHandlerResultEnum.handler_result_map.getKey()){
				Map<String,String> result_map = new HashMap<String, String>();
				try{
					JSONObject object = new JSONObject(result);
					Iterator<String> itrs = object.keys();
					while(itrs.hasNext()){
						String vKey = itrs.next();
						String vValue = object.getString(vKey);
						result_map.put(vKey, vValue);
						
					}
					
					// what is 100 (connect_normal), arg1 is 2 to mark a Map payload, and arg2 is
					// unused.
					handler.sendMessage(handler.obtainMessage(YYRequestResultEnum.connect_normal.getRealValue(), YYHandlerResultEnum.handler_result_map.getKey(), 0,result_map));
					
				}catch(Exception ex){
					ex.printStackTrace();
					onLimit(YYRequestResultEnum.connect_limit.getRealValue(),YYRequestResultEnum.connect_limit.getMessage());
				}
			}else if(handlerResultType==YYHandlerResultEnum.handler_result_string.getKey()){
				// This sends the same what value of 100, but with arg1 set to 1, so the receiver
				// tells payload kinds apart by arg1. For any other result type, img included, no
				// message is sent.
				handler.sendMessage(handler.obtainMessage(YYRequestResultEnum.connect_normal.getRealValue(), YYHandlerResultEnum.handler_result_string.getKey(), 0,result));
			}
		}
	}

	@Override
	public void onLimit(int code, String msg) {
		if(handler!=null){
			handler.sendMessage(handler.obtainMessage(code, msg));
		}
	}

	@Override
	public void distribute(String result) {
		// Compares the whole string with the keys "2", "0" and "1", so result must be non-null.
		// YYRequestProxy replaces any body shorter than five characters with "2", so a body from
		// it never arrives as "0" or "1". Anything else, including an empty string, goes to
		// onResult.
		if(result.equals(YYRequestResultEnum.connect_limit.getKey())){
			onLimit(YYRequestResultEnum.connect_limit.getRealValue(),YYRequestResultEnum.connect_limit.getMessage());
		}else if(result.equals(YYRequestResultEnum.connect_error.getKey())){
			onConnError(YYRequestResultEnum.connect_error.getRealValue(), YYRequestResultEnum.connect_error.getMessage());
		}else if(result.equals(YYRequestResultEnum.connect_timeout.getKey())){
			onTimeOut(YYRequestResultEnum.connect_timeout.getRealValue(), YYRequestResultEnum.connect_timeout.getMessage());
		}else{
			onResult(result);
		}
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Map<String, String> getMap() {
		return map;
	}

	@Override
	public boolean isNeedMemory() {
		return false;
	}

}
