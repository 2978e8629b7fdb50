package com.home.sat.countries;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.home.sat.countries.Model.Geoname;
import com.home.sat.countries.adapter.CountryAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity implements
		ActionBar.OnNavigationListener, AdapterView.OnItemClickListener,
		Serializable {

	private ProgressDialog p;
	/**
	 * The list is static, so it outlives this activity. PopulateCountries downloads only while it
	 * is empty, and only the first download to finish fills it.
	 */
	private static ArrayList<Country> countries = new ArrayList<Country>();
	private CountryAdapter CountriesAdapter;
	private com.google.android.gms.ads.AdView adView;
	private ListView list;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		list = findViewById(R.id.listView);
		// This interstitial is loaded on every start, even with no connection. It is separate from
		// the one created in LoadAdvertisingInters.
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();

		LoadAdvertising();
		// With no connection nothing is fetched, and the action bar, including its search item, is
		// hidden.
		if (IsInternetOn()) {
			LoadAdvertisingInters();
			PopulateCountries();
		}

		else
			getActionBar().hide();

	}

	private InterstitialAd mInterstitialAd;

	private void LoadAdvertising() {
		adView = this.findViewById(R.id.adViewMain);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(
						"E2AD5ED913C8FF787EA260ECBD57AD44")
				.build();

		adView.loadAd(adRequest);

	}

	private InterstitialAd newInterstitialAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.adMob_ID_inter_Main));

		return interstitialAd;
	}

	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(
						"E2AD5ED913C8FF787EA260ECBD57AD44")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Continent is matched as a substring of each country's continent. Both the full list and the
	 * filtered copy are put as Serializable extras, so every Country in them must be serializable.
	 */
	private void LoadCountriesByContinent(final String Continent,
			String ContinentName) {
		Intent i = new Intent(this, MainActivityDisplay.class);
		i.putExtra("CONTINENT", Continent);
		i.putExtra("CONTINENT_Full", countries);
		// Filtering works on a copy so the shared static list keeps all countries.
		ArrayList<Country> t = new ArrayList<Country>(countries);

		for (Iterator<Country> iter = t.iterator(); iter.hasNext();) {
			Country c = iter.next();

			if (!c.getContinent().contains(Continent)) {
				iter.remove();
			}

		}

		i.putExtra("CONTINENT_NAME", ContinentName);
		i.putExtra("LIST_COUNTIRES", t);
		startActivity(i);
	}

	private void PopulateCountries() {
		if (countries.size() == 0) {
			new PostFetcherRunner().execute(Locale.getDefault().getLanguage());
		} else
			ShowListViewCountries();
	}

	/**
	 * Only an exact CONNECTED state of the mobile or Wi-Fi network counts; connecting or any other
	 * state ends in false.
	 */
	public final boolean IsInternetOn() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (stateOf(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == android.net.NetworkInfo.State.CONNECTED
				|| stateOf(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == android.net.NetworkInfo.State.CONNECTED) {
			// if connected with mobile data or Wifi then return true
			return true;

		} else if (stateOf(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == android.net.NetworkInfo.State.DISCONNECTED
				|| stateOf(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == android.net.NetworkInfo.State.DISCONNECTED) {
			// not connected then return false
			return false;
		}

		return false;
	}

	/** A device without a mobile radio, or without Wi-Fi, has no network info for that type. */
	private static android.net.NetworkInfo.State stateOf(android.net.NetworkInfo info) {
		return info == null ? null : info.getState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_main_bar, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu
				.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {

				filterCountries(newText);

				return true;
			}

			// Returning false leaves the submit to SearchView's default handling, which uses the
			// searchable info set above.
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Below API 11 the query is ignored. Otherwise filtering needs text filtering enabled on list,
	 * by ShowListViewCountries; until then the query does nothing.
	 */
	private void filterCountries(String query) {
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			}

			else {
				if (TextUtils.isEmpty(query)) {

					list.clearTextFilter();

				} else {
					// Sets the initial value for the text filter.
					list.setFilterText(query);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_search) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Country item = (Country) l.getItemAtPosition(position);
		String codeCountry = item.getCodeCountry();
		Intent t = new Intent(this, MainDetailsActivity.class);
		t.putExtra("STRING_I_NEED", codeCountry);
		startActivity(t);

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	public void ShowListViewCountries() {
		CountriesAdapter = new CountryAdapter(this, countries);
		list = findViewById(R.id.listView);

		list.setAdapter(CountriesAdapter);
		// This enables the text filter that filterCountries drives from the search view.
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(this);
		if (CountriesAdapter != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CountriesAdapter.notifyDataSetChanged();

				}
			});
		}

	}

	public class PostFetcherRunner extends
			AsyncTask<String, Void, ArrayList<Country>> {

		private static final String TAG = "PostFetcherRunner";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled by the user. It stays up until onPostExecute dismisses
			// it or onDestroy cancels it.
			p = new ProgressDialog(MainActivity.this);
			p.setMessage("Please wait...It is downloading");
			p.setIndeterminate(false);
			p.setCancelable(false);
			p.show();

		}

		@Override
		protected ArrayList<Country> doInBackground(String... params) {
			// params[0] is the language code passed by PopulateCountries. The request is sent as a
			// POST with all parameters in the URL.
			String url = "http://api.geonames.org/countryInfoJSON?lang="
					+ params[0] + "&username=GEONAMES_USERNAME&formatted=true";
			DefaultHttpClient mHttpClient;
			try {
				mHttpClient = new DefaultHttpClient();
				HttpPost mHttpPost = new HttpPost(url);

				// Execute
				HttpResponse mHttpResponse;
				mHttpResponse = mHttpClient.execute(mHttpPost);

				// Check for a valid response
				StatusLine mResponseStatus = mHttpResponse.getStatusLine();
				// Only status 200 is parsed; any other status is logged and yields null.
				if (mResponseStatus.getStatusCode() == HttpStatus.SC_OK) {

					InputStream responseStream;

					// Retrieve inputstream
					responseStream = mHttpResponse.getEntity()
							.getContent();

					try {
						InputStreamReader isr = new InputStreamReader(
								responseStream);
						// We create a new builder
						GsonBuilder gsonb = new GsonBuilder();
						// Setup the pattern of the date
						gsonb.setDateFormat("M/d/yy hh:mm a");
						// We construct our gson object and we can use it
						Gson gson = gsonb.create();
						JsonObject jobj = gson.fromJson(isr, JsonObject.class);
						Geoname[] posts = gson.fromJson(jobj.get("geonames"),
								Geoname[].class);

						List<Geoname> list = Arrays.asList(posts);
						responseStream.close();

						// The sort is case-sensitive String order on countryName. A null name
						// throws, is caught below and yields null.
						Collections.sort(list, new Comparator<Geoname>() {
							@Override
							public int compare(Geoname country1,
									Geoname country2) {

								return country1.countryName
										.compareTo(country2.countryName);
							}
						});

						ArrayList<Country> fetched = new ArrayList<Country>();
						for (final Geoname post : list) {

							Country c = new Country(post.countryCode,
									post.countryName, post.capital,
									post.continent

							);
							// This runs on the background thread, so the countries go to this
							// task's own list; onPostExecute hands them to the shared static list.
							fetched.add(c);

						}

						return fetched;
					} catch (Exception e) {
						Log.e(TAG, "Failed to parse JSON due to: " + e);
						return null;

					}

				} else
					// Server response receives a status code different from 200
					Log.e(TAG,
							"Server responded with status code: "
									+ mResponseStatus.getStatusCode());
				return null;
			} catch (Exception e) {

				Log.e(TAG, "Failed to send HTTP POST request due to: " + e);
				return null;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<Country> result) {
			super.onPostExecute(result);
			// On success the display screen opens filtered to "EU". On failure no screen opens and
			// the dialog is closed.
			if (result != null) {
				// Only the first download to finish fills the shared list, here on the UI thread.
				if (countries.isEmpty())
					countries.addAll(result);
				ShowListViewCountries();
				LoadCountriesByContinent("EU", "Europe");
				p.dismiss();

			} else {
				p.dismiss();
			}

		}
	}

	private void LoadAdvertisingInters() {
		interstitial = new InterstitialAd(MainActivity.this);
		// Insert the Ad Unit ID
		interstitial
				.setAdUnitId(getString(R.string.adMob_ID_inter_Main));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(
						"E2AD5ED913C8FF787EA260ECBD57AD44")
				.build();
		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);

		// The interstitial is shown as soon as it finishes loading, with no further condition.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitial.show();

			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This refreshes the list in case the shared static list changed while the activity was
		// paused.
		if (CountriesAdapter != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CountriesAdapter.notifyDataSetChanged();

				}
			});
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the dialog from outliving the activity window it belongs to.
		if (p != null && p.isShowing()) // We HIDE our dialog box
			p.cancel();

	}

}
