/*
 * Provides one lazily created scheduler with four core threads through getInstance, with all
 * delays and periods in seconds. After shutdown, the next schedule call replaces the stopped
 * executor with a new one, and tasks scheduled earlier are not carried over.
 */
package com.altetro.wealth.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadScheduledManager {
	private final int corePoolSize = 4;

	private ScheduledThreadPoolExecutor executor;

	public ThreadScheduledManager() {
		executor = new ScheduledThreadPoolExecutor(corePoolSize);
	}

	public static ThreadScheduledManager getInstance() {
		return ThreadScheduledManagerHelper.manager;
	}

	/**
	 * The holder is initialised on the first getInstance call, and class initialisation creates
	 * the manager only once across threads.
	 */
	private static class ThreadScheduledManagerHelper {
		private static ThreadScheduledManager manager = new ThreadScheduledManager();
	}

	public void executeDelay(Runnable r, long delay) {
		if (executor.isShutdown()) {
			executor = new ScheduledThreadPoolExecutor(corePoolSize);
		}

		executor.schedule(r, delay, TimeUnit.SECONDS);
	}

	/**
	 *
	 * @param r
	 * @param initialDelay 第一次启动的延时时间
	 * @param period  后面每次启动的间隔时间
	 */
	public void executePeriod(Runnable r, long initialDelay, long period) {

		if(executor.isShutdown()){
			executor = new ScheduledThreadPoolExecutor(corePoolSize);
		}

        // The period runs between start times; if r throws, later runs are suppressed.
        executor.scheduleAtFixedRate(r, initialDelay, period, TimeUnit.SECONDS);
	}

	public void shutdown() {

		executor.shutdown();
	}

}
