package com.elnevia.android.utils

import android.content.Context
import android.text.SpannableString
import com.elnevia.android.R
import java.util.Locale

object ListsTextUtils {
    /**
     * Returns null for a null or unrecognised share type. A count of zero gives only the
     * share-state text, with no separator. A count of one gives the singular follower text. Every
     * other count, including negative ones, gets the plural text with the number filled in.
     */
    fun getSharedWithTitleString(
        context: Context,
        shareType: String?,
        followerCount: Int
    ): SpannableString? {
        var firstString = ""
        var secondString = ""

        when {
            shareType == "INVITE".lowercase(Locale.getDefault()) -> {
                firstString = context.getString(R.string.list_sharing_shared_private)
                when (followerCount) {
                    0 -> return SpannableString(firstString)
                    1 -> secondString = context.getString(R.string.list_sharing_follower)
                    else -> secondString = context.getString(
                        R.string.list_sharing_followers,
                        followerCount.toString()
                    )
                }
            }
            shareType == "PUBLIC".lowercase(Locale.getDefault()) -> {
                firstString = context.getString(R.string.list_sharing_shared_public)
                when (followerCount) {
                    0 -> return SpannableString(firstString)
                    1 -> secondString = context.getString(R.string.list_sharing_follower)
                    else -> secondString = context.getString(
                        R.string.list_sharing_followers,
                        followerCount.toString()
                    )
                }
            }
            else -> {
                return null
            }
        }
        return getSpannableText(firstString, secondString)
    }

    private fun getSpannableText(
        firstString: String,
        secondString: String
    ): SpannableString {
        // Joins the two parts as "<share state> | <followers>".
        return SpannableString(String.format("%s | %s", firstString, secondString))
    }
}
