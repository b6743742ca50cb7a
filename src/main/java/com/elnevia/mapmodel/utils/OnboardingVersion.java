/*
 * Two constants, V1 then V2; ordinal() and compareTo follow this declaration order.
 */
package com.elnevia.mapmodel.utils;

public enum OnboardingVersion {
    V1,
    V2,
}
