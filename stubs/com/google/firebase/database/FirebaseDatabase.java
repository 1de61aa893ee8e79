// Stand-in for Firebase Realtime Database: FirebaseDatabase, an in-memory database that lives as long as the process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // The whole tree. A location holds a Map (its children by name), a String, a Number or a
    // Boolean; a missing entry is an empty location.
    private final Map<String, Object> root = new HashMap<String, Object>();

    private final List<Registration> registrations = new ArrayList<Registration>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // Stores an already converted value (see DatabaseReference.setValue) and tells the listeners.
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            Map<String, Object> parent = root;
            for (String name : path.subList(0, path.size() - 1)) {
                Object child = parent.get(name);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    parent.put(name, child);
                }
                parent = (Map<String, Object>) child;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                parent.remove(last);
            } else {
                parent.put(last, value);
            }
        }
        // A write changes the data seen at its location, above it and below it.
        for (Registration registration : registrations) {
            List<String> listened = registration.query.path;
            if (startsWith(path, listened) || startsWith(listened, path)) {
                post(registration.query, registration.listener);
            }
        }
    }

    synchronized ValueEventListener addListener(Query query, ValueEventListener listener) {
        registrations.add(new Registration(query, listener));
        post(query, listener);
        return listener;
    }

    synchronized void removeListener(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    // Takes a copy of the data now and hands it to the listener on the main thread, as the real
    // database delivers its events.
    private void post(Query query, final ValueEventListener listener) {
        List<String> path = query.path;
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        final DataSnapshot snapshot = new DataSnapshot(key, copy(valueAt(path)), query.orderByChild);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object valueAt(List<String> path) {
        Object value = root;
        for (String name : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    // Maps are copied so that later writes do not change a snapshot already handed out; the
    // other values are immutable.
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new HashMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
