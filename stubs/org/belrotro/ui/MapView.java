/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the map view keeps its layers, options, focal point and zoom, and shows a plain
 * background where the map would be.
 */
package org.belrotro.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import org.belrotro.components.Layers;
import org.belrotro.components.Options;
import org.belrotro.core.LngLat;

public class MapView extends View {
    private final Layers layers = new Layers();
    private final Options options = new Options();
    private LngLat focalPoint;
    private float zoom;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E8F5E9"));
    }

    public Layers getLayers() {
        return layers;
    }

    public Options getOptions() {
        return options;
    }

    public void setFocalPointPosition(LngLat pos, float durationSeconds) {
        focalPoint = pos;
    }

    public LngLat getFocalPointPosition() {
        return focalPoint;
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }
}
