/*
 * Hook that a component implements to inject AutomotiveScanActivity's dependencies.
 */
package com.elnevia.feature.connectedplatforms.automotive;

public interface AutomotiveScanActivity_GeneratedInjector {
  void injectAutomotiveScanActivity(AutomotiveScanActivity automotiveScanActivity);
}
