/*
 * Hands Dagger one shared factory object, while each get call builds a new QrCodeImageScanner with
 * the no-argument constructor.
 */
package com.elnevia.feature.ocr.impl.qr;

import dagger.internal.Factory;

public final class QrCodeImageScanner_Factory implements Factory<QrCodeImageScanner> {
  @Override
  public QrCodeImageScanner get() {
    return newInstance();
  }

  public static QrCodeImageScanner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeImageScanner newInstance() {
    return new QrCodeImageScanner();
  }

  /**
   * The holder class delays building INSTANCE until create first reads it, so JVM class setup
   * makes it exactly once.
   */
  private static final class InstanceHolder {
    static final QrCodeImageScanner_Factory INSTANCE = new QrCodeImageScanner_Factory();
  }
}
