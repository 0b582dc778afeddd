/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a layer that keeps the markers put on it.
 */
package org.belrotro.layers;

import org.belrotro.vectorelements.Marker;

import java.util.ArrayList;
import java.util.List;

public class VectorElementLayer extends Layer {
    private final List<Marker> elements = new ArrayList<>();

    public void add(Marker marker) {
        elements.add(marker);
    }

    public void clear() {
        elements.clear();
    }

    public List<Marker> getAll() {
        return elements;
    }
}
