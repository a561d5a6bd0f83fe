/*
 * Holds the server endpoints and converts text to and from a wrapped Base64 form used for app data
 * and QR codes. Encoding Base64-encodes the string, swaps the first and last four characters, then
 * adds a three-letter prefix and a four-letter suffix; decoding strips these, swaps back and
 * Base64-decodes.
 */
package com.zalmedor.net.util;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class Fin {

    public static String ENDPOINT = "https://attendance.example/";
    public static String ENDPOINT_API = "https://attendance.example/api/mobile/";
    public static final String HASHSTART = "FIN";
    public static final String HASHEND = "SPOT";
    public static final String HASHSTART_SCAN = "SAO";
    public static final String HASHEND_SCAN = "Axx=";

    /**
     * Uses the platform default charset; the Base64 text must be at least 8 characters (4 or more
     * input bytes) or substring throws. Example: "ABCDefghIJKL" becomes "IJKLefghABCD", then "FIN"
     * + that + "SPOT".
     */
    public static String encodeData(String s) {
        String data = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
        String substringAwal = data.substring(0, 4);
        String substringAkhir = data.substring(data.length() - 4, data.length());
        String substringTengah = data.substring(4, data.length() - 4);
        data = substringAkhir + substringTengah + substringAwal;

        return HASHSTART + data + HASHEND;
    }

    public static String decodeData(String data) {
        try {
            // Drops a fixed 3 leading and 4 trailing characters without checking them, which fits
            // both prefix and suffix pairs; the swap is its own inverse.
            data = data.substring(3, data.length() - 4);
            String substringAwal = data.substring(0, 4);
            String substringAkhir = data.substring(data.length() - 4, data.length());
            String substringTengah = data.substring(4, data.length() - 4);
            data = substringAkhir + substringTengah + substringAwal;

            byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
            return new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Invalid data";
    }

    public static String encodeDataQr(String s) {
        String data = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
        String substringAwal = data.substring(0, 4);
        String substringAkhir = data.substring(data.length() - 4, data.length());
        String substringTengah = data.substring(4, data.length() - 4);
        data = substringAkhir + substringTengah + substringAwal;

        return HASHSTART_SCAN + data + HASHEND_SCAN;
    }

    public static String decodeDataQr(String data) {
        try {
            data = data.substring(3, data.length() - 4);
            String substringAwal = data.substring(0, 4);
            String substringAkhir = data.substring(data.length() - 4, data.length());
            String substringTengah = data.substring(4, data.length() - 4);
            data = substringAkhir + substringTengah + substringAwal;

            byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
            return new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Invalid data";
    }

    public static String generateDateTimeNotif() {
        // Gives eight digits of day, hour, minute and second; the 5th at 14:03:09 gives
        // "05140309".
        SimpleDateFormat format = new SimpleDateFormat("ddHHmmss", Locale.getDefault());
        return format.format(new Date());
    }

    public static OkHttpClient getOkHttpClient() {
        // Relies on the platform's default certificate and hostname checks
        return new OkHttpClient.Builder().build();
    }

}
