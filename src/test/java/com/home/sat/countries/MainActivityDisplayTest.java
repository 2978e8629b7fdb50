/*
 * Tests the continent screen with the intent that MainActivity itself starts after its download,
 * so the extras are the ones the app really sends. It checks the first continent shown, a switch
 * to Asia through the action bar, and search followed by a tap.
 */
package com.home.sat.countries;

import static com.home.sat.countries.MainActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDisplayTest {

	private MainActivityDisplay activity;
	private ListView list;

	/** Opens the continent screen with the intent that MainActivity starts after its download. */
	@Before
	public void setUp() throws Exception {
		TestHost.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// setup() runs the activity through create, start and resume, so the action bar and
		// options menu already exist when the tests run.
		activity = Robolectric.buildActivity(MainActivityDisplay.class, intent).setup().get();
		list = activity.findViewById(R.id.listView);
	}

	@Test
	public void showsThePassedContinentUnderItsName() throws Exception {
		// Polls because the rows may appear only after the main looper runs pending work.
		TestHost.waitFor(() -> list.getCount() == 3);
		assertEquals("Europe", activity.getTitle().toString());
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, activity.getActionBar().getNavigationMode());
		// Position 3 is where onCreate's indexOf finds "EU" in continent_codes.
		assertEquals(3, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(List.of("France", "Germany", "Spain"), names(list));
	}

	@Test
	public void choosingAsiaShowsTheAsianCountriesOfTheFullList() throws Exception {
		// Selecting the entry calls onNavigationItemSelected, which filters countriesFull and sets
		// the title to continentNames[2].
		activity.getActionBar().setSelectedNavigationItem(2);
		TestHost.waitFor(() -> "Asia".equals(activity.getTitle().toString()));
		list = activity.findViewById(R.id.listView);
		assertEquals(List.of("India", "Japan"), names(list));
	}

	@Test
	public void searchAndTapWorkAsInMainActivity() throws Exception {
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.action_search).getActionView();
		// With submit false only onQueryTextChange runs, which passes "Germ" to setFilterText.
		search.setQuery("Germ", false);
		TestHost.waitFor(() -> list.getCount() == 1);
		// Position 0 of the filtered list is Germany, so the details intent must carry "DE".
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("DE", details.getStringExtra("STRING_I_NEED"));
	}
}
