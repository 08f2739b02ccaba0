/*
 * Wraps a list of ResponseMessagesList entries; the field stays null until the setter assigns a
 * list, and the setter keeps that list itself.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.List;

public class InboxListHolder {
    private List<ResponseMessagesList> responseMessagesList;

    public void setResponseMessagesList(List<ResponseMessagesList> responseMessagesList) {
        this.responseMessagesList = responseMessagesList;
    }
}
