/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of MarkerStyleCreator. A new
 * creator is white, 20 units large, anchored at (0, -1), billboard-oriented and without bitmap.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyleCreatorModuleJNI {
    public static long new_MarkerStyleCreator() {
        return NativeObjects.create("MarkerStyleCreator", "color", 0xFFFFFFFFL, "size", 20f, "anchorX", 0f, "anchorY", -1f,
                "orientation", 0, "bitmap", 0L);
    }

    public static long MarkerStyleCreator_buildStyle(long ptr, MarkerStyleCreator self) {
        return NativeObjects.copy(ptr, "MarkerStyle");
    }

    public static float MarkerStyleCreator_getAnchorPointX(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "anchorX");
    }

    public static float MarkerStyleCreator_getAnchorPointY(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "anchorY");
    }

    public static long MarkerStyleCreator_getBitmap(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "bitmap");
    }

    public static String MarkerStyleCreator_getClassName(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "className");
    }

    public static Object MarkerStyleCreator_getManagerObject(long ptr, MarkerStyleCreator self) {
        return null;
    }

    public static int MarkerStyleCreator_getOrientationMode(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "orientation");
    }

    public static float MarkerStyleCreator_getSize(long ptr, MarkerStyleCreator self) {
        return NativeObjects.get(ptr, "size");
    }

    public static void MarkerStyleCreator_setAnchorPoint(long ptr, MarkerStyleCreator self, float x, float y) {
        NativeObjects.set(ptr, "anchorX", x);
        NativeObjects.set(ptr, "anchorY", y);
    }

    public static void MarkerStyleCreator_setAnchorPointX(long ptr, MarkerStyleCreator self, float x) {
        NativeObjects.set(ptr, "anchorX", x);
    }

    public static void MarkerStyleCreator_setAnchorPointY(long ptr, MarkerStyleCreator self, float y) {
        NativeObjects.set(ptr, "anchorY", y);
    }

    public static void MarkerStyleCreator_setBitmap(long ptr, MarkerStyleCreator self, long bitmap, Bitmap bitmapObject) {
        NativeObjects.set(ptr, "bitmap", bitmap);
    }

    public static void MarkerStyleCreator_setOrientationMode(long ptr, MarkerStyleCreator self, int mode) {
        NativeObjects.set(ptr, "orientation", mode);
    }

    public static void MarkerStyleCreator_setSize(long ptr, MarkerStyleCreator self, float size) {
        NativeObjects.set(ptr, "size", size);
    }

    public static long MarkerStyleCreator_swigGetRawPtr(long ptr, MarkerStyleCreator self) {
        return ptr;
    }

    public static void delete_MarkerStyleCreator(long ptr) {
        NativeObjects.free(ptr);
    }
}
