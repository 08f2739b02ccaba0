package com.quadalia.saralrozgar.dataObjects;

public class PopupDataHolder {
    public PopupDataHolder(int pImage, String pTitle) {
        this.image = pImage;
        this.title = pTitle;
    }

    private int image;
    private String title;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
