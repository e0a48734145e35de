/*
 * Singleton front end over the task queue and the dispatch loop. The first ShareInstance call
 * creates both singletons and starts the loop on its own thread. From then on, addTaskAction feeds
 * the queue, shutDownSelfAndClear pauses the loop and can prune the queue by priority, and
 * restartThread resumes it. getNewThreadId hands out sequential ids, which the queue uses to
 * refuse duplicates.
 */
package com.zennenor.gameplatform.net.thread.pool;

import com.zennenor.gameplatform.net.thread.enums.YYThreadDeepEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;
import com.zennenor.gameplatform.net.thread.listener.YYIThreadManager;
import com.zennenor.gameplatform.net.thread.tools.YYThreadQueue;
import com.zennenor.gameplatform.net.thread.tools.YYThreadRunManager;

/**
 * 主线程池管理者（对上接口）
 * 
 * 
 */
public class YYThreadPoolManager implements YYIThreadManager {

	private static YYThreadPoolManager _instance = null;

	public static YYThreadPoolManager ShareInstance() {
		if (_instance == null) {
			_instance = new YYThreadPoolManager();
			_instance.init();
		}
		return _instance;
	}

	// 保存线程的id
	private int threadCountId = 0;

	private void init() {
		threadCountId = 0;
		YYThreadQueue.shareInstance();
		YYThreadRunManager runManager = YYThreadRunManager.shareInstance();
		// The loop thread is started only here, so it runs once per manager instance.
		new Thread(runManager).start();
	}

	@Override
	public void addTaskAction(Object taskObject) {
		// The argument must be a YYTaskThread, or the cast throws ClassCastException.
		YYThreadQueue.shareInstance().addTask((YYTaskThread) taskObject);
	}

	@Override
	public void restartThread() {
		YYThreadRunManager.shareInstance().restartSelf();
	}

	@Override
	public void shutDownSelfAndClear(boolean isClear, int level) {
		// Dispatching stops even when isClear is false, and queued tasks then wait for
		// restartThread.
		YYThreadRunManager.shareInstance().shutDownSelf();
		if (isClear) {
			// A level matching none clears nothing.
			if (level == YYThreadDeepEnum.deepImpromptu.getKey()) {
				YYThreadQueue.shareInstance().clearOnlyImpromptu();
			} else if (level == YYThreadDeepEnum.deepSimple.getKey()) {
				YYThreadQueue.shareInstance().clearUpSimple();
			} else if (level == YYThreadDeepEnum.deepUnshakeable.getKey()) {
				YYThreadQueue.shareInstance().clearAll();
			}
		}
	}

	/**
	 * 从内部种子保存每个新建的线程id
	 */
	public synchronized int getNewThreadId() {
		// Returns the value before the increment, so the first call gives 0, the next gives 1, and
		// so on.
		threadCountId++;
		return threadCountId - 1;
	}

}
