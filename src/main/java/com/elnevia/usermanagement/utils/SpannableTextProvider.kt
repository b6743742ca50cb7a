/*
 * Builds styled Spannable text from string resources. One overload colors and bolds the action
 * part of a "label action" pair, another colors, bolds and underlines a whole string, and the
 * third bolds and underlines one resource string inside caller text. Each call reads strings and
 * colors through the given Context and returns a new SpannableString, with no shared state.
 */
package com.elnevia.usermanagement.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.elnevia.usermanagement.R

object SpannableTextProvider {

    fun getSpannableFor(
        @StringRes labelResId: Int,
        @StringRes actionResId: Int,
        context: Context
    ): Spannable {
        val labelMessage = context.getString(labelResId)
        val actionMessage = context.getString(actionResId)
        val spannable = SpannableString("$labelMessage $actionMessage")
        // indexOf returns the first match, so the spans start where the action text first appears.
        // With label "No account?" and action "Sign up", the text is "No account? Sign up",
        // indexOfAction is 12 and the spans cover 12 to 19.
        val indexOfAction = spannable.indexOf(actionMessage)
        // SPAN_EXCLUSIVE_INCLUSIVE means text added after the end takes the color and bold, and
        // text inserted before the start does not.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandColor)),
            indexOfAction,
            spannable.length,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            indexOfAction,
            spannable.length,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    fun getSpannableFor(@StringRes stringResId: Int, context: Context): Spannable {
        val labelMessage = context.getString(stringResId)
        val spannable = SpannableString(labelMessage)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.brandColor)),
            0,
            spannable.length,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannable.length,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(), 0, spannable.length, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    fun getBoldUnderlineSpannable(
        text: String,
        @StringRes boldResId: Int,
        context: Context
    ): Spannable {
        val underlineMessage = context.getString(boldResId)
        // If the resource string is absent, the text comes back unstyled. Otherwise only its first
        // occurrence is bolded and underlined.
        return if (text.contains(underlineMessage)) {
            val spannable = SpannableString(text)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf(underlineMessage),
                text.indexOf(underlineMessage) + underlineMessage.length,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                UnderlineSpan(),
                text.indexOf(underlineMessage),
                text.indexOf(underlineMessage) + underlineMessage.length,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable
        } else {
            SpannableString(text)
        }
    }
}
