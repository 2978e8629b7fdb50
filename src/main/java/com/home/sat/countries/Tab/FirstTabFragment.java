/*
 * Shows one country's name, capital, population, currency, area and languages, then loads a banner
 * ad and an interstitial ad. The country arrives as a Geoname that newInstance stores in the
 * fragment arguments and onCreateView reads back, so the fragment has to be created through
 * newInstance. The text fields are filled only when that Geoname is present, but both ads load
 * either way.
 */
package com.home.sat.countries.Tab;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.home.sat.countries.Model.Geoname;
import com.home.sat.countries.R;
import com.home.sat.countries.adapter.Utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class FirstTabFragment extends Fragment {
    /**
     * Bundle key that newInstance writes and onCreateView reads, so the two must stay equal.
     */
    private static final String DESCRIBABLE_KEY = "g_key";
    private InterstitialAd interstitial;
    private AdView adView;

    /**
     * Keeping the Geoname in the arguments, not in a field, lets a fragment that the system
     * recreates still find its country.
     */
    public static FirstTabFragment newInstance(Geoname g) {
        FirstTabFragment tab = new FirstTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DESCRIBABLE_KEY, g);
        tab.setArguments(bundle);
        return tab;
    }

    public Geoname g=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout fragmentView = (LinearLayout) inflater.inflate(R.layout.fragment_layout_first, container, false);
        g = (Geoname) getArguments().getSerializable(DESCRIBABLE_KEY);

        TextView txtCountryName = fragmentView.findViewById(R.id.txtResultCountryName);
        TextView txtCountryCapital = fragmentView.findViewById(R.id.txtResultCountryCapital);
        TextView txtPopulation = fragmentView.findViewById(R.id.txtResultPopulation);
        TextView txtCurrencyCode = fragmentView.findViewById(R.id.txtResultCurrencyCode);
        TextView txtAreaInKm = fragmentView.findViewById(R.id.txtResultAreaInKm);
        TextView txtLanguages = fragmentView.findViewById(R.id.txtResultLanguages);

        // With no Geoname the text views keep whatever the layout gives them.
        if(g!=null){
            txtCountryName.setText(g.countryName.toUpperCase());
            txtCountryCapital.setText(g.capital.toUpperCase());

            // The pattern has no decimal places, so fractions are rounded away: an area of 1234.7
            // shows as "1,235". The same formatter serves population and area.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            // Population must parse as a double or this throws. The pattern groups by threes, so
            // 1234567 shows as "1,234,567" with the default locale's separator.
            String formattedPopulation = formatter.format( Double.parseDouble(g.population));
            txtPopulation.setText(formattedPopulation);

            // Currency.getInstance throws for a code it does not know; the name comes back in the
            // default locale, so "USD" reads "US Dollar" on an English device.
            String currencyName = Utils.getCurrencyName(g.currencyCode);
            txtCurrencyCode.setText(currencyName.toUpperCase());

            String areaInKilometers = formatter.format(Double.parseDouble(g.areaInSqKm));
            txtAreaInKm.setText(areaInKilometers);

            String[] languages;
            // Entries such as "en-US,fr" give "en" and "fr". A shorter entry is taken whole, so an
            // empty languages field gives an empty name.
            languages = g.languages.split(",");
            String languagesList="";
            for (int i=0; i<languages.length; i++) {
                // Each language is named in itself, so "fr" becomes "français" before the list is
                // uppercased.
                Locale locale = new Locale(languages[i].substring(0,Math.min(2,languages[i].length())));
                languagesList += locale.getDisplayName(locale);

                // The separator goes only between entries: "en,fr" gives two lines with no
                // trailing break, and a single entry gets none.
                if(languages.length> 1) {
                    if(i < languages.length-1) {
                        languagesList += System.getProperty("line.separator");
                    }
                }
            }
            txtLanguages.setText(languagesList.toUpperCase());
        }

        // The two ad loads run after the details are filled, and they run even when the Geoname is
        // missing.
        LoadAdvertising(fragmentView);
        LoadAdvertisingInters(fragmentView);
        return fragmentView;
    }

    private void LoadAdvertising(LinearLayout fragmentView){
        // The request marks the emulator and one fixed device as test devices, so those receive
        // test ads.
        adView  = fragmentView.findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("E29053B2D49DFAE9FF541E29D281D016")
                .build();

        adView.loadAd(adRequest);
    }

    private void LoadAdvertisingInters(LinearLayout fragmentView){
        // A new interstitial is created on every onCreateView, with its unit ID taken from string
        // resources.
        interstitial = new InterstitialAd(fragmentView.getContext());
        interstitial.setAdUnitId(getString(R.string.adMob_ID_inter_Main));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("E29053B2D49DFAE9FF541E29D281D016")
                .build();

        interstitial.loadAd(adRequest);
        // The interstitial shows itself as soon as it loads, covering the tab without any user
        // action.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
    }
}
