/*
 * Holds pending tasks in three FIFO lists, one per priority level, plus a set of every accepted
 * thread id. addTask refuses an id already in the set. getTask drains the most urgent non-empty
 * list first. An id stays in the set after its task is handed out, so it is refused again until a
 * clear method rebuilds the set from the tasks still queued. Every method locks on the single
 * instance: the synchronized blocks on instance and the synchronized clear methods share one
 * monitor.
 */
package com.zennenor.gameplatform.net.thread.tools;

import android.util.Log;

import com.zennenor.gameplatform.net.thread.enums.YYThreadDeepEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class YYThreadQueue {

	private static YYThreadQueue instance;

	public static YYThreadQueue shareInstance() {
		if (instance == null) {
			instance = new YYThreadQueue();
			instance.init();
		}
		return instance;
	}

	// 非常不紧急
	private LinkedList<YYTaskThread> taskImpromptu;
	// 稍微紧急
	private LinkedList<YYTaskThread> taskSimple;
	// 非常紧急
	private LinkedList<YYTaskThread> taskUnshakeable;
	// 保存所有线程的Id
	private Set<Integer> taskIds;

	private void init() {
		
		taskImpromptu = new LinkedList<YYTaskThread>();
		taskSimple = new LinkedList<YYTaskThread>();
		taskUnshakeable = new LinkedList<YYTaskThread>();
		taskIds = new HashSet<Integer>();
	}

	public void addTask(YYTaskThread taskThread) {
		synchronized (YYThreadQueue.instance) {
			// isHave records the id as a side effect, so a task whose depth matches no level is
			// dropped while its id is still kept.
			if (!isHave(taskThread.getThreadId())) {
				if (taskThread.getThreadDeep() == YYThreadDeepEnum.deepImpromptu.getKey()) {
					taskImpromptu.addLast(taskThread);
					Log.i("jyy", "增加一个任务,深度是0");
				} else if (taskThread.getThreadDeep() == YYThreadDeepEnum.deepSimple.getKey()) {
					taskSimple.addLast(taskThread);
					Log.i("jyy", "增加一个任务,深度是1");
				} else if (taskThread.getThreadDeep() == YYThreadDeepEnum.deepUnshakeable.getKey()) {
					// 非常紧急
					taskUnshakeable.addLast(taskThread);
					Log.i("jyy", "增加一个任务,深度是2");
				}
			}
		}
	}

	public YYTaskThread getTask() {
		synchronized (YYThreadQueue.instance) {
			YYTaskThread taskThread = null;
			// Strict priority: with one task in each list, three calls return the urgent, then the
			// simple, then the impromptu task.
			if (taskUnshakeable.size() > 0) {
				taskThread = taskUnshakeable.removeFirst();
			} else if (taskSimple.size() > 0) {
				taskThread = taskSimple.removeFirst();
			} else if (taskImpromptu.size() > 0) {
				taskThread = taskImpromptu.removeFirst();
			}
			return taskThread;
		}
	}

	/**
	 * 查找其中的是否存在指定Id的线程
	 * 
	 * @param threadId
	 * @return true:存在;false:不存在
	 */
	private boolean isHave(int threadId) {
		synchronized (YYThreadQueue.instance) {
			boolean isTrue = false;
			if (taskIds.contains(threadId)) {
				isTrue = true;
			} else {
				Log.i("jyy", "新增一个线程到任务队列");
				// 如果没有找到，则将此id存入一个队列
				taskIds.add(threadId);
				isTrue = false;
			}
			return isTrue;
		}
	}

	private YYThreadQueue() {
	}

	/**
	 * 清除非紧急情况的任务，仅任务非常不紧急
	 */
	public synchronized void clearOnlyImpromptu() {
		taskImpromptu.clear();
		// The id set is rebuilt from the surviving tasks, so only ids of dropped tasks can be
		// added again.
		taskIds.clear();
		for (int i = 0; i < taskSimple.size(); i++) {
			taskIds.add(taskSimple.get(i).getThreadId());
		}
		for (int i = 0; i < taskUnshakeable.size(); i++) {
			taskIds.add(taskUnshakeable.get(i).getThreadId());
		}
	}

	/**
	 * 清除稍微紧急的任务，即任务稍微紧急通知也清除掉
	 */
	public synchronized void clearUpSimple() {
		taskImpromptu.clear();
		taskSimple.clear();
		taskIds.clear();
		for (int i = 0; i < taskUnshakeable.size(); i++) {
			taskIds.add(taskUnshakeable.get(i).getThreadId());
		}
	}

	/**
	 * 清除所有任务
	 */
	public synchronized void clearAll() {
		taskIds.clear();
		taskImpromptu.clear();
		taskSimple.clear();
		taskUnshakeable.clear();
	}

}
