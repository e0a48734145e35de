package com.zennenor.gameplatform.net.thread.listener;

/**
 * Callers queue tasks here; a shutdown may keep, trim or empty the queues depending on the level
 * given.
 */
public interface YYIThreadManager {
	/**
	 * 向队列中添加任务
	 * 
	 * @param ob
	 *            任务体
	 */
	public void addTaskAction(Object ob);

	/**
	 * 重新启动线程池线程
	 * 
	 */
	public void restartThread();

	/**
	 * 关闭线程池线程和缓存队列
	 * 
	 * @param isClear
	 *            是否关闭队列
	 * @param level
	 *            关闭以后的队列级别
	 */
	public void shutDownSelfAndClear(boolean isClear, int level);
}
