/*
 * Models a two-level title structure. The outer holder keeps one MainData, which has a key, a data
 * string and a nested SubMainData. SubMainData has its own key and data string but no further
 * child, so nesting stops at two levels.
 */
package com.quadalia.saralrozgar.dataObjects;

public class BuyPackageProviderMainDataHolder {
    /**
     * Read and written through getMainData and setMainData; the field is null until the setter is
     * called.
     */
    private MainData parent_title;

    public void setMainData(MainData pMainData){
        this.parent_title = pMainData;
    }

    public MainData getMainData(){return parent_title;}



    /**
     * Both nested classes are static and package-private, so only code in dataObjects can name
     * them as types, although getMainData is public.
     */
    static class MainData{
        String key;
        String child_data;
        SubMainData child_title;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getChild_data() {
            return child_data;
        }

        public void setChild_data(String child_data) {
            this.child_data = child_data;
        }

        public SubMainData getChild_title() {
            return child_title;
        }

        public void setChild_title(SubMainData child_title) {
            this.child_title = child_title;
        }
    }

    /**
     * Same key and child_data pair as MainData, without a child_title, which makes it the
     * innermost level.
     */
    static class SubMainData{
        String key;
        String child_data;

        public String getChild_data() {
            return child_data;
        }

        public void setChild_data(String child_data) {
            this.child_data = child_data;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
