/*
 * Holds one report row of three strings: an id, an action id, and the action's values, which are
 * kept whole as one string with no splitting here.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ReportDataHolder {
    private String id;
    private String actionId;
    private String actionValues;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getActionId() {
        return actionId;
    }
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionValues() {
        return actionValues;
    }
    public void setActionValues(String actionValues) {
        this.actionValues = actionValues;
    }
}
