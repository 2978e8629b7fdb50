/*
 * Shows the country on a map. The camera is centred on its coordinates, and once the country's
 * flag image downloads a marker is added with the flag as its icon, the capital as title, and the
 * name and continent as snippet. The Geoname comes through the arguments set by newInstance. The
 * lifecycle methods forward to the MapView, which needs those calls to run its map.
 */
package com.home.sat.countries.Tab;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.home.sat.countries.Model.Geoname;
import com.home.sat.countries.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

public class SecondTabFragment extends Fragment  {

    GoogleMap map;
    MapView mapView;
    // Picasso holds its target weakly, so the fragment keeps it until the flag loads.
    private Target target;
    private static final String DESCRIBABLE_KEY = "g_key";

    public static SecondTabFragment newInstance(Geoname g) {
        SecondTabFragment tab = new SecondTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DESCRIBABLE_KEY, g);
        tab.setArguments(bundle);
        return tab;
    }

    public Geoname g=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_layout_second, container, false);
        g = (Geoname) getArguments().getSerializable(DESCRIBABLE_KEY);

        mapView = fragmentView.findViewById(R.id.mapview);
        // MapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        // This initialization has to happen before CameraUpdateFactory and BitmapDescriptorFactory
        // are used below.
        MapsInitializer.initialize(getActivity());
        if(g!=null){

            // Latitude and longitude are stored as strings and must parse as doubles; zoom 2 gives
            // a wide view around the country.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(g.lat),Double.parseDouble(g.lng)) , 2);
            map.animateCamera(cameraUpdate);

            // resolved here, while the fragment is still attached
            final String continentLabel = getString(R.string.continent);
            // The URL is built from the country code and later lowercased with Locale.ROOT, so
            // "FR" gives "fr.gif" even on a device whose own locale lowercases letters
            // differently.
            String url = "https://img.geonames.org/flags/x/"+g.countryCode+".gif";
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                     // A marker appears only when the flag loads; on failure the map shows only
                     // the centred camera.
                     map.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(g.lat),Double.parseDouble(g.lng)))
                            .title(g.capital)
                            .snippet(g.countryName + " " + continentLabel + " " + g.continentName)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));}
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Resizing to 50 by 45 with a centre crop keeps the marker icon small, whatever the
            // flag's proportions.
            Picasso.get().load(url.toLowerCase(Locale.ROOT)).resize(50,45).centerCrop().into(target);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        // Each lifecycle callback from here down is forwarded to the MapView so that it can start,
        // pause, free and destroy its map.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

}
