/*
 * Stand-in for Google Play services' BitmapDescriptorFactory, which is not served here: the
 * stand-in markers take the bitmap itself as their icon.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static Bitmap fromBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
