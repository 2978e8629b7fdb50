/*
 * Stand-in for Google Play services' MapsInitializer, which is not served here: the stand-in maps
 * need no start.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
