/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the native bridge of StyleCreator.
 */
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;

public class StyleCreatorModuleJNI {
    public static String StyleCreator_getClassName(long ptr, StyleCreator self) {
        return NativeObjects.get(ptr, "className");
    }

    public static long StyleCreator_getColor(long ptr, StyleCreator self) {
        return NativeObjects.get(ptr, "color");
    }

    public static void StyleCreator_setColor(long ptr, StyleCreator self, long color, ARGB colorObject) {
        NativeObjects.set(ptr, "color", color);
    }

    public static Object StyleCreator_getManagerObject(long ptr, StyleCreator self) {
        return null;
    }

    public static long StyleCreator_swigGetRawPtr(long ptr, StyleCreator self) {
        return ptr;
    }

    public static void delete_StyleCreator(long ptr) {
        NativeObjects.free(ptr);
    }
}
