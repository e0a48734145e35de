/*
 * Runs one HTTP request on its own thread for a listener and hands the outcome back to it. Each
 * constructor takes an id from YYThreadPoolManager and sets defaults: result objective, simple
 * depth, POST. Calling build before start can swap in a YYCodeRead and the request type. run then
 * calls YYRequestProxy with the listener's url and map, passes the string through the reader if
 * one is set, and calls listener.distribute.
 */
package com.zennenor.gameplatform.net.thread.event;

import android.os.Handler;
import android.util.Log;

import com.zennenor.gameplatform.net.decode.YYCodeRead;
import com.zennenor.gameplatform.net.thread.achieve.YYRequest;
import com.zennenor.gameplatform.net.thread.enums.YYRequestTypeEnum;
import com.zennenor.gameplatform.net.thread.enums.YYThreadDeepEnum;
import com.zennenor.gameplatform.net.thread.enums.YYThreadObjectiveEnum;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;
import com.zennenor.gameplatform.net.thread.pool.YYThreadPoolManager;

import java.util.Map;

public class YYTaskThread extends Thread {

	/**
	 * 结果读取对象
	 */
	protected YYCodeRead read = null;

	/**
	 * 请求的方式
	 */
	private int requestType;

	/**
	 * 设置线程的深度
	 */
	protected int threadDeep;

	/**
	 * 任务监听者
	 */
	YYIRequestListener listener;

	/**
	 * 线程对象的id
	 */
	protected int threadId;

	/**
	 * 执行目标 --> 创建即代表着目标
	 */
	protected int objective_for;

	public YYTaskThread(YYIRequestListener request) {
		// Each constructor first asks the shared YYThreadPoolManager for an id.
		this.setThreadId(YYThreadPoolManager.ShareInstance().getNewThreadId());
		Log.i("jyy", "创建一个id:" + this.getThreadId() + "的线程");
		this.listener = request;
		this.objective_for = YYThreadObjectiveEnum.objective_result.getKey();
		this.setThreadDeep(YYThreadDeepEnum.deepSimple.getKey());
		// 默认通过post请求
		this.requestType = YYRequestTypeEnum.requestPost.getKey();
	}

	public YYTaskThread(YYIRequestListener request, int objfor) {
		this.setThreadId(YYThreadPoolManager.ShareInstance().getNewThreadId());
		Log.i("jyy", "创建一个id:" + this.getThreadId() + "的线程");
		this.listener = request;
		this.objective_for = objfor;
		this.setThreadDeep(YYThreadDeepEnum.deepSimple.getKey());
		// 默认通过post请求
		this.requestType = YYRequestTypeEnum.requestPost.getKey();
	}

	/**
	 * Wraps url, map and handler in a string-mode YYRequest, the same as YYRequest.buildMode(url,
	 * handler, map).
	 */
	public YYTaskThread(String url, Map<String, String> map, Handler handler) {
		this.setThreadId(YYThreadPoolManager.ShareInstance().getNewThreadId());
		this.listener = YYRequest.buildMode(url, handler, map);
		this.objective_for = YYThreadObjectiveEnum.objective_result.getKey();
		this.setThreadDeep(YYThreadDeepEnum.deepSimple.getKey());
		// 默认通过post请求
		this.requestType = YYRequestTypeEnum.requestPost.getKey();
	}

	/**
	 * 设置结果解读对象
	 * 
	 * @param read
	 */
	public void setCodeRead(YYCodeRead read) {
		this.read = read;
	}

	/**
	 * 获取结果解读对象
	 */
	public YYCodeRead getCodeRead() {
		return this.read;
	}

	/**
	 * 设置结果、参数等信息
	 * 
	 * @param read
	 * @param requestType
	 * @return
	 */
	public YYTaskThread build(YYCodeRead read, YYRequestTypeEnum requestType) {
		this.read = read;
		// A null type keeps the current one, POST by default; a null reader turns off decoding.
		if (requestType != null) {
			this.requestType = requestType.getKey();
		}
		return this;
	}

	/**
	 * 获取线程深度
	 * 
	 * @return
	 */
	public int getThreadDeep() {
		return this.threadDeep;
	}

	/**
	 * 设置线程深度
	 * 
	 * @param deep
	 */
	public void setThreadDeep(int deep) {
		this.threadDeep = deep;
	}

	/**
	 * 获取线程id
	 * 
	 * @return
	 */
	public int getThreadId() {
		return this.threadId;
	}

	/**
	 * 设置线程id
	 * 
	 * @param id
	 */
	public void setThreadId(int id) {
		this.threadId = id;
	}

	@Override
	public void run() {
		// None of these constructors pass a Runnable, so Thread.run does nothing here.
		super.run();
		try {
			Log.i("jyy", "运行一个线程");

			if (objective_for == YYThreadObjectiveEnum.objective_img.getKey()) {

			} else if (objective_for == YYThreadObjectiveEnum.objective_result
					.getKey()) {

				// 期望结果获取
				String result = "";
				// Any other requestType leaves result as "", which distribute hands to onResult as
				// a body.
				if (requestType == YYRequestTypeEnum.requestGet.getKey()) {
					result = YYRequestProxy.requestGetForString(
							listener.getUrl(), listener.getMap());
				} else if (requestType == YYRequestTypeEnum.requestPost.getKey()) {
					result = YYRequestProxy.requestPostForString(
							listener.getUrl(), listener.getMap());
				}

				// 是否是需要解读
				if (read != null) {
					// The reader also sees the status keys, so a reader that rewrites text changes
					// "0", "1" or "2" before distribute compares them. It must return non-null.
					result = read.readStringForString(result);
				}

				// This runs on the worker thread; YYRequest only enqueues Handler messages, so
				// their receivers run on the Handler's own thread.
				listener.distribute(result);
			}
		} catch (Exception ex) {
			// Exceptions from the reader or the listener end the task with no callback.
			ex.printStackTrace();
		}
	}

}
