/*
 * Holds one labelled share: an item, a whole-number percentage and a colour string. All three are
 * fixed by the constructor, and no setters exist to change them.
 */
package com.quadalia.saralrozgar.dataObjects;

public class PieChartDataHolder {
    private String item;
    private int percentage;
    private String color;

    public PieChartDataHolder(String pItem, int pPercentage, String pColor) {
        this.item = pItem;
        this.percentage = pPercentage;
        this.color = pColor;
    }

    public String getItem() {
        return item;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getColor() {
        return color;
    }
}
