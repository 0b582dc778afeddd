/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the base of marker styles.
 */
package org.belrotro.styles;

public class BaseMarkerStyle extends Style {
    public BaseMarkerStyle(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
