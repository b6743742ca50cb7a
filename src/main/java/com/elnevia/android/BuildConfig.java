package com.elnevia.android;

/**
 * The build's constants for the app, in the form the Android build generates them (there is no
 * Gradle build here to generate it). Only the version name is read, by utils/BuildConfigUtils.
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "1.0";

  private BuildConfig() {
  }
}
