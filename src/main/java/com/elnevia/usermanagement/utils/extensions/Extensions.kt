/*
 * Kotlin extensions for form screens: delayed accessibility events on a view, a required-field
 * label with a red asterisk, error display and view-id renaming on a TextInputLayout, and password
 * masking for screen readers. A renamed view can then be found only by its new id. The masking
 * delegate replaces the layout's current accessibility delegate.
 */
@file:JvmName("ExtensionsKt")

package com.elnevia.usermanagement.utils.extensions

import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Performs the accessibility action and sends the event after a short delay.
 */
fun View.requestAccessibilityFocus() = Handler().postDelayed({
    // The no-argument Handler posts to the calling thread's Looper, so the caller needs one. After
    // 200 ms, accessibility focus is cleared and then a view-focused event is sent.
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}, 200)

internal fun String.getStringHint(): SpannableString {
    val labelMessage = "$this *"
    // generate spannable for label
    val spannable = SpannableString(labelMessage)
    // Only the last character, the asterisk, turns red: "Email" becomes "Email *", length 7, span
    // 6 to 7.
    spannable.setSpan(
        ForegroundColorSpan(Color.RED),
        labelMessage.length - 1,
        labelMessage.length,
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

internal fun TextInputLayout.handleDataError(
    errorMsg: String,
    errorViewId: Int = -1
): Boolean {
    // Setting the error first turns error text on, so setErrorViewId can find the error view. A
    // value of -1 keeps its id.
    this.error = errorMsg
    if (errorViewId != -1) {
        setErrorViewId(errorViewId)
    }
    return requestFocus()

}


internal fun TextInputLayout.setErrorViewId(id: Int) {
    // After renaming, R.id.textinput_error no longer finds the view, so a second call does
    // nothing.
    findViewById<View>(R.id.textinput_error)?.id = id
}

internal fun TextInputLayout.setEndIconViewId(id: Int) {
    findViewById<View>(R.id.text_input_end_icon)?.id = id
}

internal fun TextInputLayout.maskPasswordForAccessibility() {
    this.setTextInputAccessibilityDelegate(object : TextInputLayout.AccessibilityDelegate(this) {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            editText?.let { editText ->
                val passwordField: Editable? = editText.text
                val transformationMethod: TransformationMethod? = editText.transformationMethod
                // Only a non-empty field that is still masked gets the masked text as node text.
                // With the password visible, the base delegate's text stays.
                if (!passwordField.isNullOrEmpty()
                    && transformationMethod is PasswordTransformationMethod
                ) {
                    val transformationText = transformationMethod
                        .getTransformation(passwordField, editText)
                        .toString()
                    info.text = transformationText
                }
            }
        }
    })
}

/**
 * The label with a red " *" appended, as getStringHint() makes it.
 */
internal val String.stringHint: SpannableString
    @JvmName("stringHint") get() = getStringHint()
