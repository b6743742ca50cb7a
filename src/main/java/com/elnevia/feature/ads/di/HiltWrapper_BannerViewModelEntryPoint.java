/*
 * Declares no members; everything comes from the BannerViewModelEntryPoint it extends.
 */
package com.elnevia.feature.ads.di;

public interface HiltWrapper_BannerViewModelEntryPoint extends BannerViewModelEntryPoint {
}
