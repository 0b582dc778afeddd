/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a range of values, such as the allowed zoom.
 */
package org.belrotro.core;

public class Range {
    private final float min, max;

    public Range(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
