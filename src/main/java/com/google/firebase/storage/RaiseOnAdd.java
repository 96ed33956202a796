/*
 * A Runnable that a listener's CallbackHandler runs to hand one listener a result through its
 * owner's OnRaise. TaskListenerImpl.addListener creates it when the task already matches the event
 * mask at registration.
 */
package com.google.firebase.storage;

// Status listener callback task, run on setted executor.
final class RaiseOnAdd implements Runnable {
	private Object listener;
	private TaskListenerImpl owner;
	private StorageTask.ProvideError result;

	RaiseOnAdd(TaskListenerImpl owner, Object listener, StorageTask.ProvideError result) {
		this.owner = owner;
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {
		// Delivers the result captured at construction, not the task's current one.
		this.owner.onRaise.raise(this.listener, this.result);
	}
}
