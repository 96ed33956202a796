// Stand-in for Firebase's DatabaseReference (the root one): reads <firebase.local.dir>/database.json and tells listeners on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final Set<ValueEventListener> listeners = Collections.synchronizedSet(new HashSet<ValueEventListener>());

    DatabaseReference() {
    }

    // Reads the file once; the listener is told once, unless removeEventListener removed it first.
    public void addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        File file = new File(System.getProperty("firebase.local.dir", "stubs/firebase"), "database.json");
        Runnable delivery;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            final DataSnapshot snapshot = new DataSnapshot(JsonParser.parseReader(reader));
            delivery = new Runnable() {
                @Override
                public void run() {
                    // Firebase keeps calling a value listener on every later change until it is
                    // removed; here delivery removes it, so its first call is its last.
                    if (listeners.remove(listener)) {
                        listener.onDataChange(snapshot);
                    }
                }
            };
        } catch (IOException | JsonParseException ex) {
            final DatabaseError error = new DatabaseError(ex);
            delivery = new Runnable() {
                @Override
                public void run() {
                    if (listeners.remove(listener)) {
                        listener.onCancelled(error);
                    }
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
