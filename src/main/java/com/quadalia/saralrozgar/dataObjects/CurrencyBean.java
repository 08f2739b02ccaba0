/*
 * Holds one currency entry: the country id as a string, a numeric currency id and the currency
 * name.
 */
package com.quadalia.saralrozgar.dataObjects;

public class CurrencyBean {
    private String countryID;
    /**
     * currencyId is an int while countryID is a String, so the two ids use different types; an
     * unset currencyId reads 0.
     */
    private int currencyId;
    private String currencyName;

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
