// Stand-in for Firebase storage's StorageReference: a path under <firebase.local.dir>/storage.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        // Stray slashes stay here, unlike Firebase, which normalizes the child path.
        return new StorageReference(path + "/" + child);
    }

    public FileDownloadTask getFile(File destination) {
        File storage = new File(System.getProperty("firebase.local.dir", "stubs/firebase"), "storage");
        return new FileDownloadTask(new File(storage, path), destination);
    }
}
