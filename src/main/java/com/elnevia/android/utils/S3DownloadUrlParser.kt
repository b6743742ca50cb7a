package com.elnevia.android.utils

import java.net.URI

/**
 * Turns the location of a file in S3 into its object key.
 */
object S3DownloadUrlParser {
    /**
     * "s3://bucket/dir/file.zip" and "https://bucket.s3.amazonaws.com/dir/file.zip" give
     * "dir/file.zip"; the path-style "https://s3.eu-west-1.amazonaws.com/bucket/dir/file.zip"
     * drops the bucket as well. A value that is not a URL is taken as the key already.
     */
    fun getDownloadKey(location: String): String {
        val uri = runCatching { URI(location.trim()) }.getOrNull()
        if (uri?.scheme == null || uri.host == null) return location.trim().removePrefix("/")
        val path = uri.path.orEmpty().removePrefix("/")
        val host = uri.host.lowercase()
        val pathStyle = uri.scheme.equals("https", true) || uri.scheme.equals("http", true)
        return if (pathStyle && (host.startsWith("s3.") || host.startsWith("s3-"))) {
            path.substringAfter('/', "")
        } else {
            path
        }
    }
}
