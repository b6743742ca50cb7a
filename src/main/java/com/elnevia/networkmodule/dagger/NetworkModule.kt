/*
 * Dagger module that wires four network stacks, each a chain of interceptor, OkHttpClient,
 * Retrofit service and wrapper implementation, keyed by the @Named strings in its companion. Each
 * interceptor is built once per component and shared by every client that names it. Every client
 * uses the same connect, read and write timeouts. The Context and the base-URL strings are taken
 * from the component graph, and each Retrofit instance pairs Gson conversion with RxJava2 call
 * adapters.
 */
package com.elnevia.networkmodule.dagger

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.NotificationsApi
import com.elnevia.networkmodule.NotificationsApiImpl
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.networkmodule.W3WApi
import com.elnevia.networkmodule.W3wApiImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@DisableInstallInCheck
class NetworkModule {

    @Provides @Named(W3W_INTERCEPTOR) @Singleton
    fun provideW3WInterceptor(context: Context) : Interceptor = W3WInterceptor(context)

    @Provides @Named(API_INTERCEPTOR) @Singleton
    fun provideAPIInterceptor(context: Context) : Interceptor = APIInterceptor(context)

    @Provides @Named(NOTIFICATIONS_INTERCEPTOR) @Singleton
    fun provideNotificationsInterceptor(context: Context) : Interceptor = NotificationsInterceptor(context)

    @Provides @Named(AUTH_INTERCEPTOR) @Singleton
    fun provideAuthInterceptor(context: Context) : Interceptor = BasicAuthInterceptor(context)

    /**
     * Interceptors run in the order added, so APIInterceptor rewrites the URL before the W3W
     * interceptor sees the request; swapping them changes what the second one observes.
     */
    @Singleton
    @Provides
    @Named(DEFAULT_HTTP_CLIENT)
    fun provideDefaultOkHttpClient(
        @Named(API_INTERCEPTOR) apiInterceptor: Interceptor,
        @Named(W3W_INTERCEPTOR) w3wInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().connectTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .readTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .addInterceptor(apiInterceptor)
            .addInterceptor(w3wInterceptor).build()
    }

    /**
     * Same timeouts as the default client but without the URL-rewriting API interceptor, so
     * requests keep the host of their Retrofit base URL unless the W3W interceptor changes it.
     */
    @Singleton
    @Provides
    @Named(PUBLIC_HTTP_CLIENT)
    fun providePublicOkHttpClient(
        @Named(W3W_INTERCEPTOR) w3wInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().connectTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .readTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .addInterceptor(w3wInterceptor).build()
    }

    /**
     * Here the W3W interceptor runs first and the notifications interceptor last, so the host
     * rewrite and Bearer header are applied after it.
     */
    @Singleton
    @Provides
    @Named(NOTIFICATIONS_HTTP_CLIENT)
    fun provideNotificationsOkHttpClient(
        @Named(W3W_INTERCEPTOR) w3wInterceptor: Interceptor,
        @Named(NOTIFICATIONS_INTERCEPTOR) notificationsInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder().connectTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .readTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .addInterceptor(w3wInterceptor)
            .addInterceptor(notificationsInterceptor)
            .build()
    }

