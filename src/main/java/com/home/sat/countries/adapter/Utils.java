package com.home.sat.countries.adapter;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class Utils {
    public static SortedMap<Currency,Locale> currencyLocaleMap;

    static {
        // Currency is not Comparable, so the map is ordered by currency code.
        currencyLocaleMap = new TreeMap<Currency,Locale>(new Comparator<Currency>(){
            public int compare(Currency c1, Currency c2){
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }});
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                // Locales with no country throw here and are skipped. A later locale with the same
                // currency replaces the earlier one.
                Currency currency = Currency.getInstance(locale);
                currencyLocaleMap.put(currency, locale);
            } catch(Exception e){}
        }
    }
    public static String getCurrencySymbol(String currencyCode){
        Currency currency = Currency.getInstance(currencyCode);
        // Gives the symbol as written in a locale that uses this currency.
        // A currency that no locale uses gets its symbol in the default locale.
        Locale locale = currencyLocaleMap.get(currency);
        return locale == null ? currency.getSymbol() : currency.getSymbol(locale);
    }
    public static String getCurrencyName(String currencyCode){
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getDisplayName();
    }

}
