/*
 * Delivers a failed storage task's error to an OnFailureListener, unregistering the task from
 * StorageTaskManager before the listener is called.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureRaise implements OnRaise {
	private StorageTask task;

	FailureRaise(StorageTask task) {
		this.task = task;
	}

	@Override
	public final void raise(Object listenerObject, Object resultObject) {
		OnFailureListener listener = (OnFailureListener) listenerObject;
		StorageTask.ProvideError taskResult = (StorageTask.ProvideError) resultObject;
		StorageTaskManager.getInstance().unRegister(this.task);
		listener.onFailure(taskResult.getError());
	}
}
