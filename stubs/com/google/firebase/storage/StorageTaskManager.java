// Stand-in for Firebase storage's StorageTaskManager: keeps each download task until its outcome is told.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class StorageTaskManager {
    private static final StorageTaskManager instance = new StorageTaskManager();
    private final Set<StorageTask> inProgressTasks = Collections.synchronizedSet(new HashSet<StorageTask>());

    static StorageTaskManager getInstance() {
        return instance;
    }

    void ensureRegistered(StorageTask task) {
        inProgressTasks.add(task);
    }

    boolean unRegister(StorageTask task) {
        return inProgressTasks.remove(task);
    }
}
