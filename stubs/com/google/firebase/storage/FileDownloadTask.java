// Stand-in for Firebase storage's FileDownloadTask: copies a stored file into a local file in the background.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(final File source, final File destination) {
        StorageTaskManager.getInstance().ensureRegistered(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    error = ex;
                }
                finish(new TaskSnapshot(error), error == null);
            }
        }).start();
    }

    /**
     * Holds only the error, unlike Firebase's snapshot, which also reports bytes transferred and
     * the total.
     */
    public static class TaskSnapshot implements StorageTask.ProvideError {
        private final Exception error;

        TaskSnapshot(Exception error) {
            this.error = error;
        }

        @Override
        public Exception getError() {
            return error;
        }
    }
}
