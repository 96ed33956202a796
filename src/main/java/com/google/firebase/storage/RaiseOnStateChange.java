/*
 * Carries one registered listener and the result read when the state change was seen. The listener
 * gets that result even if the task moves on before its executor runs this.
 */
package com.google.firebase.storage;

final class RaiseOnStateChange implements Runnable {
	private Object listener;
	private TaskListenerImpl owner;
	private StorageTask.ProvideError result;

	RaiseOnStateChange(TaskListenerImpl owner, Object listener, StorageTask.ProvideError result) {
		this.owner = owner;
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {

		// Same as RaiseOnAdd; used when onInternalStateChanged notifies already registered listeners.
		this.owner.onRaise.raise(this.listener, this.result);
	}
}
