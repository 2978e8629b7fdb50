package com.home.sat.countries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric as Android would: creates MainActivity, follows the activity that
 * it starts once the countries are downloaded, and prints that screen's title and rows.
 * Run with: stubs/geonames/serve mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestHost.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();

		System.out.println(screen.getTitle());
		ListView list = screen.findViewById(R.id.listView);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.txtCountry)).getText()
					+ " - " + ((TextView) row.findViewById(R.id.txtCapital)).getText());
		}
	}
}
