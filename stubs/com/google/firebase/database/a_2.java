// Stand-in for the online database's snapshot: one JSON value, its children in order, and Gson to turn it into a class.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    private final JsonElement a;

    a_2(JsonElement value) {
        this.a = value;
    }

    public Iterable<a_2> c() {
        List<a_2> children = new ArrayList<>();
        if (a.isJsonArray()) {
            for (JsonElement child : a.getAsJsonArray()) {
                children.add(new a_2(child));
            }
        } else if (a.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : a.getAsJsonObject().entrySet()) {
                children.add(new a_2(child.getValue()));
            }
        }
        return children;
    }

    public <T> T a(Class<T> type) {
        return new Gson().fromJson(a, type);
    }
}
