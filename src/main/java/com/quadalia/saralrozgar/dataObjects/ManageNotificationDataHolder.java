/*
 * Carries a list of notification entries; the list reference is kept as given and is null until it
 * is set.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class ManageNotificationDataHolder {
    private ArrayList<ManageNotificationSubDataHolder> notifications;

    public ArrayList<ManageNotificationSubDataHolder> getNotifications() {
        return notifications;
    }
    public void setNotifications(ArrayList<ManageNotificationSubDataHolder> notifications) {
        this.notifications = notifications;
    }

}
