// Stand-in for Firebase Realtime Database: DatabaseReference, a location in the in-memory database.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseReference extends Query {

    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<String>(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                childPath.add(name);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(nextPushKey());
    }

    // The root has no key.
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        database.set(path, toStored(value));
    }

    private static synchronized String nextPushKey() {
        // Milliseconds times 1000 leave room for 1000 pushes within one millisecond. Past that, or
        // if the clock goes back, the value just moves on by one, so keys stay unique and follow
        // creation order.
        long time = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        lastPushTime = time;
        // Fixed width, so that string order is creation order.
        return "-" + String.format(Locale.ROOT, "%019d", time);
    }

    // Strings, numbers and booleans are stored as they are, maps entry by entry, and any other
    // object as a map of its bean properties (getX() or isX() gives "x"). Nulls are left out, as
    // a null location is an empty one.
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object stored = toStored(entry.getValue());
                if (stored != null) {
                    map.put(String.valueOf(entry.getKey()), stored);
                }
            }
            return map;
        }
        for (Method method : value.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0 || method.getReturnType() == void.class
                    || method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String name = method.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                Object stored = toStored(method.invoke(value));
                if (stored != null) {
                    map.put(property, stored);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot read " + name + " of " + value.getClass().getName(), e);
            }
        }
        return map;
    }
}
