/*
 * Fragment base that lets subclasses hide the soft keyboard using the activity's input method
 * service and the view's window token.
 */
package com.fenrera.resources.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    protected fun hideKeyboard() {
        val im = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        im.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }
}
