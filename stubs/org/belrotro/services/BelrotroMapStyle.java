/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the base map styles.
 */
package org.belrotro.services;

public enum BelrotroMapStyle {
    STANDARD_DAY
}
