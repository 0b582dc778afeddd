/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of PolygonStyleCreator. A new
 * creator is white with no line style.
 */
package org.belrotro.styles;

public class PolygonStyleCreatorModuleJNI {
    public static long new_PolygonStyleCreator() {
        return NativeObjects.create("PolygonStyleCreator", "color", 0xFFFFFFFFL, "lineStyle", 0L);
    }

    public static long PolygonStyleCreator_buildStyle(long ptr, PolygonStyleCreator self) {
        return NativeObjects.copy(ptr, "PolygonStyle");
    }

    public static String PolygonStyleCreator_getClassName(long ptr, PolygonStyleCreator self) {
        return NativeObjects.get(ptr, "className");
    }

    public static long PolygonStyleCreator_getLineStyle(long ptr, PolygonStyleCreator self) {
        return NativeObjects.share(NativeObjects.get(ptr, "lineStyle"));
    }

    public static Object PolygonStyleCreator_getManagerObject(long ptr, PolygonStyleCreator self) {
        return null;
    }

    public static void PolygonStyleCreator_setLineStyle(long ptr, PolygonStyleCreator self, long lineStyle, LineStyle lineStyleObject) {
        long held = NativeObjects.get(ptr, "lineStyle");
        NativeObjects.set(ptr, "lineStyle", NativeObjects.share(lineStyle));
        if (held != 0) NativeObjects.free(held);
    }

    public static long PolygonStyleCreator_swigGetRawPtr(long ptr, PolygonStyleCreator self) {
        return ptr;
    }

    public static void delete_PolygonStyleCreator(long ptr) {
        NativeObjects.free(ptr);
    }
}
