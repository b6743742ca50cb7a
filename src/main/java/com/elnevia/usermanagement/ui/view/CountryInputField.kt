/*
 * Wraps an autocomplete country field whose list comes from a CountriesAdapter of localized
 * countries. The adapter is created in onFinishInflate, so the select and get methods work only
 * after inflation. The field's text is the selection itself: the select methods write a localized
 * name into it, and getSelectedCountry maps that text back to a LocalizedCountry by name.
 */
package com.elnevia.usermanagement.ui.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.FrameLayout
import com.elnevia.usermanagement.R
import com.elnevia.usermanagement.common.CountriesAdapter
import com.elnevia.usermanagement.common.LocalizedCountry
import com.elnevia.usermanagement.databinding.CountryInputWidgetBinding
import com.elnevia.usermanagement.utils.SpinnerUtils

class CountryInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CountryInputWidgetBinding =
        CountryInputWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned in onFinishInflate; calling any select or get method before that throws.
     */
    private lateinit var countriesAdapter: CountriesAdapter
    private val spinnerUtils: SpinnerUtils = SpinnerUtils()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.countryAutoCompleteTextView.apply {
            setDropDownBackgroundResource(R.color.countrySpinner)
            // TYPE_NULL opens no soft keyboard, so a value can only come from the dropdown or
            // the select methods.
            setInputType(InputType.TYPE_NULL)
            countriesAdapter = CountriesAdapter(context, spinnerUtils.getCountriesLocalized(context))
            setAdapter(countriesAdapter)
        }
    }

    fun selectCountryName(countryName: String) {
        // Unknown names are ignored, so the field only shows names the adapter can map back.
        if (countriesAdapter.getItemByCountryName(countryName) != null)
            // Passing false sets the text without running the dropdown filter.
            binding.countryAutoCompleteTextView.setText(countryName, false)
    }

    fun selectCountryCode(countryCode: String?) {
        // A null or unknown code leaves the field unchanged. A match shows its localized name,
        // which getSelectedCountry later resolves by name.
        countryCode?.let { c ->
            countriesAdapter.getItemByCountryCode(c)?.let { country ->
                binding.countryAutoCompleteTextView.setText(country.localizedCountryName, false)
            }
        }
    }

    fun getSelectedCountry(): LocalizedCountry?{
        val text = binding.countryAutoCompleteTextView.text.toString()
        // Returns null when the text is empty or matches no country.
        return countriesAdapter.getItemByCountryName(text)
    }

    fun setError(errorMessage: String?) {
        binding.countryInputLayout.error = errorMessage
    }

    fun setHint(hint: CharSequence?) {
        binding.countryInputLayout.hint = hint
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        binding.countryAutoCompleteTextView.onItemClickListener = listener
    }
}
