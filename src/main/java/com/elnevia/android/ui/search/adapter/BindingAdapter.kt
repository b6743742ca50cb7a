/*
 * Supplies the data binding adapters behind the "threeWordAddress" attribute; the overload is
 * picked by the bound value's type, search result or saved location.
 */
package com.elnevia.android.ui.search.adapter

import androidx.databinding.BindingAdapter
import com.elnevia.android.R
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.threewordaddressview.ThreeWordAddressLayout

@BindingAdapter("threeWordAddress")
fun setThreeWordAddressLayout(view: ThreeWordAddressLayout, suggestion: SearchResult) {
    view.setImageResource(R.drawable.ic_address_slashes_red)
    // Language and address are applied only when non-null, so a null field leaves whatever the
    // view already shows.
    suggestion.language?.let {
        view.setAddressLanguage(it)
    }
    suggestion.threeWordAddress?.let {
        view.setAddress(it)
    }
}

@BindingAdapter("threeWordAddress")
fun setSavedThreeWordAddressLayout(view: ThreeWordAddressLayout, suggestion: LocationRealm) {
    view.setImageResource(R.drawable.ic_address_slashes_red)
    suggestion.language?.let {
        view.setAddressLanguage(it)
    }
    suggestion.threeWordAddress?.let {
        view.setAddress(it)
    }
}
