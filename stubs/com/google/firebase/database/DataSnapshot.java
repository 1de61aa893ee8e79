// Stand-in for Firebase Realtime Database: DataSnapshot, a copy of the data at a location when an event fired.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    // Children in the query's order: by the ordering property when there is one, ties and plain
    // locations by key.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    if (orderByChild != null) {
                        int result = compareValues(a.property(orderByChild), b.property(orderByChild));
                        if (result != 0) {
                            return result;
                        }
                    }
                    return a.key.compareTo(b.key);
                }
            });
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private Object property(String name) {
        return value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
    }

    // The real database's order of values: missing, booleans, numbers, strings, then objects.
    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    private static int compareValues(Object a, Object b) {
        int result = Integer.compare(rank(a), rank(b));
        if (result != 0) {
            return result;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    // Numbers are turned into the asked number type (a stored number may be any Number), and a
    // stored map into a new object of the asked class unless a map is what was asked for.
    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        if (value instanceof Map && !type.isInstance(value)) {
            return toObject((Map<String, Object>) value, type);
        }
        return value;
    }

    // Fills a new object through its public no-argument constructor and its setters; a stored
    // property without a setter is skipped.
    private static Object toObject(Map<String, Object> map, Class<?> type) {
        try {
            Object object = type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Object stored = map.get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                if (stored != null) {
                    method.invoke(object, convert(stored, method.getParameterTypes()[0]));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make a " + type.getName() + " from the stored data", e);
        }
    }
}
