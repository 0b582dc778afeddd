/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): the SDK's log.
 */
package org.belrotro.utils;

public class Log {
    public static void error(String message) {
        android.util.Log.e("belrotro", message);
    }
}
