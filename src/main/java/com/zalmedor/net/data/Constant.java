/*
 * Turns string-array resources into Java lists. Province and city names come back as string lists,
 * and notifications are built by pairing three parallel arrays into Notif rows.
 */
package com.zalmedor.net.data;

import android.content.Context;

import com.zalmedor.net.R;
import com.zalmedor.net.data.model.Notif;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed lists read from the string-array resources in arrays.xml.
 */
public class Constant {

    public static List<String> getProvinceData(Context ctx) {
        // Arrays.asList gives a fixed-size view, so copying it into an ArrayList lets callers add
        // or remove entries without touching the resource array.
        return new ArrayList<>(Arrays.asList(ctx.getResources().getStringArray(R.array.province_data)));
    }

    public static List<String> getCityData(Context ctx) {
        return new ArrayList<>(Arrays.asList(ctx.getResources().getStringArray(R.array.city_data)));
    }

    /**
     * The three notif arrays are read by index, so they must have the same length.
     */
    public static List<Notif> getNotifData(Context ctx) {
        List<Notif> items = new ArrayList<>();
        String[] title = ctx.getResources().getStringArray(R.array.notif_title);
        String[] message = ctx.getResources().getStringArray(R.array.notif_message);
        String[] date = ctx.getResources().getStringArray(R.array.notif_date);
        // The title array sets the row count. With titles a, b and messages x, y, the loop yields
        // Notif(a, x, date[0]) and then Notif(b, y, date[1]).
        for (int i = 0; i < title.length; i++) {
            items.add(new Notif(title[i], message[i], date[i]));
        }
        return items;
    }
}
