/*
 * Caches the Build identity strings in upper case when the class loads and answers fixed device
 * checks. hasCapability maps indices 0 to 3 to one manufacturer name plus one model substring
 * each. Because the fields are upper-cased, the upper-case literals match however Build reports
 * the case.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo
{
    public static final String model = Build.MODEL.toUpperCase();
    public static final String product = Build.PRODUCT.toUpperCase();
    public static final String brand = Build.BRAND.toUpperCase();
    public static final String device = Build.DEVICE.toUpperCase();
    public static final String manufacturer = Build.MANUFACTURER.toUpperCase();

    /**
     * Writes each identity field as its own debug log line.
     */
    public static void logDeviceInfo(Context context)
    {
        timber.log.Timber.d(new StringBuilder().append("CapabilityManager() MODEL=").append(model).toString());
        timber.log.Timber.d(new StringBuilder().append("CapabilityManager() PRODUCT=").append(product).toString());
        timber.log.Timber.d(new StringBuilder().append("CapabilityManager() DEVICE=").append(device).toString());
        timber.log.Timber.d(new StringBuilder().append("CapabilityManager() BRAND=").append(brand).toString());
        timber.log.Timber.d(new StringBuilder().append("CapabilityManager() MANUFACTURER=").append(manufacturer).toString());
    }

    /**
     * Logs the request, then returns true only when the manufacturer contains the expected name
     * and the model contains the substring for that index. Indices outside 0 to 3 and devices that
     * do not match give false.
     */
    public static boolean hasCapability(int checkIndex)
    {
        timber.log.Timber.d(new StringBuilder().append("checkCapability() model=").append(model).append(", checkIndex=").append(checkIndex).toString());
        switch (checkIndex) {
            case 0:
                if ((manufacturer.contains("SAMSUNG")) && model.contains("N91")) {
                    return true;
                }
                break;
            case 1:
                if ((manufacturer.contains("SAMSUNG")) && model.contains("I93")) {
                    return true;
                }
                break;
            case 2:
                if ((manufacturer.contains("SAMSUNG")) && model.contains("G90")) {
                    return true;
                }
                break;
            case 3:
                if ((manufacturer.contains("SAMSUNG")) && model.contains("I919")) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
