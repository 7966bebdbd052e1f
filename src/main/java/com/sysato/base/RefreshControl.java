/*
 * One background thread ticks every second over weakly keyed views. It posts each registered
 * runnable to its view once that view has been shown for its interval. Activities start and stop
 * the thread through a reference count. With waitCompleted, a holder waits for executeNext or a
 * 15-second timeout before firing again.
 */
package com.sysato.base;

import android.app.Activity;
import android.view.View;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 
 * 管理视图的刷新频率的控制器<br>
 * 尽量减少线程数
 * 
 */
public class RefreshControl {

	/**
	 * stopThread nulls this instance, so the next getIntance call builds a fresh one with an empty
	 * map.
	 */
	static RefreshControl _self = new RefreshControl();

	private final long INTERVAL = 1000;// 轮询间隔（毫秒）
	private final int TIME_OUT = 1000 * 15;// 等待完成的最大时间（毫秒）
	/**
	 * Weak keys let views be collected without being unregistered. All access synchronizes on the
	 * map itself.
	 */
	WeakHashMap<View, RefreshHolder> _container = new WeakHashMap<View, RefreshHolder>();
	private volatile boolean _isStop = false;
	private Thread _thread;

	/**
	 * 引用计数
	 */
	private int _count = 0;

	public RefreshControl() {

	}

	public static RefreshControl getIntance() {
		if (_self == null)
			_self = new RefreshControl();

		return _self;
	}

	/**
	 * Marks the view's runnable finished so a waitCompleted holder may fire at its next interval.
	 * Does nothing for an unregistered view.
	 */
	public void executeNext(View view) {

		RefreshHolder object = _container.get(view);
		if (object != null)
			object.completed = true;
	}

	/**
	 * 注册需要定时执行的线程<br>
	 * 线程运行在UI线程
	 * 
	 * @param view
	 *            运行的上下文
	 * @param runnable
	 *            线程
	 * @param interval
	 *            时间间隔（秒）
	 */
	public void registerRunnable(View view, Runnable runnable, long interval) {
		registerRunnable(view, runnable, interval, false);
	}

	/**
	 * 注册需要定时执行的线程<br>
	 * 线程运行在UI线程
	 * 
	 * @param view
	 *            运行的上下文
	 * @param runnable
	 *            线程
	 * @param interval
	 *            时间间隔（秒）
	 * @param waitCompleted
	 *            等待完成
	 */
	public void registerRunnable(View view, Runnable runnable, long interval,
			boolean waitCompleted) {
		// The interval is converted from seconds to milliseconds: 3 becomes 3000, so the runnable
		// fires after three ticks while the view is shown.
		interval *= 1000;

		synchronized (_container) {
			// Registering the same view again replaces its holder, which also resets its timer.
			_container.put(view, new RefreshHolder(runnable, interval,
					waitCompleted));
		}

	}

	/**
	 * 注销定时执行的线程
	 * 
	 * @param view
	 *            运行的上下文
	 */
	public void unregisterRunnable(View view) {
		synchronized (_container) {
			_container.remove(view);
		}
	}

	public void startThread(Activity activity) {

		_count++;

		if (_thread == null) {

			_isStop = false;
			_thread = new Thread() {
				@Override
				public void run() {
					execute();
				}
			};
			_thread.start();
		}

	}

	public void stopThread() {
		// While other activities still hold the thread, this only decrements. The last caller sets
		// the stop flag, waits up to one sleep for the loop to exit, then clears the thread,
		// instance and map.
		_count--;

		if (_count > 0)
			return;

		_isStop = true;

		try {
			_thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			_thread = null;
			_self = null;
			_container = null;
		}
	}

	private synchronized void execute() {

		while (!_isStop) {
			synchronized (_container) {
			Iterator<View> iterator = _container.keySet().iterator();
			while (iterator.hasNext()) {
				View view = iterator.next();
				RefreshHolder object = _container.get(view);

				// The timer advances only while the view is shown, so a hidden view keeps its
				// count.
				if (view.isShown()) {
					object.timer += INTERVAL;
					// Example: waitCompleted with interval 2000 and executeNext never called. The
					// tick skips until the timer reaches 15000, then posts the runnable and resets
					// the timer to 0.
					if (object.waitCompleted && !object.completed
							&& object.timer < TIME_OUT)
						continue;

					if (object.timer >= object.interval) {
						if (object.runnable != null) {
							// completed is cleared before posting, so the next cycle waits for
							// another executeNext.
							object.completed = false;
							view.post(object.runnable);
						}
						object.timer = 0;
					}
				}
			}
			}
			try {
				// The sleep runs outside the map lock, so registrations are not blocked during the
				// wait.
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class RefreshHolder {
		public long timer;
		public boolean waitCompleted = false;
		public boolean completed = false;
		public Runnable runnable;
		public long interval;

		public RefreshHolder(Runnable runnable, long interval,
				boolean waitCompleted) {
			super();
			this.runnable = runnable;
			this.interval = interval;
			this.waitCompleted = waitCompleted;
		}
	}

}
