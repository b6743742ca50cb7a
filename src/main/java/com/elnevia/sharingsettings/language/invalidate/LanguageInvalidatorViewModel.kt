/*
 * Keeps the language list of an invalidate dialog in LiveData, lets the user toggle entries, and
 * applies a pack action to the selected language ids. Toggling copies the current list, swaps in
 * the changed entry and posts a new model. Invalidate actions overwrite pack md5s in the current
 * config with random UUIDs and save it as the temp config. Remove actions save a temp copy, remove
 * matching packs and then save the config as current. The invalidate and remove actions end by
 * calling dismiss(true), which restarts the app after a half-second delay.
 */
package com.elnevia.sharingsettings.language.invalidate

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.sdkwrapper.W3wData
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.model.W3wSDKPackType
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.InvalidateUiModelProvider
import com.elnevia.sharingsettings.model.InvalidateUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class LanguageInvalidatorViewModel(
    private val activityStarter: ActivityStarterInterface,
    invalidateProvider: InvalidateUiModelProvider
) :
    ViewModel() {
    /**
     * Given its value in init, so getSelectedLanguages can read it right away.
     */
    private val uiModelLiveData = MutableLiveData<LanguageInvalidatorUiModel>()

    init {
        uiModelLiveData.value = LanguageInvalidatorUiModel(
            invalidateProvider.mapLanguages
        )
    }

    fun getUiModelLiveData(): MutableLiveData<LanguageInvalidatorUiModel> = uiModelLiveData

    /**
     * Flips isSelected on a copy; for example, a selected entry becomes unselected. A null
     * language leaves the list unchanged, but the model is still reposted.
     */
    fun selectLanguage(language: InvalidateUiModel?) =
        updateLanguage(
            language,
            language?.copy(isSelected = !language.isSelected)
        )

    /**
     * indexOf finds the entry by equality with original. If nothing matches, or copy is null, the
     * same list is reposted. postValue delivers on a later main-thread pass, not at once.
     */
    private fun updateLanguage(original: InvalidateUiModel?, copy: InvalidateUiModel?) {
        val list = ArrayList<InvalidateUiModel>().apply {
            addAll(uiModelLiveData.value?.languageList ?: emptyList())
        }
        val index = list.indexOf(original)
        if (index != -1 && copy != null) {
            list[index] = copy
        }
        uiModelLiveData.value?.copy(
            languageList = list
        )?.let {
            uiModelLiveData.postValue(it)
        }
    }

    /**
     * Dismiss the dialog, passing request of whether to kill or not the app
     * */
    fun dismiss(killApp: Boolean) {
        // Sets a copy of the current model so that observers get the model once more before the
        // delayed action runs.
        uiModelLiveData.value?.copy()?.also { uiModel ->
            uiModelLiveData.value = uiModel
        }

        // After 500 ms this either restarts the app or only closes the current screen, as killApp
        // asks.
        Handler(Looper.getMainLooper()).postDelayed({
            if (killApp) {
                activityStarter.restartApp()
            } else {
                activityStarter.dismissCurrentScreen()
            }
        }, 500L)
    }

    /**
     * Invalidates the currently downloaded word list files
     * for the selected languages
     * */
    fun invalidateWordLists() {
        // The new md5s go only into the temp config; the restart from dismiss follows.
        parseLanguagePacks(getSelectedLanguages(), W3wSDKPackType.WORDLIST)

        dismiss(true)
    }

    fun removeMd5sForStorageLanguages() {
        // dismiss runs on Dispatchers.Main after removeStorageMd5s returns.
        viewModelScope.launch {
            W3wData.removeStorageMd5s(W3wSDKModel.w3wDataDir)
            withContext(Dispatchers.Main) {
                dismiss(true)
            }
        }
    }

    fun invalidateVoiceData() {
        parseLanguagePacks(getSelectedLanguages(), W3wSDKPackType.VOICE)
        dismiss(true)
    }

    fun invalidateOCRData() {
        parseLanguagePacks(getSelectedLanguages(), W3wSDKPackType.OCR)
        dismiss(true)
    }

    fun removeVoice() {
        // With no current config this returns without saving or dismissing.
        val w3wSDKConfig = W3wSDKModel.currentConfig ?: return

        val selectedLanguageIds: ArrayList<String> = getSelectedLanguages()

        // The temp config is saved before any pack is removed, and the same config object is saved
        // as current afterwards.
        W3wSDKModel.saveTempConfig(w3wSDKConfig)

        for (languageId in selectedLanguageIds) {
            // Per selected id, only the first VOICE pack with that dialect is removed; ids without
            // one are skipped.
            val pack = w3wSDKConfig.allPacks.firstOrNull {
                it.dialectId == languageId &&
                        it.type == W3wSDKPackType.VOICE
            }

            pack?.let {
                W3wSDKModel.removePackForNewFeatureTest(it)
            }
        }

        W3wSDKModel.saveCurrentConfig(w3wSDKConfig)
        dismiss(true)
    }

    fun removeOCR() {
        val w3wSDKConfig = W3wSDKModel.currentConfig ?: return

        val selectedLanguageIds: ArrayList<String> = getSelectedLanguages()

        W3wSDKModel.saveTempConfig(w3wSDKConfig)

        for (languageId in selectedLanguageIds) {
            val pack = w3wSDKConfig.allPacks.firstOrNull {
                it.dialectId == languageId &&
                        it.type == W3wSDKPackType.OCR
            }

            pack?.let {
                W3wSDKModel.removeOCRPackForLanguage(it)
            }
        }

        W3wSDKModel.saveCurrentConfig(w3wSDKConfig)
        dismiss(true)
    }

    fun selectW3wData() {
        activityStarter.openW3wDataSelector()
    }

    /**
     * Selected ids come in list order, and the list is empty when nothing is selected. The !!
     * throws if the LiveData has no value.
     */
    private fun getSelectedLanguages(): ArrayList<String> {
        val selected = ArrayList<String>()

        for (model in uiModelLiveData.value!!.languageList) {
            if (model.isSelected) {
                selected.add(model.id)
            }
        }
        return selected
    }

    private fun parseLanguagePacks(
        selectedLanguages: ArrayList<String>,
        type: W3wSDKPackType
    ) {
        // When the config is null, the ?. calls below do nothing, but the !! at the end throws.
        val w3wSDKConfig = W3wSDKModel.currentConfig

        Log.d("W3wSDKModelMD5", "temp config before invalidate $w3wSDKConfig")
        // Each call gives the config a new random version string, even when no language is
        // selected.
        w3wSDKConfig?.version = UUID.randomUUID().toString()

        for (language in selectedLanguages) {
            val newUuid = UUID.randomUUID().toString()

            // Find pack by language
            val pack = w3wSDKConfig?.allPacks?.firstOrNull {
                // Takes the first pack matching both the dialect and the pack type.
                it.dialectId == language && it.type == type
            }

            // Change the md5 of every pack with the found pack's id
            w3wSDKConfig?.allPacks?.filter {
                // Matches on id alone, so every pack sharing the found id gets the same UUID
                // whatever its type. For example, two packs with id X both get newUuid.
                it.id == pack?.id
            }?.forEach {
                it.md5 = newUuid
                Log.d("W3wSDKModelMD5", "changed md5 to $newUuid for selected language $language, pack ${it.dialectId} ${it.id}")
            }
        }
        Log.d("W3wSDKModelMD5", "temp config after invalidate $w3wSDKConfig")
        // Saved only as the temp config; the current config is not written here.
        W3wSDKModel.saveTempConfig(w3wSDKConfig!!)
    }

}
