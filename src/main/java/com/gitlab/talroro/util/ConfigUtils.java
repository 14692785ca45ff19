package com.gitlab.talroro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *
 * Conexion y preferencias de la aplicacion
 */
public class ConfigUtils {

    private static final String PREFERENCES_FILE = "config";

    /**
     * @return verdadero si hay una red activa y conectada
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * @return el valor guardado, o null si no hay ninguno
     */
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).getString(key, null);
    }

}
