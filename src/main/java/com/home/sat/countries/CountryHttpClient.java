/*
 * Fetches country data from the GeoNames web service over HTTP and returns the response body as
 * raw text, for JSONCountryParser to read from its "geonames" array. Each method swaps the
 * device's default language code into the {0} slot of one of the URL templates below, opens a
 * connection, reads the body line by line and rejoins the lines with "\r\n". Any failure is
 * printed and ends in null, so callers must check for null before parsing.
 */
package com.home.sat.countries;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

public class CountryHttpClient {

	/**
	 * The caller's country code goes at the end; with language "fr" and country "DE" the URL ends
	 * in "lang=fr&...&country=DE".
	 */
	private static String BASE_URL = "http://api.geonames.org/countryInfoJSON?lang={0}&username=GEONAMES_USERNAME&country=";
	private static String BASE_URL_ALL = "http://api.geonames.org/countryInfoJSON?lang={0}&username=GEONAMES_USERNAME";
	/**
	 * maxRows=1 asks for a single search result, which is the entry that
	 * JSONCountryParser.getCountryGeo reads at index 0.
	 */
	private static String BASE_URL_GEO = "http://api.geonames.org/searchJSON?lang={0}&maxRows=1&username=GEONAMES_USERNAME&country=";


	public String getCountryData(String country) {
		HttpURLConnection con = null;
		InputStream is = null;

		try {

			con = (HttpURLConnection) (new URL(BASE_URL.replace("{0}",
					Locale.getDefault().getLanguage()) + country))
					.openConnection();

			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.setDoOutput(true);
			con.connect();
			StringBuffer buffer = new StringBuffer();
			is = con.getInputStream();
			// No charset is given here, so the platform default decodes the body, while
			// getCountries names UTF-8.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = br.readLine()) != null)
				buffer.append(line + "\r\n");

			// The stream and connection are also closed in finally; errors from the second close
			// are swallowed there.
			is.close();
			con.disconnect();

			return buffer.toString();
		}

		catch (Throwable t) {
			t.printStackTrace();
		}

		finally {
			// finally also runs after a successful return; if the URL or connection failed, is or
			// con is still null, and the resulting exception is caught by the empty handler.
			try {
				is.close();
			} catch (Throwable t) {

			}
			try {
				con.disconnect();
			} catch (Throwable t) {

			}
		}

		return null;

	}

	public String getCountryDataGeo(String geo) {
		HttpURLConnection con = null;
		InputStream is = null;

		try {

			con = (HttpURLConnection) (new URL(BASE_URL_GEO.replace("{0}",
					Locale.getDefault().getLanguage()) + geo))
					.openConnection();

			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.setDoOutput(true);
			con.connect();
			StringBuffer buffer = new StringBuffer();
			is = con.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = br.readLine()) != null)
				buffer.append(line + "\r\n");

			is.close();
			con.disconnect();

			return buffer.toString();
		}

		catch (Throwable t) {
			t.printStackTrace();
		}

		finally {
			try {
				is.close();
			} catch (Throwable t) {

			}
			try {
				con.disconnect();
			} catch (Throwable t) {

			}
		}

		return null;

	}

	/**
	 * Lists every country: the template has no country parameter and the request keeps the default
	 * method.
	 */
	public String getCountries() {
		HttpURLConnection con = null;
		InputStream in = null;
		try {
			con = (HttpURLConnection) (new URL(BASE_URL_ALL.replace("{0}", Locale
					.getDefault().getLanguage()))).openConnection();

			in = con.getInputStream();
			final StringBuffer buffer = new StringBuffer();
			final BufferedReader br = new BufferedReader(new InputStreamReader(
					in, Charset.forName("UTF-8")));
			String line = null;
			while ((line = br.readLine()) != null)
				buffer.append(line + "\r\n");

			if (in != null) {
				in.close();
			}

			if (con != null) {
				con.disconnect();
			}

			return buffer.toString();
		}

		catch (final Throwable t) {
			t.printStackTrace();
		}

		finally {
			try {
				in.close();
			} catch (Throwable t) {

			}
			try {
				con.disconnect();
			} catch (Throwable t) {

			}
		}

		return null;

	}

}
