/*
 * Backs a list of countries, each row showing name, capital and flag, and filters them by a
 * substring of the name. getCount and getItem read CountryArrayList instead of the base adapter's
 * storage. The filter saves the full list in orig on its first run and replaces CountryArrayList
 * with the matches.
 */
package com.home.sat.countries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.sat.countries.Country;
import com.home.sat.countries.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class CountryAdapter extends ArrayAdapter<Country> {

    public  Context context;
    /**
     * The list currently shown; publishResults swaps it for each filter result.
     */
    public  ArrayList<Country> CountryArrayList;
    /**
     * The full list, captured on the first filter run; every later search starts from it, so
     * widening a query brings entries back.
     */
    public  ArrayList<Country> orig;

    public CountryAdapter(Context context, ArrayList<Country> CountryArrayList){
        super(context, 0, CountryArrayList);
        this.context=context;
        this.CountryArrayList=CountryArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Country country = getItem(position);

        // A recycled row is reused, and a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_country, parent, false);
        }

        TextView countryName = convertView.findViewById(R.id.txtCountry);
        TextView countryCapital = convertView.findViewById(R.id.txtCapital);

        // Hyphens become spaces, so "Guinea-Bissau" shows as "GUINEA BISSAU".
        countryName.setText(country.getNameCountry().toUpperCase().replace("-"," "));
        countryCapital.setText(country.getCapitalCountry());

        ImageView countryFlag = convertView.findViewById(R.id.imageView);

        String url = "http://www.geonames.org/flags/x/"+country.getCodeCountry()+".gif";

        // Picasso fetches the flag for this row, scaled to 250 by 175 with a centre crop.
        Picasso.get().load(url.toLowerCase(Locale.ROOT)).resize(250,175).centerCrop().into(countryFlag);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a background thread and hands the result to publishResults
                // on the UI thread.
                final FilterResults oReturn = new FilterResults();
                final ArrayList<Country> results = new ArrayList<>();
                if (orig == null) {
                    orig = CountryArrayList;
                }
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final Country country : orig) {
                            // The match is a case-insensitive substring test: "an" matches
                            // "France" and "Japan", and an empty constraint matches everything.
                            if (country.getNameCountry().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                results.add(country);
                            }
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swapping the list and notifying makes getCount and getItem use the new list on
                // the next redraw.
                CountryArrayList = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }

        };
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CountryArrayList.size();
    }

    @Override
    public Country getItem(int position) {
        return CountryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position in the current, possibly filtered, list.
        return position;
    }
}
