/*
 * OkHttp interceptor that rewrites every outgoing request. It appends a "key" query parameter from
 * ApiKeyProvider and adds headers carrying a fixed package name and the hex SHA-1 of that
 * package's first signing certificate. The certificate lookup uses the signing API on Android P
 * and above and the deprecated signatures API below it. Any failure along that path gives null,
 * which is sent as an empty header value instead of dropping the header.
 */
package com.elnevia.networkmodule.dagger

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.elnevia.networkmodule.ApiKeyProvider
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.Interceptor
import okhttp3.Response

class W3WInterceptor(private val context: Context): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // addQueryParameter appends, so a request that already has a "key" parameter ends up with
        // two.
        val urlBuilder = original.url
            .newBuilder()
            .addQueryParameter("key", ApiKeyProvider.getApiKey())

        val url = urlBuilder.build()
        val newRequest = original.newBuilder()
            .url(url)
            .addHeader("Accept", "*/*")
            .addHeader("X-Android-Package", "com.elnevia.android")
            .addHeader("X-Android-Cert", getAndroidCert(context.packageManager, "com.elnevia.android")?: "")
            .method(original.method, original.body)

        val request = newRequest.build()

        // A second Request is built here only for logging, and its headers match the request that
        // is sent.
        Log.d("headers", newRequest.build().headers.toString())
        return chain.proceed(request)
    }

    // Hex SHA-1 digest of the package's first signing certificate, or null if unavailable
    @SuppressLint("PackageManagerGetSignatures")
    private fun getAndroidCert(packageManager: PackageManager, pkgName: String): String? {
        // PackageInfo.signingInfo exists only from API 28 (P), so older devices take the
        // deprecated path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handleHigherApiCert(packageManager, pkgName)
        } else {
            handleLowerApiCert(packageManager, pkgName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    @SuppressLint("PackageManagerGetSignatures")
    private fun handleHigherApiCert(packageManager: PackageManager, pkgName: String): String? {
        return try {
            val signingInfo = packageManager
                .getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES)
                ?.signingInfo
            // Only the first signer is hashed, and an APK with several signers sends just that
            // one.
            val signature = signingInfo?.apkContentsSigners?.firstOrNull()
            signature?.let {
                signatureDigest(it)
            }
        } catch (e: Throwable) {
            null
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    private fun handleLowerApiCert(packageManager: PackageManager, pkgName: String): String? {
        return try {
            val signatures: Array<Signature>? = packageManager
                .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES)
                ?.signatures
            val signature = signatures?.firstOrNull()
            signature?.let {
                signatureDigest(it)
            }
        } catch (e: Throwable) {
            null
        }
    }

    private fun signatureDigest(sig: Signature): String? {
        return try {
            // If the "SHA1" algorithm is unavailable, the result is null and the header stays
            // empty.
            val digest = MessageDigest.getInstance("SHA1")
            toHexString(digest.digest(sig.toByteArray()))
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    private fun toHexString(bytes: ByteArray): String =
        bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
