/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a marker: where it stands and its style.
 */
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.MarkerStyle;

public class Marker {
    private final LngLat pos;
    private final MarkerStyle style;

    public Marker(LngLat pos, MarkerStyle style) {
        this.pos = pos;
        this.style = style;
    }

    public LngLat getPos() {
        return pos;
    }

    public MarkerStyle getStyle() {
        return style;
    }
}
