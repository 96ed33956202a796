package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureRaise implements OnRaise {
	private StorageTask task;

	FailureRaise(StorageTask task) {
		this.task = task;
	}

	@Override
	public final void raise(Object obj, Object obj2) {
		OnFailureListener listener = (OnFailureListener) obj;
		StorageTask.ProvideError taskResult = (StorageTask.ProvideError) obj2;
		StorageTaskManager.getInstance().unRegister(this.task);
		listener.onFailure(taskResult.getError());
	}
}
