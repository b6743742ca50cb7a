/*
 * Dagger module that builds the network stack as singletons. It creates two Context-based
 * interceptors, told apart by qualifiers, and adds both to one OkHttpClient with 30-second
 * timeouts. A Retrofit W3WApi with Gson and RxJava2 adapters is built on that client, then wrapped
 * in W3wApiImpl and exposed as ApiInterface, so every call made through ApiInterface passes
 * through both interceptors.
 */
package com.elnevia.networkmodule.dagger

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.W3WApi
import com.elnevia.networkmodule.W3wApiImpl
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object SettingsNetworkModule {
    @Singleton
    @W3WInterceptorQualifier
    @Provides
    fun provideW3WInterceptor(context: Context): Interceptor {
        return W3WInterceptor(context)
    }

    @Singleton
    @APIInterceptorQualifier
    @Provides
    fun provideAPIInterceptor(context: Context): Interceptor {
        return APIInterceptor(context)
    }

    @Singleton
    @DefaultClient
    @Provides
    fun provideDefaultOkHttpClient(
        @APIInterceptorQualifier apiInterceptor: Interceptor,
        @W3WInterceptorQualifier w3wInterceptor: Interceptor
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so APIInterceptor sees
        // each request first and W3WInterceptor sees whatever it passes on.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(apiInterceptor)
            .addInterceptor(w3wInterceptor).build()
    }

    @Singleton
    @DefaultW3WApi
    @Provides
    fun provideW3WApi(@DefaultClient okHttpClient: OkHttpClient): W3WApi {
        // Relative paths declared in W3WApi resolve against this base URL, and Retrofit requires
        // the base URL to end with a slash.
        return Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(W3WApi::class.java)
    }

    @Singleton
    @DefaultW3WApiImpl
    @Provides
    fun provideApiImplementation(@DefaultW3WApi w3WApi: W3WApi): ApiInterface {
        return W3wApiImpl(w3WApi)
    }
}
