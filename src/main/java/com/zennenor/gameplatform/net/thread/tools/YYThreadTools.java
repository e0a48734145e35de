/*
 * Turns a pool type key into an ExecutorService from Executors. The size argument counts only for
 * the fixed pool and, doubled, for the scheduled pool: 10 gives a scheduled pool of 20 core
 * threads. An unknown key throws instead of returning null.
 */
package com.zennenor.gameplatform.net.thread.tools;

import com.zennenor.gameplatform.net.thread.enums.YYThreadPoolEnum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YYThreadTools {
	/**
	 * 指定线程池的类型
	 * 
	 * @throws Exception
	 *             没有匹配的线程池类型时抛出
	 */
	public static ExecutorService builderByThreadType(int threadType, int POOL_SIZE) throws Exception {
		ExecutorService es = null;
		if (threadType == YYThreadPoolEnum.newFixedThreadPool.getKey()) {
			es = Executors.newFixedThreadPool(POOL_SIZE);
		} else if (threadType == YYThreadPoolEnum.newCachedThreadPool.getKey()) {
			es = Executors.newCachedThreadPool();
		} else if (threadType == YYThreadPoolEnum.newScheduledThreadPool.getKey()) {
			es = Executors.newScheduledThreadPool(POOL_SIZE * 2);
		} else if (threadType == YYThreadPoolEnum.newSingleThreadExecutor.getKey()) {
			es = Executors.newSingleThreadExecutor();
		}
		if (es == null) {
			throw new Exception("ExecutorService is null!!!");
		}
		return es;
	}
}
