/*
 * Loads one country off the main thread and, if that works, shows it as two action bar tabs.
 * onCreate passes the "STRING_I_NEED" code to CountryFetcherRunner. doInBackground makes two
 * requests through CountryHttpClient, lets JSONCountryParser combine the answers into a
 * CountryInfos, and copies the shown fields into a Geoname. onPostExecute runs on the main thread
 * and builds both tabs from that one Geoname. Any exception leaves the screen without tabs.
 */
package com.home.sat.countries;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.home.sat.countries.Model.CountryInfos;
import com.home.sat.countries.Model.Geoname;
import com.home.sat.countries.Tab.FirstTabFragment;
import com.home.sat.countries.Tab.MyTabListener;
import com.home.sat.countries.Tab.SecondTabFragment;

/**
 * Shows one country, whose code comes in "STRING_I_NEED", as two action bar tabs: its facts and
 * its place on a map.
 */
public class MainDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new CountryFetcherRunner().execute(getIntent().getStringExtra(
				"STRING_I_NEED"));
	}

	public class CountryFetcherRunner extends
			AsyncTask<String, Void, Geoname> {

		/**
		 * The test for an unknown code waits for a log entry under this tag to know the task has
		 * ended.
		 */
		private static final String TAG = "CountryFetcherRunner";

		@Override
		protected Geoname doInBackground(String... params) {
			try {
				CountryHttpClient client = new CountryHttpClient();
				// Java evaluates arguments left to right, so the place request (getCountryDataGeo)
				// is sent before the facts request (getCountryData).
				CountryInfos c = JSONCountryParser.getCountryGeo(
						client.getCountryDataGeo(params[0]),
						JSONCountryParser.getCountry(client
								.getCountryData(params[0])));

				Geoname g = new Geoname();
				g.countryCode = c.getCountryCode();
				g.countryName = c.getCountryName();
				g.capital = c.getCapital();
				// getCountry keeps the continent's name under continent.
				g.continentName = c.getContinent();
				g.population = c.getPopulation();
				g.currencyCode = c.getCurrencyCode();
				g.areaInSqKm = c.getAreaInSqKm();
				g.languages = c.getLanguages();
				// Geoname holds coordinates as text, so the floats become strings here; a latitude
				// of 40.4165f gives "40.4165".
				g.lat = String.valueOf(c.getLatitude());
				g.lng = String.valueOf(c.getLongitude());
				return g;
			} catch (Exception e) {
				// A failed fetch gives null to the parser, and an unknown code an empty list.
				Log.e(TAG, "Failed to load the country due to: " + e);
				// A null result makes onPostExecute add no tabs.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Geoname g) {
			super.onPostExecute(g);
			// Tabs are added only once data exists; both fragments are built from the same
			// Geoname.
			if (g != null) {
				ActionBar actionBar = getActionBar();
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
				actionBar.addTab(actionBar.newTab().setText(R.string.tab_facts)
						.setTabListener(new MyTabListener(FirstTabFragment
								.newInstance(g))));
				actionBar.addTab(actionBar.newTab().setText(R.string.tab_map)
						.setTabListener(new MyTabListener(SecondTabFragment
								.newInstance(g))));
			}
		}
	}
}
