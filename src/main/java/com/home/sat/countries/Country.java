package com.home.sat.countries;

import java.io.Serializable;

/**
 * One row of the country lists. It travels in Intent extras, so it is serializable.
 */
public class Country implements Serializable {

	private String codeCountry;
	private String nameCountry;
	private String capitalCountry;
	private String continent;

	public Country(String codeCountry, String nameCountry,
			String capitalCountry, String continent) {
		this.codeCountry = codeCountry;
		this.nameCountry = nameCountry;
		this.capitalCountry = capitalCountry;
		this.continent = continent;
	}

	public String getCodeCountry() {
		return codeCountry;
	}

	public String getNameCountry() {
		return nameCountry;
	}

	public String getCapitalCountry() {
		return capitalCountry;
	}

	public String getContinent() {
		return continent;
	}
}
