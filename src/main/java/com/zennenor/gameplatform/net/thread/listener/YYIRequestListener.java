package com.zennenor.gameplatform.net.thread.listener;

import java.util.Map;

/**
 * 线程请求接口，主要用于发送请求时所需的一些字段数据
 * 
 */
public interface YYIRequestListener {
	/**
	 * 将请求获得的字符串信息，分发到到具体的实现类
	 */
	public void distribute(String data);

	/**
	 * 线程创建的时候被设置map的地址
	 * 
	 * */
	public Map<String, String> getMap();

	/**
	 * 请求完成之后，通过回调的方式将线程执行结束
	 * */
	public void onResult(String data);

	/**
	 * 通过该方法获取服务器地址
	 * 
	 * */
	public String getUrl();

	/**
	 * 请求超时的回调
	 * */
	public void onTimeOut(int code, String msg);

	/**
	 * 在请求连接时一些错误信息返回
	 * */
	public void onConnError(int code, String msg);

	/**
	 * 向Handle 通知本次请求是否使用内存缓存
	 * */
	public boolean isNeedMemory();

	/**
	 * 限制以上信息是否被执行
	 */
	public void onLimit(int code, String msg);
}
