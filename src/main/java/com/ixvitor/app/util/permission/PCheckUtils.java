package com.ixvitor.app.util.permission;

import android.content.Context;
import android.location.LocationManager;

import com.ixvitor.app.util.DeviceUtils;

import org.pjsip.pjsua2.app.Apps;

/**
 * Phone checks for the Bluetooth search: location service present and switched on, phone model
 * and Android version.
 */
public class PCheckUtils {

    private static LocationManager locationManager() {
        return (LocationManager) Apps.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether the phone has a location service. */
    public static boolean isLocationOpen() {
        LocationManager manager = locationManager();
        return manager != null && !manager.getAllProviders().isEmpty();
    }

    /** Whether location is switched on (satellite or network). */
    public static boolean isGpsOpen() {
        LocationManager manager = locationManager();
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static String getPhoneModel() {
        return DeviceUtils.getDeviceType();
    }

    public static String getDeviceVersion() {
        return DeviceUtils.getDeviceOsType();
    }
}
