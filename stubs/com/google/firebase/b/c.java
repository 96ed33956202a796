// Stand-in for the online storage's file download task: copies a stored file into a local file in the background.
package com.google.firebase.b;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class c extends i<c.a_2> {

    c(final File source, final File destination) {
        q.a().a(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    error = ex;
                }
                b(new a_2(error), error == null);
            }
        }).start();
    }

    public static class a_2 implements i.a_2 {
        private final Exception a;

        a_2(Exception error) {
            this.a = error;
        }

        @Override
        public Exception a() {
            return a;
        }
    }
}
