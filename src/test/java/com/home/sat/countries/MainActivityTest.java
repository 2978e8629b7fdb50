/*
 * Tests the entry screen against the served data: the download into a name-sorted list behind a
 * progress dialog, the automatic start of the Europe screen, the no-connection and Wi-Fi-only
 * cases, a failed download, a recreate during the download, case-insensitive search and a tap.
 * setUp calls TestHost.start, which empties MainActivity's static list so rows from an earlier
 * test do not carry over. Most tests wait for a non-null adapter, which marks that the download
 * has been shown.
 */
package com.home.sat.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestHost.start();
	}

	/**
	 * Builds and resumes the activity, then waits until an adapter has been set on the list.
	 */
	private void download() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.listView);
		TestHost.waitFor(() -> list.getAdapter() != null);
	}

	/**
	 * Reads the adapter's items, so a filtered list gives only the visible names;
	 * MainActivityDisplayTest imports this statically.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((Country) list.getItemAtPosition(i)).getNameCountry());
		}
		return names;
	}

	@Test
	public void downloadListsAllCountriesAndOpensEuropeSortedByName() throws Exception {
		download();
		assertEquals("Please wait...It is downloading", shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());
		// Nine rows in name order; the served data has nine countries.
		assertEquals(List.of("Australia", "Bouvet Island", "Brazil", "Egypt", "France", "Germany", "India", "Japan", "Spain"), names(list));
		// A ListView creates its row views only during layout, so getChildAt(0) needs this measure
		// and layout pass.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		TextView name = list.getChildAt(0).findViewById(R.id.txtCountry);
		// The row shows the name in upper case, although the item's name is "Australia".
		assertEquals("AUSTRALIA", name.getText().toString());

		// The download also starts the continent screen for Europe, with the three European rows
		// as the first list and all nine as the full list.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityDisplay.class.getName(), next.getComponent().getClassName());
		assertEquals("EU", next.getStringExtra("CONTINENT"));
		assertEquals("Europe", next.getStringExtra("CONTINENT_NAME"));
		List<String> europe = new ArrayList<String>();
		for (Country c : (ArrayList<Country>) next.getSerializableExtra("LIST_COUNTIRES")) {
			europe.add(c.getNameCountry());
		}
		assertEquals(List.of("France", "Germany", "Spain"), europe);
		assertEquals(9, ((ArrayList<?>) next.getSerializableExtra("CONTINENT_Full")).size());
	}

	@Test
	public void withNoConnectionNothingIsFetchedAndTheActionBarIsHidden() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, so both networks report
		// disconnected.
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(activity.getActionBar().isShowing());
		assertNull(ShadowProgressDialog.getLatestDialog());
		assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
	}

	@Test
	public void withWifiAndNoMobileRadioTheCountriesAreFetched() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null entry models a device without a mobile network; the fetch must still run over
		// Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		download();
		assertEquals(9, list.getCount());
	}

	@Test
	public void aFailedDownloadClosesTheDialogAndLeavesSearchUsable() throws Exception {
		// Saved so the finally block can restore it and later tests keep the normal locale.
		Locale locale = Locale.getDefault();
		// A language code with a space makes the request's URL invalid, so the download fails.
		Locale.setDefault(new Locale("x y"));
		try {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits for the failure log, then idles the main looper so the task's completion runs
			// on the main thread before the dialog is checked.
			TestHost.waitFor(() -> !ShadowLog.getLogsForTag("PostFetcherRunner").isEmpty());
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			Locale.setDefault(locale);
		}
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.action_search).getActionView();
		// Setting and clearing a query must not throw even though no list was shown.
		search.setQuery("Spain", false);
		search.setQuery("", false);
	}

	@Test
	public void recreatingDuringTheDownloadListsEachCountryOnce() throws Exception {
		// Holds the background queue so that the first download is still running at the recreate.
		CountDownLatch running = new CountDownLatch(1);
		// AsyncTask.execute runs tasks one at a time on SERIAL_EXECUTOR, so this blocker keeps the
		// download queued by setup() waiting until countDown.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				running.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			// countDown sits in finally so the queue is released even if recreate throws.
			activity = controller.recreate().get();
		} finally {
			running.countDown();
		}
		list = activity.findViewById(R.id.listView);
		TestHost.waitFor(() -> list.getAdapter() != null);
		// Two activities started downloads, yet the list must hold each of the nine countries
		// once.
		assertEquals(9, list.getCount());
	}

	@Test
	public void searchFiltersTheListWhateverTheCase() throws Exception {
		download();
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.action_search).getActionView();
		// The lower-case and capitalised queries must both match, and clearing the query must
		// bring back all nine rows.
		for (String query : new String[] {"spain", "Spain"}) {
			search.setQuery(query, false);
			TestHost.waitFor(() -> list.getCount() == 1);
			assertEquals(List.of("Spain"), names(list));
			search.setQuery("", false);
			TestHost.waitFor(() -> list.getCount() == 9);
		}
	}

	@Test
	public void tapOpensTheCountrysDetails() throws Exception {
		download();
		// Discards the Europe screen's intent so the next call returns the one started by the tap.
		shadowOf(activity).getNextStartedActivity();
		// In name order Australia, Bouvet Island, Brazil, Egypt and France come first, so position
		// 5 is Germany and the code must be "DE".
		list.performItemClick(null, 5, 5);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("DE", details.getStringExtra("STRING_I_NEED"));
	}
}
