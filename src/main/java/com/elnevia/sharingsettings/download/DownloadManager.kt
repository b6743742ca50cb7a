/*
 * Builds one TransferUtility per instance, which gets credentials through a Cognito identity pool
 * and downloads from a default bucket. Each download call becomes a LiveData of DownloadProgress,
 * fed by a transfer listener. downloadMap links keys to transfer ids across calls, so a key whose
 * transfer has not finished resumes that transfer instead of starting a new one. A completed file
 * is extracted before success is posted.
 */
package com.elnevia.sharingsettings.download

import android.content.Context
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.elnevia.networkmodule.SystemConfigurationProviderImpl
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKDownloadingPack
import com.elnevia.sdkwrapper.model.W3wSDKPack
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.interfaces.IDownloadedFileExtractor
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads packs from S3, extracts them and reports the progress as LiveData
 */
class DownloadManager @Inject constructor(val context: Context) {

    private val systemConfigurationProvider = SystemConfigurationProviderImpl(context)
    private val transferUtility = createTransferUtility()
    /**
     * A key is removed only after its completed transfer has gone through extraction. After an
     * onError the id stays, so the next download call for that key resumes the same transfer.
     */
    private val downloadMap = mutableMapOf<String, Int>()

    companion object {
        private const val DEFAULT_BUCKET = "elnevia-downloads"
    }

    private fun createTransferUtility(): TransferUtility {

        // An API host set to an address (a server on this machine, as the debug adb_api_host extra
        // sets) serves the Cognito and S3 calls too; a named API host leaves them on AWS.
        val localHost = AppPrefsManager.getInstance(context).w3wApiHost
            ?.takeIf { Patterns.IP_ADDRESS.matcher(it.substringBefore(':')).matches() }
        val identityClient = AmazonCognitoIdentityClient(AnonymousAWSCredentials(), ClientConfiguration())
        identityClient.setRegion(Region.getRegion(Regions.EU_WEST_2))
        // The pool id comes from a string resource. The provider fetches credentials through
        // identityClient, so the region above and any endpoint set below apply to those requests.
        val credentialsProvider = CognitoCachingCredentialsProvider(
            context,
            null,
            context.getString(R.string.aws_identity_pool_id),
            null,
            null,
            identityClient,
            null
        )
        val s3Client = AmazonS3Client(credentialsProvider)
        localHost?.let {
            identityClient.setEndpoint(it)
            s3Client.setEndpoint(it)
            // Path-style access puts the bucket in the URL path, because a bucket name cannot be
            // prefixed onto a bare IP address as a host name.
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }
        // Called for its side effect of setting up the SDK's network-loss handling before the
        // TransferUtility is built; the returned instance is not kept.
        TransferNetworkLossHandler.getInstance(context)

        // download(key, file) below names no bucket, so it fetches from this default bucket.
        return TransferUtility.builder()
            .context(context)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(s3Client)
            .defaultBucket(DEFAULT_BUCKET)
            .build()
    }

    fun download(
        w3wSDKDownloadingPack: W3wSDKDownloadingPack<out W3wSDKPack>,
        fileExtractor: IDownloadedFileExtractor
    ): LiveData<DownloadProgress<W3wSDKPack>> {

        val pack = w3wSDKDownloadingPack.pack
        val key = pack.downloadKey
        Log.d("DownloadManager", "*** downloading " + w3wSDKDownloadingPack.downloadPath + " " + key)
        // This is plain string concatenation with no separator added, so the wrapper's path must
        // already end with one where the pack path needs it.
        val destinationDirName = w3wSDKDownloadingPack.downloadPath + pack.downloadPath
        val liveData = MutableLiveData<DownloadProgress<W3wSDKPack>>()
        val tempDirPath = context.filesDir.absolutePath
        val tempFileParent = File("$tempDirPath/$key")

        // If resume yields null, the elvis falls through and a fresh download is started and
        // recorded.
        val transferObserver = downloadMap[key]?.let {
            // if we have an existing transfer in progress with an id, reuse this
            transferUtility.resume(it)
        } ?: transferUtility.download(key, tempFileParent).also {
            downloadMap[key] = it.id
        }

        val localTransferListener = object : TransferListener {

            override fun onStateChanged(id: Int, state: TransferState) {
                // Only a completed transfer whose file exists is handled here; other states post
                // nothing, and failures arrive through onError.
                if (TransferState.COMPLETED == state && tempFileParent.exists()) {
                    try {
                        fileExtractor.extract(tempFileParent, destinationDirName)
                        // Success is posted only after extraction returns, so observers never see
                        // it before the files are in place.
                        liveData.value = DownloadProgress.success(transferObserver.bytesTotal, pack)
                    } catch (e: IOException) {
                        liveData.value = DownloadProgress.error(DownloadError.Unknown(e.toString()), transferObserver.bytesTotal, pack)
                    }
                    // Reached whether extraction succeeded or threw IOException, so the next
                    // download of this key starts a new transfer. Any other exception type escapes
                    // before this line.
                    downloadMap.remove(key)
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                liveData.value = DownloadProgress.loading(bytesCurrent, bytesTotal, pack)
            }

            override fun onError(id: Int, ex: Exception) {

                // Network availability is checked when the error arrives, so a connection that has
                // already come back is reported as Unknown.
                val err = if (!systemConfigurationProvider.isNetworkAvailable) {
                    DownloadError.Offline(ex.toString())
                } else {
                    DownloadError.Unknown(ex.toString())
                }

                liveData.value =
                    DownloadProgress.error(
                        err,
                        transferObserver.bytesTotal,
                        pack
                    )
            }
        }

        transferObserver.setTransferListener(localTransferListener)

        return liveData
    }

    fun cancelDownloads() {
        transferUtility.cancelAllWithType(TransferType.DOWNLOAD)
    }
}
