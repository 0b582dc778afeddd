/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the SDK's native objects, done in Java. Each
 * object is a table of values under its pointer; the *ModuleJNI bridges read and write them.
 * Freeing an object that is not there (freed already) is an error, as it would be natively.
 */
package org.belrotro.styles;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeObjects {
    private static final Map<Long, Map<String, Object>> objects = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(0x1000);

    private NativeObjects() {
    }

    /** A new object of the class, with the given key and value pairs. */
    public static long create(String className, Object... values) {
        Map<String, Object> object = new HashMap<>();
        object.put("className", className);
        for (int i = 0; i < values.length; i += 2) object.put((String) values[i], values[i + 1]);
        long ptr = next.addAndGet(16);
        objects.put(ptr, object);
        return ptr;
    }

    /** A copy of the object's values as a new object of another class. */
    static long copy(long ptr, String className) {
        long copy = create(className);
        objects.get(copy).putAll(live(ptr));
        objects.get(copy).put("className", className);
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long ptr, String key) {
        return (T) live(ptr).get(key);
    }

    static void set(long ptr, String key, Object value) {
        live(ptr).put(key, value);
    }

    static void free(long ptr) {
        if (objects.remove(ptr) == null) throw new IllegalStateException("native object " + ptr + " freed twice");
    }

    public static boolean exists(long ptr) {
        return objects.containsKey(ptr);
    }

    private static Map<String, Object> live(long ptr) {
        Map<String, Object> object = objects.get(ptr);
        if (object == null) throw new IllegalStateException("no native object at " + ptr);
        return object;
    }
}
