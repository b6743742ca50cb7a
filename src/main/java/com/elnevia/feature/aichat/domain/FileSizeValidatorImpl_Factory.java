/*
 * Creates FileSizeValidatorImpl instances through its no-argument constructor. create() always
 * returns one shared factory, while get() and newInstance() build a new validator on each call.
 */
package com.elnevia.feature.aichat.domain;

import dagger.internal.Factory;

public final class FileSizeValidatorImpl_Factory implements Factory<FileSizeValidatorImpl> {
  @Override
  public FileSizeValidatorImpl get() {
    return newInstance();
  }

  public static FileSizeValidatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileSizeValidatorImpl newInstance() {
    return new FileSizeValidatorImpl();
  }

  private static final class InstanceHolder {
    static final FileSizeValidatorImpl_Factory INSTANCE = new FileSizeValidatorImpl_Factory();
  }
}
