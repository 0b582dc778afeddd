/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the options of a map view.
 */
package org.belrotro.components;

import org.belrotro.core.Range;

public class Options {
    private Range zoomRange;

    public void setZoomRange(Range zoomRange) {
        this.zoomRange = zoomRange;
    }
}
