/*
 * Keeps the listeners of one StorageTask for one kind of event and hands them the task's final
 * result. addListener registers a listener with a CallbackHandler wrapping its executor, and posts
 * the result at once if the task's internal state already overlaps eventMask.
 * onInternalStateChanged posts the result to every registered listener whenever the state
 * overlaps. Delivery always goes through the OnRaise given at construction, which casts listener
 * and result to their real types. Given an Activity, addListener hands
 * ActivityLifecycleListener.runOnActivityStopped a ListenerRemoval for that listener. Registration
 * and removal both hold task.syncObject.
 */
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ActivityLifecycleListener;
import com.google.android.gms.internal.CallbackHandler;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Per-task listener registry; each listener gets its own CallbackHandler, built from its executor and kept in
 * handlerMap.
 */
final class TaskListenerImpl<TListenerType, TResult extends StorageTask.ProvideError> {
	OnRaise<TListenerType, TResult> onRaise;
	/**
	 * A concurrent queue, so iterating it does not throw ConcurrentModificationException while
	 * listeners are added or removed.
	 */
	private final Queue<TListenerType> listenerQueue = new ConcurrentLinkedQueue<>();
	private int eventMask;
	private StorageTask<TResult> task;
	/**
	 * Keyed by the listener object, so adding the same listener twice replaces its handler but
	 * leaves two queue entries, and the listener is then called twice per state change.
	 */
	private final HashMap<TListenerType, CallbackHandler> handlerMap = new HashMap<>();

	public TaskListenerImpl(StorageTask<TResult> task, int eventMask, OnRaise<TListenerType, TResult> resultDispatcher) {
		this.task = task;
		this.eventMask = eventMask;
		this.onRaise = resultDispatcher;
	}

	public final void onInternalStateChanged() {
		// Notifies only when the task's getInternalState() bits overlap the event mask; listeners
		// with no entry in handlerMap are skipped.
		if ((this.task.getInternalState() & this.eventMask) != 0) {
			// Read once and shared by every listener's runnable in this pass.
			TResult result = this.task.getFinalResult();
			for (TListenerType listener : this.listenerQueue) {
				CallbackHandler listenerExecutor = this.handlerMap.get(listener);
				if (listenerExecutor != null) {
					listenerExecutor.callBack(new RaiseOnStateChange(this, listener, result));
				}
			}
		}
	}

	//用户监听Task状态活动
	public final void addListener(Activity activity, Executor executor, TListenerType listener) {
		Preconditions.checkNotNull(listener);
		boolean shouldNotify;
		CallbackHandler listenerExecutor;
		synchronized (this.task.syncObject) {
			// Checked under the same lock that guards registration; the callback itself is
			// dispatched after the lock is released.
			if ((this.task.getInternalState() & this.eventMask) != 0) {
				shouldNotify = true;
			} else {
				shouldNotify = false;
			}
			this.listenerQueue.add(listener);
			// A new handler is made on each call, replacing any earlier one for the same listener.
			listenerExecutor = new CallbackHandler(executor);
			this.handlerMap.put(listener, listenerExecutor);
			if (activity != null) {
				// isDestroyed exists only from API 17, so older versions skip this check.
				if (Build.VERSION.SDK_INT >= 17) {
					Preconditions.checkState(!activity.isDestroyed(), "Activity is already destroyed!");
				}
				ActivityLifecycleListener.getInstance().runOnActivityStopped(activity, listener, new ListenerRemoval(this, listener));
			}
		}
		if (shouldNotify) {
			TResult result = this.task.getFinalResult();
			listenerExecutor.callBack(new RaiseOnAdd(this, listener, result));
		}
	}

	/**
	 * Removes the listener from both the executor map and the queue under the task lock.
	 */
	public final void removeListener(TListenerType listener) {
		Preconditions.checkNotNull(listener);
		synchronized (this.task.syncObject) {
			this.handlerMap.remove(listener);
			this.listenerQueue.remove(listener);
			// Also drops the activity-stop hook that addListener registered under the same
			// listener.
			ActivityLifecycleListener.getInstance().removeCookie(listener);
		}
	}
}
