/*
 * Builds the plain-text message shared for a map location, and separately a map of formatted
 * latitude/longitude strings. getShareText first stores the configuration, position and address in
 * fields. It then runs one handler per setting, each filling a nullable text field or appending to
 * the coordinates and national-grid builders. buildSharingText then orders those pieces into
 * shareTextLines, which are joined with newlines. Three-word addresses and web links have a
 * primary form in the map language and, when another differing language is chosen, a secondary
 * form in the sharing language, looked up through SettingsModule.reverseGeocode.
 */
package com.elnevia.sharingsettings.sharing

import android.content.Context
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.utils.uknationalgrid.Coordinates
import com.elnevia.sdkwrapper.utils.uknationalgrid.UKNationalGridTransformer
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.model.SharingConfiguration
import com.fenrera.resources.utils.CoordinateFormatter
import com.fenrera.resources.utils.string.isNonLatinLanguage
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * The context supplies string resources and the coordinate formatter; prefsManager supplies
 * abShareContentRecorder, which decides where the explainer text is placed.
 */
class Sharing constructor(context: Context, private val prefsManager: AppPrefsManager) {

    private val context: Context = context

    private val coordinateFormatter: CoordinateFormatter = CoordinateFormatter(context)

    private val shareTextLines = mutableListOf<String>()
    /**
     * Each enabled latitude/longitude format is appended followed by "\n", so this text holds one
     * format per line and ends with a newline.
     */
    private val coordinates: StringBuilder = StringBuilder()
    private val nationalGrid: StringBuilder = StringBuilder()

    /**
     * Set by initSharing. Reading it or latLng before getShareText has run throws
     * UninitializedPropertyAccessException, and the same applies to the format helpers when they
     * are called without an explicit LatLng.
     */
    private lateinit var sharingConfiguration: SharingConfiguration
    private lateinit var latLng: LatLng
    /**
     * Each of these stays null while its setting is off, and buildSharingText skips null entries.
     */
    private var mapLanguage: String? = null
    private var sharingLanguage: String? = null
    private var threeWordAddress: String? = null
    private var label: String? = null
    private var explainerText: String? = null
    private var primaryLink: String? = null
    private var secondaryLink: String? = null
    private var primaryW3w: String? = null
    private var secondaryW3w: String? = null

    /**
     * initSharing must run first because every handler reads sharingConfiguration, latLng or the
     * languages. The handlers only fill fields, and buildSharingText then decides the order of the
     * output.
     */
    fun getShareText(latLng: LatLng, sharingConfiguration: SharingConfiguration, threeWordAddress: String?, label: String?): String {
        initSharing(sharingConfiguration, latLng, threeWordAddress)
        handleIsExplainerChecked()
        handleIsWebLinkChecked()
        handleIs3WordsChecked()
        handleIsLabelChecked(label)
        handleIsDegreesWgsChecked()
        handleIsDegreeMinSecChecked()
        handleIsDegreeMinChecked()
        handleNationalGridChecked()

        buildSharingText()

        // A trailing newline is added only when a secondary address or link exists. Example: the
        // entries "///a.b.c" and "51.5, -0.1\n" join to "///a.b.c\n51.5, -0.1\n", and with a
        // secondaryW3w present one more "\n" follows the whole text.
        return shareTextLines.joinToString("\n").let { sharingText ->
            if (secondaryLink != null || secondaryW3w != null) sharingText + "\n"
            else sharingText
        }
    }

