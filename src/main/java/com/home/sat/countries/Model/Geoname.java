package com.home.sat.countries.Model;

import java.io.Serializable;

/**
 * One country as the geonames service names its fields. Gson fills it from countryInfoJSON, and
 * the tab fragments receive it in their arguments.
 */
public class Geoname implements Serializable {

	public String countryCode;
	public String countryName;
	public String capital;
	public String continent;
	public String continentName;
	public String population;
	public String currencyCode;
	public String areaInSqKm;
	public String languages;
	public String lat;
	public String lng;
}
