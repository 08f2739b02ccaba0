/*
 * Pairs an int image value with a title string; both are set once in the constructor and only read
 * afterwards.
 */
package com.quadalia.saralrozgar.dataObjects;

public class PopupDataHolder {
    private int image;
    private String title;

    public PopupDataHolder(int pImage, String pTitle) {
        this.image = pImage;
        this.title = pTitle;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
