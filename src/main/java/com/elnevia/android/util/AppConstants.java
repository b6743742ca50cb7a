package com.elnevia.android.util;

import android.content.Context;

import com.elnevia.android.W3WApplication;
import com.elnevia.android.models.User;
import com.elnevia.preferences.AppPrefsManager;
import com.google.android.gms.maps.model.LatLng;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The first generation's constants and signed-in user. Its API lives on the app's API host (the
 * {@code w3wApiHost} setting), under {@code oneword/}.
 */
public final class AppConstants {

    private static final int TIMEOUT_MS = 30000;

    /** Key sent with every API call (a local placeholder). */
    public static final String apiKey = "elnevia-oneword-local";
    /** The store's public key for the in-app billing helper (a local placeholder; nothing is verified with it). */
    public static final String base64EncodedPublicKey = "elnevia-iab-local";
    public static final String baseUrl = apiBaseUrl();
    public static final String secureBaseUrl = baseUrl;
    public static final String contactUsEmailAddress = "support@elnevia.example";
    /** Position of the United Kingdom in the sign-up country list (country codes start at 1). */
    public static final int UK_COUNTRY_CODE = 236;
    public static final LatLng initialLocation = new LatLng(51.520847, -0.195521);
    public static final float initialZoom = 18f;

    private static AppConstants instance;

    private AppConstants() {
    }

    public static synchronized AppConstants getInstance() {
        if (instance == null) {
            instance = new AppConstants();
        }
        return instance;
    }

    private static String apiBaseUrl() {
        String host = AppPrefsManager.getInstance(W3WApplication.getContext()).getW3wApiHost();
        return "https://" + host + "/oneword/";
    }

    public HttpClient creatHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }

    public User getCurrentUser(Context context) {
        return new AppPreferences(context).getUser();
    }

    /** Keeps the user the server signed in, with the password the user typed (later calls send both). */
    public void loginUser(Context context, User user, String password) {
        user.setPassword(password);
        new AppPreferences(context).setUser(user);
    }

    public void logoutUser(Context context) {
        new AppPreferences(context).setUser(null);
    }
}
