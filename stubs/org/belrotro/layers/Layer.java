/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): a map layer. It draws nothing.
 */
package org.belrotro.layers;

public class Layer {
}
