/*
 * Turns a rich-content JSON string into a title and a list of slide models, and exposes them
 * through LiveData together with an error signal and a deeplink action. init must run first to
 * store the JSON and track the screen; onViewCreated then parses it, reading the title from
 * _links.self and the slides from _embedded.content, or posts an error when nothing parses. The
 * stored title is attached to every slide analytics event, and onDestroyView sends the closing
 * screen track.
 */
package com.elnevia.android.ui.richcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.ui.main.uimodels.ContentUiModel
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.utils.extensions.toJsonObjectOrNull
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class RichContentViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents
) : ViewModel() {
    private val mutableContentLiveData = MutableLiveData<List<ContentUiModel>>()
    fun getContentLiveData(): LiveData<List<ContentUiModel>> = mutableContentLiveData

    private val mutableContentActionLiveData = MutableLiveData<String?>()
    fun getContentActionLiveData(): LiveData<String?> = mutableContentActionLiveData

    private val mutableContentErrorLiveData = SingleLiveEvent<Boolean>()
    fun getContentErrorLiveData(): LiveData<Boolean> = mutableContentErrorLiveData

    private var contentJson: String? = null
    /**
     * Stays empty when the JSON has no title, so analytics events then carry an empty title.
     */
    private var contentTitle: String = EMPTY_STRING

    /**
     * Only stores the JSON; parsing waits for onViewCreated, so calling that without init leaves
     * contentJson null and posts an error.
     */
    fun init(contentJson: String) {
        AirshipScreenManager.trackScreen(AirshipScreen.RICH_CONTENT)
        this.contentJson = contentJson
    }

    fun onViewCreated() {
        // A missing or unparsable string gives null here, which routes to the error event instead
        // of posting any content.
        val jsonObject = contentJson?.toJsonObjectOrNull()
        if (jsonObject != null) {
            with(jsonObject) {
                // The title is read before the slides are posted, so any slide event logged after
                // the list arrives already has contentTitle set.
                this.getAsJsonObject(LINKS_OBJECT).also { getJsonTitle(it) }
                this.getAsJsonObject(EMBEDDED_OBJECT).also { getJsonContent(it) }
            }
        } else mutableContentErrorLiveData.postValue(true)
    }

    fun onDestroyView() {
        AirshipScreenManager.trackScreen(AirshipScreen.RICH_CONTENT, true)
    }

    private fun getJsonTitle(jsonObject: JsonObject) {
        jsonObject.getAsJsonObject(SELF_OBJECT).also { selfObject ->
            if (selfObject.has(TITLE_OBJECT)) {
                // Overwrites the title only when the key exists; otherwise the previous value is
                // kept.
                contentTitle = selfObject.get(TITLE_OBJECT).asString
            }
        }
    }

    private fun getJsonContent(jsonObject: JsonObject) {
        // Each array element is deserialized on its own into a ContentUiModel with a fresh Gson
        // instance.
        jsonObject.getAsJsonArray(CONTENT_ARRAY).map {
            Gson().fromJson(it, ContentUiModel::class.java)
        }.apply {
            // durations arrive in seconds, slides use milliseconds
            this.forEach {
                // Mutates each model in place before posting, e.g. a duration of 5 becomes 5000.
                it.duration = it.duration.times(1000)
            }
            // postValue hands the list to observers asynchronously, so this is safe to reach from
            // any thread.
            mutableContentLiveData.postValue(this)
        }
    }

    /**
     * Only values starting with "w3w" are forwarded, e.g. "w3wabc" posts "w3wabc"; anything else
     * posts null so observers can tell the action was rejected.
     */
    fun checkContentAction(deeplinkValue: String) {
        if (deeplinkValue.startsWith("w3w")) {
            mutableContentActionLiveData.postValue(deeplinkValue)
        } else {
            mutableContentActionLiveData.postValue(null)
        }
    }

    //region analytics
    fun logSlideViewEvent(index: Int) {
        // Sends the event name, the parsed title and the slide index shown.
        analyticsProvider.logRichContentEvent(
            "richcontent_slide_view",
            contentTitle,
            index
        )
    }

    /**
     * Same payload as the view event, but under the close event name.
     */
    fun logSlideClosedEvent(index: Int) {
        analyticsProvider.logRichContentEvent(
            "richcontent_slide_x",
            contentTitle,
            index
        )
    }

    /**
     * Same payload, under the call-to-action event name.
     */
    fun logSlideCTAEvent(index: Int) {
        analyticsProvider.logRichContentEvent(
            "richcontent_slide_cta",
            contentTitle,
            index
        )
    }
    //endregion

    companion object {
        private const val EMPTY_STRING = ""
        private const val LINKS_OBJECT = "_links"
        private const val SELF_OBJECT = "self"
        private const val TITLE_OBJECT = "title"
        private const val EMBEDDED_OBJECT = "_embedded"
        private const val CONTENT_ARRAY = "content"
    }
}
