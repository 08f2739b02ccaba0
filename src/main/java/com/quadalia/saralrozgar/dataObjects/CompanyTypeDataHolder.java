/*
 * Holds one company type: an int id, an int location type and a display string.
 */
package com.quadalia.saralrozgar.dataObjects;

public class CompanyTypeDataHolder {
    /**
     * The int fields read 0 until set, so 0 cannot be told apart from an id that was never
     * assigned.
     */
    private int id;
    private int locationType;
    private String companyType;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCompanyType() {
        return companyType;
    }
    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
