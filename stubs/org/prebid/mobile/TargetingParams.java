// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

import java.util.List;

public final class TargetingParams {
    private static String bundleName;
    private static String storeUrl;
    private static boolean sendSharedId = true;
    private static List<?> externalUserIds;
    private static Boolean subjectToCoppa;
    private static String sharedId;

    private TargetingParams() {}

    public static void setBundleName(String name) { bundleName = name; }
    public static void setStoreUrl(String url) { storeUrl = url; }
    public static void setSendSharedId(boolean send) { sendSharedId = send; }
    public static void setExternalUserIds(List<?> ids) { externalUserIds = ids; }
    /**
     * Always null in this stub; Prebid returns the COPPA flag its setter stored.
     */
    public static Boolean isSubjectToCOPPA() { return subjectToCoppa; }
    public static void resetSharedId() { sharedId = null; }
}
