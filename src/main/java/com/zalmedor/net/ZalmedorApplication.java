/*
 * Holds the process-wide application object: it records itself as a static instance, loads the
 * province and city name lists once at startup, and builds the Dagger application component on
 * first request. It also turns short message codes into localized strings. The static instance and
 * the two lists are only filled once onCreate has run.
 */
package com.zalmedor.net;

import android.app.Application;
import android.content.Context;

import com.zalmedor.net.data.Constant;
import com.zalmedor.net.injection.component.ApplicationComponent;
import com.zalmedor.net.injection.component.DaggerApplicationComponent;
import com.zalmedor.net.injection.module.ApplicationModule;

import java.util.ArrayList;
import java.util.List;

public class ZalmedorApplication extends Application {
    public Context context;
    /**
     * Assigned in onCreate, so it stays null until the platform has created the application.
     */
    private static ZalmedorApplication mInstance;
    ApplicationComponent component;
    private List<String> provinces = new ArrayList<String>();
    private List<String> cities = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = this;

        // These replace the empty lists from the field initializers; until onCreate runs, the
        // getters return those empty lists.
        provinces = Constant.getProvinceData(this);
        cities = Constant.getCityData(this);
    }

    /**
     * The synchronized keyword only guards this read; a call made before onCreate still gets null.
     */
    public static synchronized ZalmedorApplication getInstance() {
        return mInstance;
    }

    /**
     * Throws ClassCastException if the running application object is not a ZalmedorApplication.
     */
    public static ZalmedorApplication get(Context context) {
        return (ZalmedorApplication) context.getApplicationContext();
    }


    public ApplicationComponent getComponent() {
        // Built on the first call with an ApplicationModule wrapping this object; later calls
        // return the same component unless setComponent replaces it.
        if (component == null) {
            component = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return component;
    }

    /**
     * Passing null here makes the next getComponent call build a new component.
     */
    public void setComponent(ApplicationComponent component) {
        this.component = component;
    }


    /**
     * Returns the stored list itself, so changes made by a caller are seen by every later caller.
     */
    public List<String> getProvinces() {
        return provinces;
    }

    public List<String> getCities() {
        return cities;
    }

    public String getMessage(String msg) {
        String s;
        // Matching is exact and case-sensitive: "IO_SER_3" gives R.string.IO_SER_3, while
        // "io_ser_3" falls to the default. A null code throws NullPointerException.
        switch (msg) {
            case "NET_APK_1":
                s = getString(R.string.NET_APK_1);
                break;
            case "NET_APK_2":
                s = getString(R.string.NET_APK_2);
                break;
            case "NET_SER_1":
                s = getString(R.string.NET_SER_1);
                break;
            case "IO_SER_2":
                s = getString(R.string.IO_SER_2);
                break;
            case "IO_SER_3":
                s = getString(R.string.IO_SER_3);
                break;
            case "IO_SER_4":
                s = getString(R.string.IO_SER_4);
                break;
            case "IO_SER_5":
                s = getString(R.string.IO_SER_5);
                break;
            case "IO_SER_6":
                s = getString(R.string.IO_SER_6);
                break;
            case "IO_SER_7":
                s = getString(R.string.IO_SER_7);
                break;
            case "IO_SER_8":
                s = getString(R.string.IO_SER_8);
                break;
            case "IO_SER_9":
                s = getString(R.string.IO_SER_9);
                break;
            case "IO_SER_10":
                s = getString(R.string.IO_SER_10);
                break;
            case "NET_SER_LOGIN_SCAN_1":
                s = getString(R.string.NET_SER_LOGIN_SCAN_1);
                break;
            case "NET_SER_LOGIN_SCAN_2":
                s = getString(R.string.NET_SER_LOGIN_SCAN_2);
                break;
            case "NET_SER_LOGIN_SCAN_3":
                s = getString(R.string.NET_SER_LOGIN_SCAN_3);
                break;
            case "IO_SER_LOGIN_SCAN_4":
                s = getString(R.string.IO_SER_LOGIN_SCAN_4);
                break;
            // Any unlisted code, including an empty string, yields the NET_APK_0 text.
            default:
                s = getString(R.string.NET_APK_0);
        }
        return s;
    }


}
