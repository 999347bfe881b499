/*
 * Helpers shared by the screens. Reads and writes to the private "frame_preferences" store, checks
 * for downloaded frame files, and checks for a connected network.
 */
package com.selvarix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class Utils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("frame_preferences", Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        // apply writes to disk later, but reads made right after already see the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getFromUserDefaults(Context context, String key) {
        // Gives "" for a key that was never saved, so a missing key looks the same as an empty
        // string.
        return preferences(context).getString(key, "");
    }

    public static void saveIntToUserDefaults(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntFromUserDefaults(Context context, String key) {
        // Gives 0 for a key that was never saved.
        return preferences(context).getInt(key, 0);
    }

    /**
     * True when the frame file is in getFilesDir() + PIP_IMAGES and holds data. The downloads
     * empty a file before they check it, so an empty file counts as missing.
     */
    public static boolean isFileExist(Context context, String name) {
        File file = new File(context.getFilesDir() + Constant.PIP_IMAGES, name);
        return file.exists() && file.length() > 0;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