    private fun buildSharingText() {

        // abShareContentRecorder chooses the explainer position: 0 puts it first, 1 puts it after
        // the label, and any other value leaves it out of the text.
        if (prefsManager.abShareContentRecorder == 0) {
            explainerText?.let { shareTextLines.add(it) }
        }

        primaryW3w?.let { shareTextLines.add(it) }
        primaryLink?.let { shareTextLines.add(it) }
        // An empty label is skipped, as is a null one.
        label?.let {
            if (!it.isEmpty()) {
                shareTextLines.add(it)
            }
        }

        if (prefsManager.abShareContentRecorder == 1) {
            explainerText?.let { shareTextLines.add(it) }
        }

        // Coordinates and national grid are added as a single entry. Each part already ends with
        // "\n", so they show as separate lines. With both off, this adds an empty string, which
        // still yields its own line in the join.
        shareTextLines += coordinates.toString() + nationalGrid.toString()

        secondaryW3w?.let { shareTextLines.add(it) }
        secondaryLink?.let { shareTextLines.add(it) }
    }

    /**
     * A format is included only when isLatLngChecked and its own flag are both set, so an
     * unchecked isLatLngChecked gives an empty map. Only the arguments are read, so this works
     * without getShareText having run.
     */
    fun getLatLngMap(latLng: LatLng, sharingConfiguration: SharingConfiguration): Map<String, String> {
        val latLngSharing = mutableMapOf<String, String>()

        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreesWgsChecked) {
            latLngSharing[DECIMAL_DEGREES] = getLatLngFormat(latLng)
        }
        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreeMinSecChecked) {
            latLngSharing[DEGREE_MINUTES_SECONDS] = getDegreeMinuteSecondFormat(latLng)
        }

        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreeMinChecked) {
            latLngSharing[DEGREE_DECIMAL_MINUTES] = getDegreeDecimalMinuteFormat(latLng)
        }

        return latLngSharing
    }

    private fun initSharing(sharingConfiguration: SharingConfiguration, latLng: LatLng, threeWordAddress: String?) {
        this.sharingConfiguration = sharingConfiguration
        this.mapLanguage = sharingConfiguration.mapLanguageCode
        this.sharingLanguage = sharingConfiguration.sharingLanguageCode
        this.latLng = latLng
        this.threeWordAddress = threeWordAddress
    }

    /**
     * primaryLink uses the map language. A secondaryLink is built only when another language is
     * chosen, mapLanguage is non-null and it differs from sharingLanguage. Both branches below
     * pass sharingLanguage, and the elvis branch runs when it is null.
     */
    private fun handleIsWebLinkChecked() {
        if (sharingConfiguration.isWeblinkChecked) {
            primaryLink = getW3wLink(mapLanguage, false)
            if (sharingConfiguration.isAnotherLanguageChecked) {
                mapLanguage?.let { mapLang ->
                    if (mapLang != sharingLanguage) {
                        sharingLanguage?.let { sharingLang -> secondaryLink = getW3wLink(sharingLang, true) }
                                ?: run { secondaryLink = getW3wLink(sharingLanguage, true) }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the web-link handler: secondaryW3w is built in sharingLanguage under the same three
     * conditions.
     */
    private fun handleIs3WordsChecked() {
        if (sharingConfiguration.is3WordsChecked) {
            primaryW3w = getW3wWithPrefix(mapLanguage, false)
            if (sharingConfiguration.isAnotherLanguageChecked) {
                mapLanguage?.let { mapLang ->
                    if (mapLang != sharingLanguage) {
                        sharingLanguage?.let { sharingLang -> secondaryW3w = getW3wWithPrefix(sharingLang, true) }
                                ?: run { secondaryW3w = getW3wWithPrefix(sharingLanguage, true) }
                    }
                }
            }
        }
    }

    private fun handleIsLabelChecked(label: String?) {
        if (sharingConfiguration.isLabelChecked) {
            this.label = label
        }
    }

    private fun handleIsDegreesWgsChecked() {
        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreesWgsChecked) {
            // The left-to-right mark keeps the decimal-degree line in left-to-right order when the
            // surrounding text runs right to left.
            coordinates.append("\u200e").append(getLatLngFormat()).append("\n")
        }
    }

    private fun handleIsDegreeMinSecChecked() {
        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreeMinSecChecked) {
            coordinates.append(getDegreeMinuteSecondFormat())
                    .append("\n")
        }
    }

    private fun handleIsDegreeMinChecked() {
        if (sharingConfiguration.isLatLngChecked && sharingConfiguration.isDegreeMinChecked) {
            coordinates.append(getDegreeDecimalMinuteFormat())
                    .append("\n")
        }
    }

    private fun handleNationalGridChecked() {
        // Every national-grid format needs both the setting and a position that
        // UKNationalGridTransformer reports as British; otherwise nationalGrid stays empty.
        if (sharingConfiguration.isNationalGridChecked && latLng.isBritishAddress()) {
            if (sharingConfiguration.isEastingsNorthingsNGChecked) {
                nationalGrid.append(getEastingsNorthingsFormat(latLng)).append("\n")
            }
            // Precisions 6, 8 and 10 are passed as the precision argument of getOSGridFromLatLng.
            if (sharingConfiguration.isSixDigitNGChecked) {
                nationalGrid.append(getSixDigitalNGFormat(latLng)).append("\n")
            }

            if (sharingConfiguration.isEightDigitNGChecked) {
                nationalGrid.append(getEightDigitalNGFormat(latLng)).append("\n")
            }

            if (sharingConfiguration.isTenDigitNGChecked) {
                nationalGrid.append(getTenDigitalNGFormat(latLng)).append("\n")
            }
        }
    }

    private fun handleIsExplainerChecked() {
        if (sharingConfiguration.isExplainerChecked) {
            // With recorder value 1 the explainer follows the label, so the leading "\n" puts a
            // blank line before it. Both forms end with "\n", which leaves a blank line after it
            // in the joined text.
            explainerText = if (prefsManager.abShareContentRecorder == 1)
                "\n" + context.getString(R.string.share_explainer_message) + "\n"
            else
                context.getString(R.string.share_explainer_message) + "\n"
        }
    }

    /**
     * For non-Latin languages the address is URL-encoded and an unencoded "?alias=" copy is
     * appended. Whitespace is then stripped from the combined text before it fills the
     * pattern_web_link resource.
     */
    private fun getW3wLink(language: String?, isShareInAnotherLanguage: Boolean, threeWordAddress: String? = this.threeWordAddress): String {
        val w3w = getW3w(language, threeWordAddress, isShareInAnotherLanguage, true)
        val alias = getW3wAlias(language, threeWordAddress, isShareInAnotherLanguage)
        return String.format(
            context.getString(R.string.pattern_web_link),
            clearWhitespaces("$w3w$alias")
        )
    }

    private fun getW3wWithPrefix(
        language: String?,
        isShareInAnotherLanguage: Boolean,
        threeWordAddress: String? = this.threeWordAddress
    ): String {
        // Unlike the link, the displayed address is not URL-encoded, because getW3w is called here
        // with its encoding flag left at false.
        return PREFIX_W3W + getW3w(language, threeWordAddress, isShareInAnotherLanguage)
    }

    /**
     * URL-encodes the address for non-latin languages, but only when [isCheckForEncodingNecessary] is set
     */
    private fun getW3w(
        language: String?,
        threeWordAddress: String?,
        isShareInAnotherLanguage: Boolean,
        isCheckForEncodingNecessary: Boolean = false
    ): String? {
        // Example: a link in a non-Latin language takes the encoded path, while a Latin or null
        // language, or any non-link call, takes handleGetW3w.
        return if (isCheckForEncodingNecessary && language != null && language.isNonLatinLanguage()) {
            handleGetEncodedW3w(language, threeWordAddress, isShareInAnotherLanguage)
        } else {
            handleGetW3w(language, threeWordAddress, isShareInAnotherLanguage)
        }
    }

    private fun getW3wAlias(language: String?, threeWordAddress: String?, isShareInAnotherLanguage: Boolean): String {
        return if (language != null && language.isNonLatinLanguage()) {
            // A null lookup result gives no alias, so the suffix is empty.
            handleGetW3w(language, threeWordAddress, isShareInAnotherLanguage)?.let { "?alias=$it" } ?: ""
        } else return ""
    }

    private fun handleGetEncodedW3w(
        language: String?,
        threeWordAddress: String?,
        isShareInAnotherLanguage: Boolean
    ): String? {
        // The passed address is used only for the primary form. When it is missing or empty, or a
        // second language is requested, the address is looked up again from latLng in the given
        // language before encoding.
        return if (threeWordAddress.isNullOrEmpty() || isShareInAnotherLanguage)
            encodeThreeWordAddress(SettingsModule.reverseGeocode(latLng.lat, latLng.lng, language))
        else encodeThreeWordAddress(threeWordAddress)

    }

    private fun encodeThreeWordAddress(threeWordAddress: String?): String? {
        return threeWordAddress?.let {
            try {
                // If encode returns null the original text is kept, and an unsupported charset
                // also falls back to the unencoded text.
                URLEncoder.encode(it, "utf-8") ?: it
            } catch (e: UnsupportedEncodingException) {
                it
            }
        }
    }

    private fun handleGetW3w(
        language: String?,
        threeWordAddress: String?,
        isShareInAnotherLanguage: Boolean
    ): String? {
        // Same choice as the encoded path, without encoding. The result is nullable, which callers
        // handle with let or string templates.
        return if (threeWordAddress.isNullOrEmpty() || isShareInAnotherLanguage)
            SettingsModule.reverseGeocode(latLng.lat, latLng.lng, language)
        else threeWordAddress
    }

    /**
     * The default argument lets the text builder use the stored position, while getLatLngMap
     * passes its own.
     */
    private fun getLatLngFormat(latLng: LatLng = this.latLng): String {
        return coordinateFormatter.getDecimalDegreesFormat(latLng.lat, latLng.lng)
    }

    private fun getDegreeMinuteSecondFormat(latLng: LatLng = this.latLng): String {
        return coordinateFormatter.getDegreeMinuteSecondFormat(latLng.lat, latLng.lng)
    }

    private fun getDegreeDecimalMinuteFormat(latLng: LatLng = this.latLng): String {
        return coordinateFormatter.getDegreeDecimalMinuteFormat(latLng.lat, latLng.lng)
    }

    private fun getEastingsNorthingsFormat(latLng: LatLng): String {
        val coordinates = Coordinates(latLng.lat, latLng.lng)
        return UKNationalGridTransformer.getEastingNothingFromLatLng(coordinates)
    }

    private fun getSixDigitalNGFormat(latLng: LatLng): String {
        return transformToOsGrid(latLng, 6)
    }

    private fun getEightDigitalNGFormat(latLng: LatLng): String {
        return transformToOsGrid(latLng, 8)
    }

    private fun getTenDigitalNGFormat(latLng: LatLng): String {
        return transformToOsGrid(latLng, 10)
    }

    private fun transformToOsGrid(latLng: LatLng, precision: Int): String {
        val coordinates = Coordinates(latLng.lat, latLng.lng)
        return UKNationalGridTransformer.getOSGridFromLatLng(coordinates, precision)
    }

    /**
     * Wraps the transformer's check so that handleNationalGridChecked can test the stored
     * position.
     */
    private fun LatLng.isBritishAddress(): Boolean {
        val coordinates = Coordinates(this.lat, this.lng)
        return UKNationalGridTransformer.isBritishAddress(coordinates)
    }

    /**
     * Removes all whitespace characters from the text
     */
    private fun clearWhitespaces(w3w: String): String {
        return w3w.replace("\\s+".toRegex(), "")
    }


    companion object {
        private const val ALIAS_PREFIX = "?alias="
        private const val PREFIX_W3W = "///"
        private const val EMPTY = ""

        /**
         * Keys of the map returned by getLatLngMap.
         */
        private const val DECIMAL_DEGREES = "DD"
        private const val DEGREE_DECIMAL_MINUTES = "DDM"
        private const val DEGREE_MINUTES_SECONDS = "DMS"

    }

}
