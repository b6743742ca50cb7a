/*
 * Dagger factory for HttpMobileMeasurementTransport, which takes no dependencies, so one shared
 * factory serves every caller while each get still builds a new transport.
 */
package com.elnevia.feature.ads.telemetry;

import dagger.internal.Factory;

public final class HttpMobileMeasurementTransport_Factory implements Factory<HttpMobileMeasurementTransport> {
  @Override
  public HttpMobileMeasurementTransport get() {
    return newInstance();
  }

  public static HttpMobileMeasurementTransport_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpMobileMeasurementTransport newInstance() {
    return new HttpMobileMeasurementTransport();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE lazily and thread-safely on the first create call.
   */
  private static final class InstanceHolder {
    static final HttpMobileMeasurementTransport_Factory INSTANCE = new HttpMobileMeasurementTransport_Factory();
  }
}
