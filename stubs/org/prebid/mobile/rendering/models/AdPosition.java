// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk), which the registry does not serve.
package org.prebid.mobile.rendering.models;

public enum AdPosition { UNDEFINED, UNKNOWN, HEADER, FOOTER, SIDEBAR, FULLSCREEN }
