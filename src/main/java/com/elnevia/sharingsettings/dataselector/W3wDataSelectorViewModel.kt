/*
 * Builds the option list from a string array resource and checks the row that matches the
 * persisted file name. It then tracks the user's choice until a restart is requested. selectItem
 * flips the checked flags of the current list objects in place and posts the same list again.
 * restartApp saves the chosen file name, then asks the activity starter to restart after 500 ms.
 * Nothing is saved or restarted unless selectItem ran first.
 */
package com.elnevia.sharingsettings.dataselector

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elnevia.sdkwrapper.W3wDataFile
import com.elnevia.sdkwrapper.W3wDataPersister
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface

class W3wDataSelectorViewModel(
    private val app: Application,
    private val activityStarter: ActivityStarterInterface,
    private val w3wDataPersister: W3wDataPersister
) : AndroidViewModel(app) {

    val liveData: MutableLiveData<List<W3wDataModel>> = MutableLiveData()

    private var selectedItem: W3wDataFile? = null

    init {
        liveData.value = createList()
    }

    private fun createList(): List<W3wDataModel> {
        val dataList = mutableListOf<W3wDataModel>()
        val values = app.resources.getStringArray(R.array.w3w_data_values)
        // If the saved name maps to no W3wDataFile, -1 leaves every row unchecked.
        val persistedIndex = W3wDataFile.valueForFileName(w3wDataPersister.getPersistedOption())?.ordinal ?: -1
        values.forEachIndexed { index, item ->
            dataList.add(
                W3wDataModel(
                    index = index,
                    displayName = "${index + 1}. $item",
                    isChecked = index == persistedIndex
                )
            )
        }
        return dataList
    }

    fun selectItem(index: Int) {
        val currentList = liveData.value ?: listOf()
        for (i in currentList.indices) {
            val isChecked = i == index
            currentList[i].isChecked = isChecked
            // The row position is used as the enum ordinal, as in createList; tapping row 2
            // selects W3wDataFile.values()[2].
            if (isChecked) selectedItem = W3wDataFile.values()[index]
        }
        liveData.postValue(currentList)
    }

    fun restartApp() {
        if (selectedItem != null) {
            w3wDataPersister.setPersistedOption(selectedItem!!.fileName)
            // Short delay before restarting, after the new option has been persisted
            Handler(Looper.getMainLooper()).postDelayed({
                activityStarter.restartApp()
            }, 500)
        }
    }
}
