/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a point, x the longitude and y the latitude.
 */
package org.belrotro.core;

public class LngLat {
    private final double x, y;

    public LngLat(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
