/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the SDK's native objects, done in Java. Each
 * object is a table of values under its pointer; the *ModuleJNI bridges read and write them.
 * A pointer is one reference to its object, and share hands out another: the object lives until
 * its last reference is freed, and then lets go of the line style it holds. Freeing a reference
 * that is not there (freed already) is an error, as it would be natively.
 */
package org.belrotro.styles;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeObjects {
    private static final Map<Long, Map<String, Object>> objects = new ConcurrentHashMap<>();
    /** Each reference handed out, with the object it refers to. */
    private static final Map<Long, Long> references = new ConcurrentHashMap<>();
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
        references.put(ptr, ptr);
        return ptr;
    }

    /** A new reference to the object that ptr refers to; 0 stays 0. */
    static synchronized long share(long ptr) {
        if (ptr == 0) return 0;
        long reference = next.addAndGet(16);
        references.put(reference, target(ptr));
        return reference;
    }

    /** The object that ptr refers to, the same for every reference to it. */
    static long target(long ptr) {
        Long object = references.get(ptr);
        if (object == null) throw new IllegalStateException("no native object at " + ptr);
        return object;
    }

    /** A copy of the object's values as a new object of another class. */
    static long copy(long ptr, String className) {
        long copy = create(className);
        objects.get(copy).putAll(live(ptr));
        objects.get(copy).put("className", className);
        if (objects.get(copy).get("lineStyle") != null)
            objects.get(copy).put("lineStyle", share(get(copy, "lineStyle")));
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long ptr, String key) {
        return (T) live(ptr).get(key);
    }

    static void set(long ptr, String key, Object value) {
        live(ptr).put(key, value);
    }

    static synchronized void free(long ptr) {
        Long object = references.remove(ptr);
        if (object == null) throw new IllegalStateException("native object " + ptr + " freed twice");
        if (references.containsValue(object)) return;
        Object lineStyle = objects.remove(object).get("lineStyle");
        if (lineStyle != null && (Long) lineStyle != 0) free((Long) lineStyle);
    }

    public static boolean exists(long ptr) {
        return references.containsKey(ptr);
    }

    private static Map<String, Object> live(long ptr) {
        return objects.get(target(ptr));
    }
}
