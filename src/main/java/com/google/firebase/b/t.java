package com.google.firebase.b;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.internal.ad;
import com.google.android.gms.internal.e;
import com.google.android.gms.internal.k;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Per-task listener registry; each listener gets its own k, built from its executor and kept in b.
 */
final class t<TListenerType, TResult extends i.a_2> {
	j<TListenerType, TResult> e_3;
	private final Queue<TListenerType> a = new ConcurrentLinkedQueue<>();
	private int d;
	private i<TResult> c;
	private final HashMap<TListenerType, k> b = new HashMap<>();

	public t(i<TResult> task, int eventMask, j<TListenerType, TResult> resultDispatcher) {
		this.c = task;
		this.d = eventMask;
		this.e_3 = resultDispatcher;
	}

	public final void a() {
		// Notifies only when the task's n() bits overlap the event mask; listeners with no entry
		// in b are skipped.
		if ((this.c.n() & this.d) != 0) {
			TResult result = this.c.o();
			for (TListenerType listener : this.a) {
				k listenerExecutor = this.b.get(listener);
				if (listenerExecutor != null) {
					listenerExecutor.a(new w(this, listener, result));
				}
			}
		}
	}

	//用户监听Task状态活动
	public final void a(Activity activity, Executor executor, TListenerType listener) {
		ad.a(listener);
		boolean shouldNotify;
		k listenerExecutor;
		synchronized (this.c.a) {
			// Checked under the same lock that guards registration; the callback itself is
			// dispatched after the lock is released.
			if ((this.c.n() & this.d) != 0) {
				shouldNotify = true;
			} else {
				shouldNotify = false;
			}
			this.a.add(listener);
			listenerExecutor = new k(executor);
			this.b.put(listener, listenerExecutor);
			if (activity != null) {
				// isDestroyed exists only from API 17, so older versions skip this check.
				if (Build.VERSION.SDK_INT >= 17) {
					ad.b(!activity.isDestroyed(), "Activity is already destroyed!");
				}
				e.a().a(activity, listener, new u(this, listener));
			}
		}
		if (shouldNotify) {
			TResult result = this.c.o();
			listenerExecutor.a(new v(this, listener, result));
		}
	}

	/**
	 * Removes the listener from both the executor map and the queue under the task lock.
	 */
	public final void a(TListenerType listener) {
		ad.a(listener);
		synchronized (this.c.a) {
			this.b.remove(listener);
			this.a.remove(listener);
			e.a().a(listener);
		}
	}
}
