/*
 * Creates FileTypeValidatorImpl instances through its no-argument constructor. create() always
 * returns one shared factory, while get() and newInstance() build a new validator on each call.
 */
package com.elnevia.feature.aichat.domain;

import dagger.internal.Factory;

public final class FileTypeValidatorImpl_Factory implements Factory<FileTypeValidatorImpl> {
  @Override
  public FileTypeValidatorImpl get() {
    return newInstance();
  }

  public static FileTypeValidatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileTypeValidatorImpl newInstance() {
    return new FileTypeValidatorImpl();
  }

  private static final class InstanceHolder {
    static final FileTypeValidatorImpl_Factory INSTANCE = new FileTypeValidatorImpl_Factory();
  }
}
