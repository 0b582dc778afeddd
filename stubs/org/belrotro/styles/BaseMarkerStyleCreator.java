/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the base of marker style creators; the
 * animation is kept with the creator's values and passes on to the styles it builds.
 */
package org.belrotro.styles;

public class BaseMarkerStyleCreator extends StyleCreator {
    public BaseMarkerStyleCreator(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public void setAnimationStyle(AnimationStyle style) {
        NativeObjects.set(getCPtr(this), "animationStyle", style);
    }
}
