/*
 * Wraps a list of languages, each an id and a language name stored as strings.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class LanguageDataHolder {
    /**
     * Begins as an empty list; getLangCategoryList returns this same list, so adding through it
     * changes the holder, while the setter swaps in the caller's list without copying it.
     */
    private ArrayList<LangCategory> langCategoryList = new ArrayList<>();

    public ArrayList<LangCategory> getLangCategoryList() {
        return langCategoryList;
    }
    public void setLangCategoryList(ArrayList<LangCategory> langCategoryList) {
        this.langCategoryList = langCategoryList;
    }

    public static class LangCategory {
        private String id;
        private String languageName;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getLanguageName() {
            return languageName;
        }
        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }
    }
}
