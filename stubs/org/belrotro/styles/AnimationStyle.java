/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): how a marker fades and grows in and out.
 */
package org.belrotro.styles;

public class AnimationStyle {
    final AnimationType fadeType, sizeType;
    final float phaseIn, phaseOut;

    AnimationStyle(AnimationType fadeType, AnimationType sizeType, float phaseIn, float phaseOut) {
        this.fadeType = fadeType;
        this.sizeType = sizeType;
        this.phaseIn = phaseIn;
        this.phaseOut = phaseOut;
    }
}
