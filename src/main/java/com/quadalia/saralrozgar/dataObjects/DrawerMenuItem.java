/*
 * One entry in a drawer menu, with a type, a text label, an icon resource and an expandable-icon
 * flag. The three constructors set different subsets of these; when left out, icon stays 0 and
 * expandableIcon stays false.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.List;

public class DrawerMenuItem {
    public int type;
    public String text;
    public int icon;
    public boolean expandableIcon;
    /**
     * None of the constructors sets invisibleChildren, so it stays null until it is assigned
     * directly.
     */
    public List<DrawerMenuItem> invisibleChildren;

    public DrawerMenuItem(int type, String text, int icon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }

    public DrawerMenuItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public DrawerMenuItem(int type, String text, int icon, boolean expandableIcon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
        this.expandableIcon = expandableIcon;
    }

}
