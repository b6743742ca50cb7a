/*
 * Shows a checkable list of localized countries with a reset button, and hands every change to
 * SearchSettingsViewModel, which stores the chosen codes and republishes the list. onCreate
 * injects dependencies, creates the view model, inflates the layout, wires the adapter and
 * listeners, then observes the view model's LiveData. Adapter check toggles and reset clicks go to
 * the view model, whose new list and reset visibility come back through the observers. Both the
 * toolbar back icon and the system back press end the screen with RESULT_OK and an empty Intent.
 */
package com.elnevia.android.ui.main.settings.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivitySearchSettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class SearchSettingsActivity : BaseActivity(), ApplicationProvider {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  private lateinit var binding: ActivitySearchSettingsBinding
  private lateinit var viewModel: SearchSettingsViewModel
  private lateinit var countriesAdapter: CountriesAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection has to come before initViewModel, which reads the lateinit viewModelFactory and
    // would throw if it were still unset.
    provideDaggerComponent()
    super.onCreate(savedInstanceState)
    // The view model is created before initLayout because initAdapter's callback and its
    // getCountries call both use it.
    initViewModel()
    initLayout()
    observeLiveData()
  }

  private fun provideDaggerComponent() {
    DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build()
      .inject(this)
  }

  private fun initViewModel() {
    viewModel = ViewModelProvider(this, viewModelFactory)[SearchSettingsViewModel::class.java]
  }

  private fun initLayout() {
    binding = ActivitySearchSettingsBinding.inflate(layoutInflater).apply {
      setContentView(root)
    }
    setToolbar()
    initAdapter()
    initListeners()
  }

  private fun setToolbar() {
    findViewById<TextView>(R.id.toolbar_title)!!.text =
      getString(R.string.menu_search_settings)
    findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
      setResult(RESULT_OK, Intent())
      finish()
    }
  }

  private fun initAdapter() {
    // The adapter hands back the country code and the new checked state, which the view model
    // persists before rebuilding the whole list.
    countriesAdapter = CountriesAdapter { country, isChecked ->
      viewModel.onLanguageCheckChanged(country, isChecked)
    }
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      adapter = countriesAdapter
    }
    // The list is requested before the observers exist, but LiveData hands the latest posted value
    // to an observer once it becomes active, so the first list still reaches the adapter.
    viewModel.getCountries()
  }

  private fun initListeners() {
    with(binding) {
      resetButton.setOnClickListener {
        viewModel.onResetClicked()
      }
    }
  }

  private fun observeLiveData() {
    viewModel.countriesLiveData.observe(this) {
      // Null lists are ignored, and the adapter is only touched after initAdapter has assigned it.
      if (it != null && ::countriesAdapter.isInitialized) {
        countriesAdapter.refreshItems(it)
      }
    }
    viewModel.onShowResetLiveData.observe(this) {
      // GONE removes the reset button from the layout whenever no stored country is checked.
      binding.resetButton.visibility = if (it) View.VISIBLE else View.GONE
    }
  }

  override fun provideApp(): Context = this.applicationContext

  override fun onBackPressed() {
    setResult(RESULT_OK, Intent())
    finish()
    super.onBackPressed()
  }
}
