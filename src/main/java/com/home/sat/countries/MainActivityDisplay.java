/*
 * Shows the countries of one continent and lets the user switch continent, search by text and open
 * a country's details. onCreate reads the full list, the first continent's list and its code from
 * the launching intent, fills the ListView through ShowListViewCountries, then puts the continent
 * names into the action bar's drop-down and selects the passed code's entry. Picking an entry
 * rebuilds the list from countriesFull. Search text filters whatever list is current, and a tap
 * starts MainDetailsActivity with only the tapped country's code.
 */
package com.home.sat.countries;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.home.sat.countries.adapter.CountryAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the countries of one continent. The action bar's list picks another continent, whose
 * countries are taken from the full list that MainActivity passes.
 */
public class MainActivityDisplay extends Activity implements
		ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

	/**
	 * Every downloaded country, kept so any continent can be rebuilt later;
	 * onNavigationItemSelected iterates it without a null check, so the "CONTINENT_Full" extra
	 * must be present.
	 */
	private ArrayList<Country> countriesFull;
	/**
	 * Parallel with continentNames: one navigation position indexes both, so the two resource
	 * arrays must keep the same order and length.
	 */
	private String[] continentCodes;
	private String[] continentNames;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Intent i = getIntent();
		countriesFull = (ArrayList<Country>) i
				.getSerializableExtra("CONTINENT_Full");
		continentCodes = getResources().getStringArray(R.array.continent_codes);
		continentNames = getResources().getStringArray(R.array.continent_names);

		// The extra keys must match the sender's strings character for character, or
		// getStringExtra and getSerializableExtra return null.
		ShowListViewCountries(i.getStringExtra("CONTINENT_NAME"),
				(ArrayList<Country>) i.getSerializableExtra("LIST_COUNTIRES"));

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(
				new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_dropdown_item,
						continentNames), this);
		// indexOf gives the position of the passed code in continentCodes, so the drop-down opens
		// on that continent; for "EU" the tests expect position 3. A code not in the array gives
		// -1.
		actionBar.setSelectedNavigationItem(Arrays.asList(continentCodes)
				.indexOf(i.getStringExtra("CONTINENT")));
	}

	/**
	 * Used for the first list and for every continent change; each call builds a new
	 * CountryAdapter and registers this activity as the click listener again.
	 */
	private void ShowListViewCountries(String continentName,
			ArrayList<Country> countries) {
		setTitle(continentName);
		list = findViewById(R.id.listView);
		list.setAdapter(new CountryAdapter(this, countries));
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(this);
	}

	/**
	 * As in MainActivity.LoadCountriesByContinent, the code is matched as a substring of each
	 * country's continent.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		ArrayList<Country> t = new ArrayList<Country>();
		for (Country c : countriesFull) {
			// Worked example: position 2 is the entry titled "Asia", and with the served data it
			// keeps India and Japan.
			if (c.getContinent().contains(continentCodes[itemPosition])) {
				t.add(c);
			}
		}
		ShowListViewCountries(continentNames[itemPosition], t);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_bar, menu);
		SearchView searchView = (SearchView) menu
				.findItem(R.id.action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {
				// An empty query removes the filter, so every row of the current continent shows
				// again.
				if (TextUtils.isEmpty(newText)) {
					list.clearTextFilter();
				} else {
					list.setFilterText(newText);
				}
				return true;
			}

			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to the SearchView's default handling; filtering
				// already happens while typing.
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The item comes from the adapter, so after filtering the position counts only visible
		// rows: with "Germ" typed, position 0 is Germany.
		Country item = (Country) l.getItemAtPosition(position);
		Intent t = new Intent(this, MainDetailsActivity.class);
		t.putExtra("STRING_I_NEED", item.getCodeCountry());
		startActivity(t);
	}
}
