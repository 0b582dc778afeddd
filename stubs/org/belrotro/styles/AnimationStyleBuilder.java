/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): collects the values of an AnimationStyle.
 */
package org.belrotro.styles;

public class AnimationStyleBuilder {
    private AnimationType fadeType, sizeType;
    private float phaseIn, phaseOut;

    public void setFadeAnimationType(AnimationType type) {
        fadeType = type;
    }

    public void setSizeAnimationType(AnimationType type) {
        sizeType = type;
    }

    public void setPhaseInDuration(float seconds) {
        phaseIn = seconds;
    }

    public void setPhaseOutDuration(float seconds) {
        phaseOut = seconds;
    }

    public AnimationStyle buildStyle() {
        return new AnimationStyle(fadeType, sizeType, phaseIn, phaseOut);
    }
}
