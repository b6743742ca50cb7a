/*
 * Empty Dagger module whose only role is to include AdsModule.
 */
package com.elnevia.feature.ads.di;

import dagger.Module;

@Module(
    includes = AdsModule.class
)
public final class HiltWrapper_AdsModule {
}
