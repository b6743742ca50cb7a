// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile;

public final class Signals {
    private Signals() {}

    public static final class Api {
        public static final Api MRAID_3 = new Api(6);
        public static final Api OMID_1 = new Api(7);
        private final int value;
        private Api(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
