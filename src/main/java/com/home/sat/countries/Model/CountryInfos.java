/*
 * Holds one country's fields, filled through setters and read through getters. Values stay text as
 * delivered, except latitude and longitude, which are floats. The copy constructor copies every
 * field one by one. geonameId, the four bounds, isoAlpha3, isoNumeric and fipsCode have setters
 * but no getters.
 */
package com.home.sat.countries.Model;

/**
 * One country's facts as JSONCountryParser reads them from countryInfoJSON, with the latitude and
 * longitude of its first searchJSON place.
 */
public class CountryInfos {

	/**
	 * Kept as received text; MainDetailsActivity copies it into Geoname.continentName.
	 */
	private String continent;
	private String capital;
	private String languages;
	private String geonameId;
	private String south;
	private String isoAlpha3;
	private String north;
	private String fipsCode;
	/**
	 * Population and area are kept as text; any numeric formatting happens where they are shown.
	 */
	private String population;
	private String east;
	private String isoNumeric;
	private String areaInSqKm;
	private String countryCode;
	private String west;
	private String countryName;
	private String currencyCode;
	/**
	 * A float keeps about seven significant digits, so a coordinate such as -3.70256 comes back
	 * slightly rounded; the map test allows 1e-4.
	 */
	private float latitude;
	private float longitude;

	/**
	 * Leaves every string null and both coordinates at 0.0, so a country that never received a
	 * place reads as 0, 0.
	 */
	public CountryInfos() {
	}

	/**
	 * A null argument throws NullPointerException. Strings are immutable, so the copy cannot
	 * change the source through shared string fields.
	 */
	public CountryInfos(CountryInfos c) {
		continent = c.continent;
		capital = c.capital;
		languages = c.languages;
		geonameId = c.geonameId;
		south = c.south;
		isoAlpha3 = c.isoAlpha3;
		north = c.north;
		fipsCode = c.fipsCode;
		population = c.population;
		east = c.east;
		isoNumeric = c.isoNumeric;
		areaInSqKm = c.areaInSqKm;
		countryCode = c.countryCode;
		west = c.west;
		countryName = c.countryName;
		currencyCode = c.currencyCode;
		latitude = c.latitude;
		longitude = c.longitude;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public void setGeonameId(String geonameId) {
		this.geonameId = geonameId;
	}

	public void setSouth(String south) {
		this.south = south;
	}

	public void setIsoAlpha3(String isoAlpha3) {
		this.isoAlpha3 = isoAlpha3;
	}

	public void setNorth(String north) {
		this.north = north;
	}

	public void setFipsCode(String fipsCode) {
		this.fipsCode = fipsCode;
	}

	public String getPopulation() {
		return population;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public void setEast(String east) {
		this.east = east;
	}

	public void setIsoNumeric(String isoNumeric) {
		this.isoNumeric = isoNumeric;
	}

	public String getAreaInSqKm() {
		return areaInSqKm;
	}

	public void setAreaInSqKm(String areaInSqKm) {
		this.areaInSqKm = areaInSqKm;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setWest(String west) {
		this.west = west;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
}
