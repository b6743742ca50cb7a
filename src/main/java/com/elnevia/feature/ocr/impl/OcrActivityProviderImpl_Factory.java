/*
 * Creates OcrActivityProviderImpl instances, which take no dependencies, through one shared
 * factory.
 */
package com.elnevia.feature.ocr.impl;

import dagger.internal.Factory;

public final class OcrActivityProviderImpl_Factory implements Factory<OcrActivityProviderImpl> {
  @Override
  public OcrActivityProviderImpl get() {
    // Every get() returns a new OcrActivityProviderImpl, while the factory itself is a lazily
    // created singleton.
    return newInstance();
  }

  public static OcrActivityProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OcrActivityProviderImpl newInstance() {
    return new OcrActivityProviderImpl();
  }

  private static final class InstanceHolder {
    static final OcrActivityProviderImpl_Factory INSTANCE = new OcrActivityProviderImpl_Factory();
  }
}
