/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a bitmap of the SDK, known by its native pointer.
 */
package org.belrotro.graphics;

public class Bitmap {
    private final long swigCPtr;

    public Bitmap(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(Bitmap obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
