/*
 * Stand-in for Google Play services' MarkerOptions, which is not served here: only the members
 * that the app calls, each kept in a field.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
    public Bitmap icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }
}
