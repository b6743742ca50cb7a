/*
 * Supplies DefaultMobileAuctionTelemetry to Dagger from four providers: a payload serializer, an
 * HTTP transport, a CoroutineScope and a CoroutineDispatcher for I/O. get resolves all four, in
 * that order, on every call and builds a new instance via newInstance, while create only stores
 * the providers. The scope and dispatcher are passed through untouched, so which threads the
 * telemetry uses is decided by whatever bindings feed these providers.
 */
package com.elnevia.feature.ads.telemetry;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DefaultMobileAuctionTelemetry_Factory implements Factory<DefaultMobileAuctionTelemetry> {
  private final Provider<MobileMeasurementPayloadSerializer> serializerProvider;

  private final Provider<HttpMobileMeasurementTransport> transportProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DefaultMobileAuctionTelemetry_Factory(
      Provider<MobileMeasurementPayloadSerializer> serializerProvider,
      Provider<HttpMobileMeasurementTransport> transportProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.serializerProvider = serializerProvider;
    this.transportProvider = transportProvider;
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultMobileAuctionTelemetry get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction before
    // later providers are asked.
    return newInstance(serializerProvider.get(), transportProvider.get(), scopeProvider.get(), ioDispatcherProvider.get());
  }

  public static DefaultMobileAuctionTelemetry_Factory create(
      Provider<MobileMeasurementPayloadSerializer> serializerProvider,
      Provider<HttpMobileMeasurementTransport> transportProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DefaultMobileAuctionTelemetry_Factory(serializerProvider, transportProvider, scopeProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies.
   */
  public static DefaultMobileAuctionTelemetry newInstance(
      MobileMeasurementPayloadSerializer serializer, HttpMobileMeasurementTransport transport,
      CoroutineScope scope, CoroutineDispatcher ioDispatcher) {
    return new DefaultMobileAuctionTelemetry(serializer, transport, scope, ioDispatcher);
  }
}
