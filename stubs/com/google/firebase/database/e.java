// Stand-in for the online database's root reference: reads <firebase.local.dir>/database.json and tells listeners on the main thread.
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

public class e {
    private final Set<m> a = Collections.synchronizedSet(new HashSet<m>());

    e() {
    }

    // Reads the file once; the listener is told unless b(listener) removed it first.
    public void a(final m listener) {
        a.add(listener);
        File file = new File(System.getProperty("firebase.local.dir", "stubs/firebase"), "database.json");
        Runnable delivery;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            final a_2 snapshot = new a_2(JsonParser.parseReader(reader));
            delivery = new Runnable() {
                @Override
                public void run() {
                    if (a.remove(listener)) {
                        listener.a(snapshot);
                    }
                }
            };
        } catch (IOException | JsonParseException ex) {
            final b_2 error = new b_2(ex);
            delivery = new Runnable() {
                @Override
                public void run() {
                    if (a.remove(listener)) {
                        listener.a(error);
                    }
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    public void b(m listener) {
        a.remove(listener);
    }
}
