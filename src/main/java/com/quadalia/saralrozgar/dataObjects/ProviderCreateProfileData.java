/*
 * Keeps one process-wide set of provider profile choices, reached through getInstance, so every
 * screen in the profile flow reads and writes the same values. The company-information step stores
 * the checked location here (0 none, 1 India, 2 overseas). That step also resets locationType to 0
 * on every company-type list load. Values persist until overwritten, including across later
 * openings of those screens.
 */
package com.quadalia.saralrozgar.dataObjects;

public class ProviderCreateProfileData {
    private static ProviderCreateProfileData sInstance;

    /**
     * Created on the first call and returned on every later one; the private constructor leaves
     * this as the only way to obtain an instance.
     */
    public static ProviderCreateProfileData getInstance() {
        if (sInstance == null) {
            sInstance = new ProviderCreateProfileData();
        }
        return sInstance;
    }

    private ProviderCreateProfileData() {
    }

    private int locationType;
    private int gridViewSelectedType;
    private int selectedGridType;
    private int checkedCompanyType;
    private String fullName;
    private String password;
    private String emailID;

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getGridViewSelectedType() {
        return gridViewSelectedType;
    }
    public void setGridViewSelectedType(int gridViewSelectedType) {
        this.gridViewSelectedType = gridViewSelectedType;
    }

    public void setSelectedGridType(int selectedGridType) {
        this.selectedGridType = selectedGridType;
    }

    public void setCheckedCompanyType(int checkedCompanyType) {
        this.checkedCompanyType = checkedCompanyType;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }
}
