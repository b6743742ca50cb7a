/*
 * Keeps the user's set of clipped country codes in AppPrefsManager and exposes the localized
 * country list with those codes checked, plus a flag for showing reset. Each change, whether a
 * single toggle or a reset, first logs an analytics event, then writes the new set to prefs and
 * calls getCountries. That call rebuilds the list and posts both LiveData values again.
 */
package com.elnevia.android.ui.main.settings.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ui.main.uimodels.CountriesUiModel
import com.elnevia.android.utils.CountriesProvider
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class SearchSettingsViewModel @Inject constructor(
  private val prefsManager: AppPrefsManager,
  private val countriesProvider: CountriesProvider,
  private val analyticsProvider: AnalyticsEvents
) : ViewModel() {

  private val _countriesLiveData = MutableLiveData<List<CountriesUiModel>>()
  val countriesLiveData: LiveData<List<CountriesUiModel>>
    get() = _countriesLiveData

  private val _onShowResetLiveData = MutableLiveData<Boolean>()
  val onShowResetLiveData: LiveData<Boolean>
    get() = _onShowResetLiveData

  /**
   * For example, stored codes {"FR"} check only the FR item and set the reset flag to true, while
   * a null or empty set checks nothing and hides reset.
   */
  fun getCountries() {
    var onShowReset = false
    val items = countriesProvider.getCountriesLocalized()
    // Marks clipped countries as checked in place
    items.forEach {
      if (prefsManager.clippedCountries?.contains(it.countryCode) == true) {
        it.isChecked = true
        onShowReset = true
      }
    }
    // postValue delivers the values to observers on the main thread.
    _countriesLiveData.postValue(items)
    _onShowResetLiveData.postValue(onShowReset)
  }

  fun onResetClicked() {
    logClippingReset()
    // Writing an empty set rather than null lets later calls to onLanguageCheckChanged add codes
    // to it.
    prefsManager.clippedCountries = emptySet()
    getCountries()
  }

  fun onLanguageCheckChanged(countryCode: String, isChecked: Boolean) {
    // When the stored set is null, the copy is also null, add and remove are skipped, and null is
    // written back.
    val clippedCountries = prefsManager.clippedCountries?.toMutableSet()
    if (isChecked) {
      logClippingAdd(countryCode)
      clippedCountries?.add(countryCode)
    } else {
      logClippingRemove(countryCode)
      clippedCountries?.remove(countryCode)
    }
    prefsManager.clippedCountries = clippedCountries
    getCountries()
  }

  fun logClippingAdd(countryCode: String) {
    analyticsProvider.logClippingEvent("clipping_add", countryCode)
  }

  fun logClippingRemove(countryCode: String) {
    analyticsProvider.logClippingEvent("clipping_remove", countryCode)
  }

  fun logClippingReset() {
    analyticsProvider.logEvent("clipping_reset")
  }

}
