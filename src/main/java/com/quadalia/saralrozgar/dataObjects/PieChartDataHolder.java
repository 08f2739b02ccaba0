package com.quadalia.saralrozgar.dataObjects;

public class PieChartDataHolder {
    public PieChartDataHolder(String pItem, int pPercentage, String pColor) {
        this.item = pItem;
        this.percentage = pPercentage;
        this.color = pColor;
    }

    private String item;
    private int percentage;
    private String color;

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
