/*
 * Turns GeoNames JSON text into CountryInfos objects. Each response holds a "geonames" array.
 * getCountry maps its first element, the getCountries overloads map every element in array order,
 * and getCountryGeo adds coordinates from a search response to a copy built from an existing
 * CountryInfos. Every country field is read through getString, so one missing key throws
 * JSONException and aborts the whole parse rather than leaving that field empty.
 */
package com.home.sat.countries;

import com.home.sat.countries.Model.CountryInfos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONCountryParser {


	/**
	 * Only element 0 is read, so any further elements are ignored; an empty array throws
	 * JSONException from getJSONObject(0).
	 */
	public static CountryInfos getCountry(String json) throws JSONException {
		CountryInfos c = new CountryInfos();
		JSONObject mainDataObject = new JSONObject(json);

		JSONArray a = mainDataObject.getJSONArray("geonames");
		JSONObject d = a.getJSONObject(0);

		c.setContinent(getString("continent", d));
		c.setCapital(getString("capital", d));
		c.setLanguages(getString("languages", d));
		c.setGeonameId(getString("geonameId", d));
		c.setSouth(getString("south", d));
		c.setIsoAlpha3(getString("isoAlpha3", d));
		c.setNorth(getString("north", d));
		c.setFipsCode(getString("fipsCode", d));
		c.setPopulation(getString("population", d));
		c.setEast(getString("east", d));
		c.setIsoNumeric(getString("isoNumeric", d));
		c.setAreaInSqKm(getString("areaInSqKm", d));
		c.setCountryCode(getString("countryCode", d));
		c.setWest(getString("west", d));
		c.setCountryName(getString("countryName", d));
		c.setContinent(getString("continentName", d));
		c.setCurrencyCode(getString("currencyCode", d));

		return c;
	}
	
	/**
	 * Builds one CountryInfos per array element, in the array's order; an empty "geonames" array
	 * gives an empty list, and a missing "geonames" key throws.
	 */
	public static List<CountryInfos> getCountries(String json) throws JSONException {
		List<CountryInfos> c = new ArrayList<CountryInfos>();
		JSONObject mainDataObject = new JSONObject(json);

		JSONArray a = mainDataObject.getJSONArray("geonames");

		for (int i = 0; i < a.length(); i++) {
			CountryInfos d = new CountryInfos();
			JSONObject o = a.getJSONObject(i);

			d.setContinent(getString("continent", o));
			d.setCapital(getString("capital", o));
			d.setLanguages(getString("languages", o));
			d.setGeonameId(getString("geonameId", o));
			d.setSouth(getString("south", o));
			d.setIsoAlpha3(getString("isoAlpha3", o));
			d.setNorth(getString("north", o));
			d.setFipsCode(getString("fipsCode", o));
			d.setPopulation(getString("population", o));
			d.setEast(getString("east", o));
			d.setIsoNumeric(getString("isoNumeric", o));
			d.setAreaInSqKm(getString("areaInSqKm", o));
			d.setCountryCode(getString("countryCode", o));
			d.setWest(getString("west", o));
			d.setCountryName(getString("countryName", o));
			d.setContinent(getString("continentName", o));
			d.setCurrencyCode(getString("currencyCode", o));
			c.add(d);

		}

		return c;

	}

	/**
	 * This takes the already extracted array rather than the whole response; otherwise it maps
	 * fields the same way as getCountries(String).
	 */
	public static List<CountryInfos> getCountries(JSONArray a)
			throws JSONException {
		JSONObject o;
		List<CountryInfos> c = new ArrayList<CountryInfos>();
		// The loop visits every index up to length() - 1, so the result has exactly one entry per
		// array element.
		for (int i = 0; i < a.length(); i++) {
			CountryInfos d = new CountryInfos();
			o = a.getJSONObject(i);

			d.setContinent(getString("continent", o));
			d.setCapital(getString("capital", o));
			d.setLanguages(getString("languages", o));
			d.setGeonameId(getString("geonameId", o));
			d.setSouth(getString("south", o));
			d.setIsoAlpha3(getString("isoAlpha3", o));
			d.setNorth(getString("north", o));
			d.setFipsCode(getString("fipsCode", o));
			d.setPopulation(getString("population", o));
			d.setEast(getString("east", o));
			d.setIsoNumeric(getString("isoNumeric", o));
			d.setAreaInSqKm(getString("areaInSqKm", o));
			d.setCountryCode(getString("countryCode", o));
			d.setWest(getString("west", o));
			d.setCountryName(getString("countryName", o));
			d.setContinent(getString("continentName", o));
			d.setCurrencyCode(getString("currencyCode", o));
			c.add(d);
		}

		return c;

	}
	
	/**
	 * Builds a new CountryInfos from country and sets only latitude and longitude on it, taken from
	 * the first search result.
	 */
	public static CountryInfos getCountryGeo(String json, CountryInfos country) throws JSONException {
		CountryInfos c = new CountryInfos(country);
		JSONObject mainDataObject = new JSONObject(json);

		JSONArray a = mainDataObject.getJSONArray("geonames");
		// The search URL asks for one row, so index 0 is the only result; when the search finds
		// nothing, this throws JSONException.
		JSONObject d = a.getJSONObject(0);
		// getFloat narrows the parsed double, keeping about seven significant digits: a latitude
		// of 48.853409 is stored only to about 48.85341.
		c.setLatitude(getFloat("lat", d));
		c.setLongitude(getFloat("lng", d));
		return c;
	}

	private static JSONObject getObject(String tagName, JSONObject jObj)
			throws JSONException {
		return jObj.getJSONObject(tagName);
	}

	/**
	 * All string fields pass through here; a missing key throws JSONException instead of returning
	 * null.
	 */
	private static String getString(String tagName, JSONObject jObj)
			throws JSONException {
		return jObj.getString(tagName);
	}

	private static float getFloat(String tagName, JSONObject jObj)
			throws JSONException {
		return (float) jObj.getDouble(tagName);
	}

	private static int getInt(String tagName, JSONObject jObj)
			throws JSONException {
		return jObj.getInt(tagName);
	}

}
