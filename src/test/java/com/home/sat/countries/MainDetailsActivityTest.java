/*
 * Tests the details screen against the served data: the facts tab's text, the map tab's camera and
 * marker, an unknown code, and the parser and client on input the service does not give. Each test
 * opens the activity with only a code, as a tap in the country list does. The fetch runs on a
 * background thread, so the tests wait on views, tabs or logs instead of asserting at once.
 */
package com.home.sat.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.home.sat.countries.adapter.Utils;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHost.start();
	}

	/**
	 * Puts only "STRING_I_NEED" in the intent, as onItemClick in MainActivityDisplay does.
	 */
	private MainDetailsActivity open(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDetailsActivity.class);
		intent.putExtra("STRING_I_NEED", code);
		return Robolectric.buildActivity(MainDetailsActivity.class, intent).setup().get();
	}

	private String text(MainDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void factsTabShowsTheCountry() throws Exception {
		MainDetailsActivity activity = open("DE");
		// This view exists only after onPostExecute has added the tabs and the facts fragment is
		// attached.
		TestHost.waitFor(() -> activity.findViewById(R.id.txtResultCountryName) != null);
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, activity.getActionBar().getNavigationMode());
		assertEquals(2, activity.getActionBar().getTabCount());
		// The facts are shown in upper case, with thousands separators in population and area.
		assertEquals("GERMANY", text(activity, R.id.txtResultCountryName));
		assertEquals("BERLIN", text(activity, R.id.txtResultCountryCapital));
		assertEquals("82,927,922", text(activity, R.id.txtResultPopulation));
		assertEquals("EURO", text(activity, R.id.txtResultCurrencyCode));
		assertEquals("357,021", text(activity, R.id.txtResultAreaInKm));

		MainDetailsActivity spain = open("ES");
		TestHost.waitFor(() -> spain.findViewById(R.id.txtResultLanguages) != null);
		// Each language goes on its own line.
		assertEquals("ESPAÑOL\nCATALÀ\nGALEGO\nEUSKARA\nOCCITAN", text(spain, R.id.txtResultLanguages));

		MainDetailsActivity bouvet = open("BV");
		TestHost.waitFor(() -> bouvet.findViewById(R.id.txtResultLanguages) != null);
		// Bouvet Island's data gives no languages, so the field stays empty.
		assertEquals("", text(bouvet, R.id.txtResultLanguages));
		// Gold is a currency that no locale uses.
		assertEquals("XAU", Utils.getCurrencySymbol("XAU"));
	}

	@Test
	public void mapTabMarksTheCapitalWithTheFlag() throws Exception {
		MainDetailsActivity activity = open("ES");
		TestHost.waitFor(() -> activity.getActionBar().getTabCount() == 2);
		// Index 1 is the map tab, the second one added in onPostExecute.
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
		TestHost.waitFor(() -> activity.findViewById(R.id.mapview) != null);
		// Picasso holds the flag's target weakly, so a collection while it loads must not lose it.
		System.gc();
		GoogleMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
		// The camera is centred on the place's coordinates at zoom 2; latitude passes through a
		// float, hence the 1e-4 tolerance.
		assertEquals(40.4165, map.camera.target.latitude, 1e-4);
		assertEquals(-3.70256, map.camera.target.longitude, 1e-4);
		assertEquals(2, map.camera.zoom, 0);

		// Waited for separately because the marker comes after the flag image has loaded.
		TestHost.waitFor(() -> map.markers.size() == 1);
		MarkerOptions marker = map.markers.get(0);
		assertEquals("Madrid", marker.title);
		// Snippet: country name, the continent label string, then the continent's name.
		assertEquals("Spain " + activity.getString(R.string.continent) + " Europe", marker.snippet);
		assertEquals(40.4165, marker.position.latitude, 1e-4);
	}

	@Test
	public void unknownCodeIsLoggedAndShowsNoTabs() throws Exception {
		MainDetailsActivity activity = open("ZZ");
		// Waits for CountryFetcherRunner's log, then idles the main looper so onPostExecute(null)
		// has run before the tabs are counted.
		TestHost.waitFor(() -> !ShadowLog.getLogsForTag("CountryFetcherRunner").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.getActionBar().getTabCount());
	}

	@Test
	public void parserAndClientRefuseWhatTheServiceDoesNotGive() throws Exception {
		try {
			// An empty "geonames" array must throw JSONException.
			JSONCountryParser.getCountry("{\"geonames\":[]}");
			fail("an empty list was parsed");
		} catch (JSONException expected) {
		}
		// "X1" is not two letters, so the local server answers 400, and getCountryData must return
		// null.
		assertNull(new CountryHttpClient().getCountryData("X1"));
	}
}
