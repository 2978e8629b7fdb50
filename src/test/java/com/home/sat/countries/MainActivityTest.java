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
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestHost.start();
	}

	private void download() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listView);
		TestHost.waitFor(() -> list.getAdapter() != null);
	}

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
		assertEquals(List.of("Australia", "Brazil", "Egypt", "France", "Germany", "India", "Japan", "Spain"), names(list));
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.txtCountry);
		assertEquals("AUSTRALIA", name.getText().toString());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityDisplay.class.getName(), next.getComponent().getClassName());
		assertEquals("EU", next.getStringExtra("CONTINENT"));
		assertEquals("Europe", next.getStringExtra("CONTINENT_NAME"));
		List<String> europe = new ArrayList<String>();
		for (Country c : (ArrayList<Country>) next.getSerializableExtra("LIST_COUNTIRES")) {
			europe.add(c.getNameCountry());
		}
		assertEquals(List.of("France", "Germany", "Spain"), europe);
		assertEquals(8, ((ArrayList<?>) next.getSerializableExtra("CONTINENT_Full")).size());
	}

	@Test
	public void withNoConnectionNothingIsFetchedAndTheActionBarIsHidden() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	public void searchFiltersTheListWhateverTheCase() throws Exception {
		download();
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.action_search).getActionView();
		for (String query : new String[] {"spain", "Spain"}) {
			search.setQuery(query, false);
			TestHost.waitFor(() -> list.getCount() == 1);
			assertEquals(List.of("Spain"), names(list));
			search.setQuery("", false);
			TestHost.waitFor(() -> list.getCount() == 8);
		}
	}

	@Test
	public void tapOpensTheCountrysDetails() throws Exception {
		download();
		shadowOf(activity).getNextStartedActivity();
		list.performItemClick(null, 4, 4);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("DE", details.getStringExtra("STRING_I_NEED"));
	}
}
