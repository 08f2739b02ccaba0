/*
 * Plain holder for one agent report row, with a date, a report number and a count of cards sold.
 * All three are kept as strings and pass through their getters and setters without checks or
 * conversion.
 */
package com.quadalia.saralrozgar.dataObjects;

public class AgentReportDataHolder {

    private String date;
    private String reportNumber;
    private String cardSold;

    public String getCardSold() {
        return cardSold;
    }

    public void setCardSold(String cardSold) {
        this.cardSold = cardSold;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
