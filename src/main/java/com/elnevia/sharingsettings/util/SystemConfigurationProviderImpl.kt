/*
 * Supplies sharing settings with network connectivity and the free byte count of the internal data
 * partition, both recomputed on every read.
 */
package com.elnevia.sharingsettings.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs

import com.elnevia.sharingsettings.interfaces.SystemConfigurationProvider

class SystemConfigurationProviderImpl(private val context: Context) : SystemConfigurationProvider {

    override val isNetworkAvailable: Boolean
        get() {
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return manager?.activeNetworkInfo?.isConnected == true
        }

    override val availableInternalMemory: Long
        get() {
            val stat = StatFs(Environment.getDataDirectory().path)
            // The Long getters exist from API 18. Older versions widen the Int values before
            // multiplying, so the product cannot overflow Int. Example: 4096-byte blocks ×
            // 1,000,000 free blocks = 4,096,000,000 bytes, which is past Int range.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                stat.blockSizeLong * stat.availableBlocksLong
            } else {
                stat.blockSize.toLong() * stat.availableBlocks.toLong()
            }
        }
}
