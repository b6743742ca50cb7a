package org.chromium.net.cronet_api;

public final class R {
    private R() { }

    /**
     * Resource ids of files in the raw folder.
     */
    public static final class raw {
        private raw() { }

        public static final int keep_cronet_api = 2131886100;

    }
}
