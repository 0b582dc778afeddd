/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a line style, as a polygon's outline.
 */
package org.belrotro.styles;

public class LineStyle extends Style {
    public LineStyle(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public static LineStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
        return (cPtr == 0) ? null : new LineStyle(cPtr, cMemoryOwn);
    }
}
