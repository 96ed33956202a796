// Stand-in for Firebase storage's StorageTask: keeps the outcome and tells its listeners through TaskListenerImpl on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class StorageTask<R extends StorageTask.ProvideError> {
    // State bits returned by getInternalState(); a TaskListenerImpl tells its listeners when they overlap its event mask.
    static final int RUNNING = 1;
    static final int SUCCEEDED = 2;
    static final int FAILED = 4;

    final Object syncObject = new Object();
    private int currentState = RUNNING;
    private R finalResult;
    private final TaskListenerImpl<OnSuccessListener<? super R>, R> successManager = new TaskListenerImpl<>(this, SUCCEEDED,
            new OnRaise<OnSuccessListener<? super R>, R>() {
                @Override
                public void raise(OnSuccessListener<? super R> listener, R result) {
                    StorageTaskManager.getInstance().unRegister(StorageTask.this);
                    listener.onSuccess(result);
                }
            });
    @SuppressWarnings("unchecked")
    private final TaskListenerImpl<OnFailureListener, R> failureManager = new TaskListenerImpl<>(this, FAILED, new FailureRaise(this));

    public interface ProvideError {
        Exception getError();
    }

    int getInternalState() {
        return currentState;
    }

    R getFinalResult() {
        return finalResult;
    }

    /**
     * Only success and failure listeners exist here; Firebase's task also takes progress, pause,
     * cancel and completion listeners.
     */
    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        successManager.addListener(null, null, listener);
        return this;
    }

    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        failureManager.addListener(null, null, listener);
        return this;
    }

    // Called once by the subclass when the work ends; the lock keeps registration and telling apart.
    final void finish(R result, boolean succeeded) {
        synchronized (syncObject) {
            finalResult = result;
            currentState = succeeded ? SUCCEEDED : FAILED;
            successManager.onInternalStateChanged();
            failureManager.onInternalStateChanged();
        }
    }
}
