// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
// Only the members the app calls. No network: initialization succeeds only with a server URL, and the
// stand-in has no bidders, so every demand request ends in NO_BIDS (see BannerAdUnit).
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PrebidMobile {
    public enum LogLevel { DEBUG, INFO, WARN, ERROR, NONE }

    public enum InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }

    public interface SdkInitializationListener { void onInitializationComplete(InitializationStatus status); }

    private static volatile boolean initialized;
    static String accountId = "";
    static String auctionSettingsId = "";
    static int timeoutMillis = 2000;
    static LogLevel logLevel = LogLevel.NONE;
    static boolean pbsDebug;
    static boolean shareGeoLocation;
    static boolean disableStatusCheck;
    static PrebidEventDelegate eventDelegate;

    private PrebidMobile() {}

    public static boolean isSdkInitialized() { return initialized; }
    public static void setPrebidServerAccountId(String id) { accountId = id == null ? "" : id; }
    public static void setAuctionSettingsId(String id) { auctionSettingsId = id == null ? "" : id; }
    public static void setLogLevel(LogLevel level) { logLevel = level; }
    public static void setPbsDebug(boolean debug) { pbsDebug = debug; }
    public static void setShareGeoLocation(boolean share) { shareGeoLocation = share; }
    public static void setDisableStatusCheck(boolean disable) { disableStatusCheck = disable; }
    public static void setTimeoutMillis(int millis) { timeoutMillis = millis; }
    public static void setEventDelegate(PrebidEventDelegate delegate) { eventDelegate = delegate; }

    public static void initializeSdk(Context context, String serverUrl, SdkInitializationListener listener) {
        // The status depends only on whether serverUrl is blank and is never
        // SERVER_STATUS_WARNING, whereas Prebid Mobile checks the server's status endpoint unless
        // that check is disabled.
        final InitializationStatus status = serverUrl == null || serverUrl.trim().isEmpty()
                ? InitializationStatus.FAILED : InitializationStatus.SUCCEEDED;
        initialized = status == InitializationStatus.SUCCEEDED;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
