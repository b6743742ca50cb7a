/*
 * Screen that lists downloaded languages and offers invalidation actions. The activity is both the
 * layout's InvalidateInteractor and the adapter's row callback, and each action it receives is
 * forwarded unchanged to LanguageInvalidatorViewModel. The view model's LiveData drives the
 * screen: each emission replaces the adapter's list and the layout's model.
 */
package com.elnevia.sharingsettings.language.invalidate

import android.os.Bundle

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.ActivityLanguageInvalidateBinding
import com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks
import com.elnevia.sharingsettings.model.InvalidateUiModel
import com.elnevia.sharingsettings.util.ActivityStarterImpl
import com.fenrera.resources.base.BaseActivity

internal class LanguageInvalidatorActivity : BaseActivity(), InvalidateInteractor,
    InvalidateItemCallbacks {

    private lateinit var viewModel: LanguageInvalidatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityLanguageInvalidateBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_language_invalidate)

        binding.invalidateInteractor = this

        viewModel = LanguageInvalidatorViewModelFactory(
            ActivityStarterImpl(this),
            InvalidateProviderImpl()
        ).create(LanguageInvalidatorViewModel::class.java)

        // The activity passes itself, so row selections arrive in onLanguageSelected.
        val adapter = InvalidateAdapter(this)
        binding.languageList.adapter = adapter

        viewModel.getUiModelLiveData().observe(this) {
            // A null emission empties the list instead of leaving the old rows.
            val providerModel = it?.languageList.orEmpty()
            adapter.submitList(providerModel)
            binding.model = it
            // Applies the new model immediately instead of on the next frame.
            binding.executePendingBindings()
        }

        // Replaces the default back behaviour, so back does not finish the activity by itself; it
        // calls dismiss(false) instead.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.dismiss(false)
        }
    }


    override fun onLanguageSelected(language: InvalidateUiModel) {
        viewModel.selectLanguage(language)
    }

    override fun invalidateWordLists() {
        viewModel.invalidateWordLists()
    }

    override fun removeMd5sForStorageLanguages() {
        viewModel.removeMd5sForStorageLanguages()
    }

    override fun invalidateVoiceData() {
        viewModel.invalidateVoiceData()

    }

    override fun invalidateOCRData() {
        viewModel.invalidateOCRData()
    }

    override fun removeVoice() {
        viewModel.removeVoice()
    }

    override fun removeOCR() {
        viewModel.removeOCR()
    }

    override fun selectW3wData() {
        viewModel.selectW3wData()
    }
}
