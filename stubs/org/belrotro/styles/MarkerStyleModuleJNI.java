/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of MarkerStyle.
 */
package org.belrotro.styles;

public class MarkerStyleModuleJNI {
    public static float MarkerStyle_getAnchorPointX(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "anchorX");
    }

    public static float MarkerStyle_getAnchorPointY(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "anchorY");
    }

    public static long MarkerStyle_getBitmap(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "bitmap");
    }

    public static String MarkerStyle_getClassName(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "className");
    }

    public static Object MarkerStyle_getManagerObject(long ptr, MarkerStyle self) {
        return null;
    }

    public static int MarkerStyle_getOrientationMode(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "orientation");
    }

    public static float MarkerStyle_getSize(long ptr, MarkerStyle self) {
        return NativeObjects.get(ptr, "size");
    }

    public static long MarkerStyle_swigGetRawPtr(long ptr, MarkerStyle self) {
        return ptr;
    }

    public static void delete_MarkerStyle(long ptr) {
        NativeObjects.free(ptr);
    }
}
