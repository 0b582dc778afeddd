/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of PolygonStyle.
 */
package org.belrotro.styles;

public class PolygonStyleModuleJNI {
    public static String PolygonStyle_getClassName(long ptr, PolygonStyle self) {
        return NativeObjects.get(ptr, "className");
    }

    public static long PolygonStyle_getLineStyle(long ptr, PolygonStyle self) {
        return NativeObjects.share(NativeObjects.get(ptr, "lineStyle"));
    }

    public static Object PolygonStyle_getManagerObject(long ptr, PolygonStyle self) {
        return null;
    }

    public static long PolygonStyle_swigGetRawPtr(long ptr, PolygonStyle self) {
        return ptr;
    }

    public static void delete_PolygonStyle(long ptr) {
        NativeObjects.free(ptr);
    }
}
