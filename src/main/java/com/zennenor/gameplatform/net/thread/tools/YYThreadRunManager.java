/*
 * Runnable loop that takes tasks from YYThreadQueue and runs them on a fixed pool of 10 threads.
 * isStop is volatile so shutDownSelf and restartSelf, called from other threads, pause and resume
 * the loop. An exception in the loop sets isStop and shuts the pool down.
 */
package com.zennenor.gameplatform.net.thread.tools;

import android.util.Log;

import com.zennenor.gameplatform.net.thread.enums.YYThreadPoolEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;

import java.util.concurrent.ExecutorService;

/**
 * 线程池管理线程
 */
public class YYThreadRunManager implements Runnable {

	private static YYThreadRunManager instance;

	public static YYThreadRunManager shareInstance() {
		if (instance == null) {
			instance = new YYThreadRunManager();
			instance.init();
		}
		return instance;
	}

	private int POOL_SIZE;
	private int POOL_SLEEP_TIME;
	private int threadType;
	// 是否停止线程池线程标记
	private volatile boolean isStop;
	// 线程池
	private ExecutorService pool;

	public void init() {
		isStop = false;
		POOL_SIZE = 10;
		POOL_SLEEP_TIME = 500;
		threadType = YYThreadPoolEnum.newFixedThreadPool.getKey();
		try {
			// If the builder throws, pool stays null.
			pool = YYThreadTools.builderByThreadType(threadType, POOL_SIZE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getPoolSize() {
		return POOL_SIZE;
	}

	public int getPoolSleepTime() {
		return POOL_SLEEP_TIME;
	}

	@Override
	public void run() {
		while (true) {
			try {
				if (!isStop) {
					// 从任务队列中获取任务
					YYTaskThread task = YYThreadQueue.shareInstance().getTask();
					// An empty queue costs two sleeps, 1000 ms in total. A dispatched task is
					// followed by one 500 ms sleep, so at most two tasks start per second.
					if (task == null) {
						Thread.sleep(POOL_SLEEP_TIME);
					} else {
						pool.execute(task);
					}
					// 等待
					Thread.sleep(POOL_SLEEP_TIME);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				isStop = true;
				pool.shutdown();
			}
		}
	}

	/**
	 * 停止线程池线程
	 * 
	 */
	public void shutDownSelf() {
		if (!isStop) {
			isStop = true;
			Log.i("jyy", "停止主线程池线程运行");
		} else {
			Log.i("jyy", "主线程已经停止");
		}
	}

	public void restartSelf() {
		Log.i("jyy", "主线程池线程重启");
		isStop = false;
	}

}
