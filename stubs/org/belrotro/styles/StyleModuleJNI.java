/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of Style.
 */
package org.belrotro.styles;

public class StyleModuleJNI {
    public static String Style_getClassName(long ptr, Style self) {
        return NativeObjects.get(ptr, "className");
    }

    public static long Style_getColor(long ptr, Style self) {
        return NativeObjects.get(ptr, "color");
    }

    public static Object Style_getManagerObject(long ptr, Style self) {
        return null;
    }

    public static long Style_swigGetRawPtr(long ptr, Style self) {
        return NativeObjects.target(ptr);
    }

    public static void delete_Style(long ptr) {
        NativeObjects.free(ptr);
    }
}
