/*
 * Stand-in for the map SDK (a renderer, not rebuilt here): turns an Android bitmap into one of the SDK, keeping its size.
 */
package org.belrotro.utils;

import org.belrotro.graphics.Bitmap;
import org.belrotro.styles.NativeObjects;

public class BitmapUtils {
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        return new Bitmap(NativeObjects.create("Bitmap", "width", bitmap.getWidth(), "height", bitmap.getHeight()), true);
    }
}
