/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): how a marker turns with the map.
 */
package org.belrotro.styles;

public enum MarkerOrientation {
    BILLBOARD_2D, BILLBOARD_3D, GROUND;

    public int swigValue() {
        return ordinal();
    }

    public static MarkerOrientation swigToEnum(int value) {
        return values()[value];
    }
}
