/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a colour. A colour has no other native state, so this stand-in
 * keeps its packed 0xAARRGGBB value where the SDK keeps a pointer.
 */
package org.belrotro.graphics;

public class ARGB {
    private final long swigCPtr;

    public ARGB(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(ARGB obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
