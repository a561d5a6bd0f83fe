/*
 * Plain row holder with public fields. Constant.getNotifData builds the rows, and NotifListAdapter
 * shows, searches and removes them.
 */
package com.zalmedor.net.data.model;

/**
 * One row of the notification list.
 */
public class Notif {

    public String title;
    public String message;
    public String date;

    public Notif(String title, String message, String date) {
        this.title = title;
        this.message = message;
        this.date = date;
    }
}