    /**
     * Uses only BasicAuthInterceptor, so auth requests get the Basic header and the auth host
     * rewrite but none of the other interceptors.
     */
    @Singleton
    @Provides
    @Named(AUTH_HTTP_CLIENT)
    fun provideAuthOkHttpClient(
        @Named(AUTH_INTERCEPTOR) authInterceptor: Interceptor): OkHttpClient {
        return OkHttpClient.Builder().connectTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .readTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIME_TO_CONNECT, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor).build()
    }

    /**
     * Retrofit requires a valid base URL that ends in a slash if it has a path, or build() throws
     * IllegalArgumentException; the client's interceptor may still replace the host on each
     * request.
     */
    @Singleton
    @Provides
    @Named(DEFAULT_W3W_API)
    fun provideW3WApi(
        @Named(DEFAULT_API_ENDPOINT) apiAddress: String,
        @Named(DEFAULT_HTTP_CLIENT) okHttpClient: OkHttpClient
    ): W3WApi {
        return Retrofit.Builder()
            .baseUrl(apiAddress)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create<W3WApi>(W3WApi::class.java)
    }

    @Singleton
    @Provides
    @Named(PUBLIC_W3W_API)
    fun providePublicW3WApi(
        @Named(PUBLIC_W3W_API_ENDPOINT) apiAddress: String,
        @Named(PUBLIC_HTTP_CLIENT) okHttpClient: OkHttpClient
    ): W3WApi {
        return Retrofit.Builder()
            .baseUrl(apiAddress)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create<W3WApi>(W3WApi::class.java)
    }

    @Singleton
    @Provides
    @Named(NOTIFICATIONS_API)
    fun provideNotificationsApi(
        @Named(NOTIFICATIONS_API_ENDPOINT) apiAddress: String,
        @Named(NOTIFICATIONS_HTTP_CLIENT) okHttpClient: OkHttpClient
    ): NotificationsApi {
        return Retrofit.Builder()
            .baseUrl(apiAddress)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create<NotificationsApi>(NotificationsApi::class.java)
    }

    /**
     * Builds the NotificationsApi service over the auth client and the auth base URL, so it shares
     * its service interface with provideNotificationsApi but none of that method's interceptors.
     */
    @Singleton
    @Provides
    @Named(AUTH_API)
    fun provideAuthApi(
        @Named(AUTH_API_ENDPOINT) apiAddress: String,
        @Named(AUTH_HTTP_CLIENT) okHttpClient: OkHttpClient
    ): NotificationsApi {
        return Retrofit.Builder()
            .baseUrl(apiAddress)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create<NotificationsApi>(NotificationsApi::class.java)
    }

    /**
     * Wraps the Retrofit service in W3wApiImpl, the ApiInterface that callers inject by
     * DEFAULT_W3W_API_IMPLEMENTATION.
     */
    @Singleton
    @Provides
    @Named(DEFAULT_W3W_API_IMPLEMENTATION)
    fun provideApiImplementation(
        @Named(DEFAULT_W3W_API) w3WApi: W3WApi
    ): ApiInterface {
        return W3wApiImpl(w3WApi)
    }

    /**
     * PUBLIC_W3W_API_IMPLEMENTATION holds the same string as PUBLIC_W3W_API_ENDPOINT, so either
     * constant finds this binding; Dagger keys include the type, so it stays apart from the String
     * endpoint under that name.
     */
    @Singleton
    @Provides
    @Named(PUBLIC_W3W_API_ENDPOINT)
    fun providePublicApiImplementation(
        @Named(PUBLIC_W3W_API) w3WApi: W3WApi
    ): ApiInterface {
        return W3wApiImpl(w3WApi)
    }

    @Singleton
    @Provides
    @Named(NOTIFICATIONS_API_IMPLEMENTATION)
    fun provideNotificationsApiImplementation(
        @Named(NOTIFICATIONS_API) notificationsApi: NotificationsApi
    ): NotificationsApiInterface {
        return NotificationsApiImpl(notificationsApi)
    }

    /**
     * Gives a second NotificationsApiInterface, set apart from the notifications one only by its
     * name and by the auth-backed service it wraps.
     */
    @Singleton
    @Provides
    @Named(AUTH_API_IMPLEMENTATION)
    fun provideAuthApiImplementation(
        @Named(AUTH_API) notificationsApi: NotificationsApi
    ): NotificationsApiInterface {
        return NotificationsApiImpl(notificationsApi)
    }

    companion object {
        /**
         * Seconds, used for the connect, read and write timeouts on all four clients.
         */
        private const val TIME_TO_CONNECT = 30L

        const val W3W_INTERCEPTOR = "W3W_Interceptor"
        const val API_INTERCEPTOR = "API_Interceptor"
        const val NOTIFICATIONS_INTERCEPTOR = "Notifications_Interceptor"
        const val AUTH_INTERCEPTOR = "AUTH_Interceptor"

        const val DEFAULT_HTTP_CLIENT = "DefaultHttpClient"
        const val PUBLIC_HTTP_CLIENT = "PublicHttpClient"
        const val NOTIFICATIONS_HTTP_CLIENT = "NotificationsHttpClient"
        const val AUTH_HTTP_CLIENT = "AuthHttpClient"

        const val DEFAULT_API_ENDPOINT = "DefaultApiEndpoint"
        const val DEFAULT_W3W_API = "DefaultW3WApi"
        const val DEFAULT_W3W_API_IMPLEMENTATION = "DefaultW3WApiImplementation"
        const val PUBLIC_W3W_API = "PublicW3WApi"
        const val PUBLIC_W3W_API_ENDPOINT = "PublicW3WApiEndpoint"
        const val PUBLIC_W3W_API_IMPLEMENTATION = PUBLIC_W3W_API_ENDPOINT
        const val NOTIFICATIONS_API = "NotificationsApi"
        const val NOTIFICATIONS_API_ENDPOINT = "NotificationsApiEndpoint"
        const val NOTIFICATIONS_API_IMPLEMENTATION = "NotificationsApiImplementation"
        const val AUTH_API = "AuthApi"
        const val AUTH_API_ENDPOINT = "AuthApiEndpoint"
        const val AUTH_API_IMPLEMENTATION = "AuthApiImplementation"
    }
}
