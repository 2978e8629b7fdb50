package com.home.sat.countries;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android does for the app: Picasso's provider, and time for the background
 * threads and the main looper.
 */
public class TestHost {

	/** Registers Picasso's provider and empties MainActivity's static list, as a fresh start has. */
	public static void start() throws Exception {
		Robolectric.setupContentProvider(PicassoProvider.class,
				"com.home.sat.countries.com.squareup.picasso");
		Field countries = MainActivity.class.getDeclaredField("countries");
		countries.setAccessible(true);
		((List<?>) countries.get(null)).clear();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
