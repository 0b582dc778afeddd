/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the kinds of marker animation.
 */
package org.belrotro.styles;

public enum AnimationType {
    ANIMATION_TYPE_SMOOTHSTEP, ANIMATION_TYPE_SPRING
}
