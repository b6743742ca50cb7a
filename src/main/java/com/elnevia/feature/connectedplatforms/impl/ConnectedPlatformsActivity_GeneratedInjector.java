/*
 * Lets a Dagger component inject dependencies into a ConnectedPlatformsActivity.
 */
package com.elnevia.feature.connectedplatforms.impl;

public interface ConnectedPlatformsActivity_GeneratedInjector {
  void injectConnectedPlatformsActivity(ConnectedPlatformsActivity connectedPlatformsActivity);
}
