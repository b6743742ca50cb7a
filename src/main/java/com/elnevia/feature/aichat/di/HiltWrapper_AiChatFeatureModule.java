/*
 * Dagger module that only includes AiChatFeatureModule, exposing its bindings to Hilt.
 */
package com.elnevia.feature.aichat.di;

@dagger.Module(
    includes = {
        AiChatFeatureModule.class
    }
)
public final class HiltWrapper_AiChatFeatureModule {
}
