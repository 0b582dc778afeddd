/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): makes the layers a map view shows.
 */
package org.belrotro.services;

import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;

public class BelrotroServices {

    public static VectorElementLayer createVectorElementLayer() {
        return new VectorElementLayer();
    }

    public static Layer createBaseMap(BelrotroMapStyle style) {
        return new Layer();
    }
}
