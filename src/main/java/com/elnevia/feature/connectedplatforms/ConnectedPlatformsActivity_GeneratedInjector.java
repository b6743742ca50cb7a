/*
 * Declares the one method that injects members into a ConnectedPlatformsActivity.
 */
package com.elnevia.feature.connectedplatforms;

public interface ConnectedPlatformsActivity_GeneratedInjector {
  void injectConnectedPlatformsActivity(ConnectedPlatformsActivity activity);
}
