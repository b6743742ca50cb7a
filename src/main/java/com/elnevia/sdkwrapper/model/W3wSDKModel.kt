package com.elnevia.sdkwrapper.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnevia.sdkwrapper.ObjectAdapters
import com.elnevia.sdkwrapper.W3wData
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.W3wSdk.Companion.crashlyticsLogger
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sdkwrapper.utils.isOldMongolianCyrillic
import com.elnevia.sdkwrapper.containsDialectId
import com.elnevia.sdkwrapper.containsPack
import com.elnevia.sdkwrapper.containsPackId
import com.elnevia.sdkwrapper.findPackById
import com.elnevia.sdkwrapper.removePack
import java.io.File
import java.io.FileReader

object W3wSDKModel {

    const val LANGUAGES_DIR_NAME = "languages"
    const val LANGUAGE_CONFIG_FILE_NAME = "language_config.json"
    const val OCR_DIR_NAME = "tessdata"
    const val VOCON_DIR_NAME = "vocon-data"
    private const val TAG = "W3wSDKModel"
    private val APP_SHARED_PREFS = "W3wSdk"
    private const val PREF_KEY_DOWNLOADED_LANGUAGES = "PREF_KEY_DOWNLOADED_LANGUAGES"
    private const val PREF_KEY_CURRENT_CONFIG = "PREF_KEY_CURRENT_CONFIG"
    private const val PREF_KEY_CURRENT_DIALECT = "PREF_KEY_CURRENT_DIALECT"
    private const val PREF_KEY_TEMP_CONFIG = "PREF_KEY_TEMP_CONFIG"
    private const val PREF_KEY_SECONDARY_DIALECT = "PREF_KEY_SECONDARY_DIALECT"
    private val downloadedPacks = mutableListOf<W3wSDKLanguagePack>()
    private val requireDownloadPacks = mutableListOf<W3wSDKLanguagePack>()
    private val newFeatures = mutableListOf<W3wSDKLanguagePack>()
    var currentConfig: W3wSDKConfig? = null
    var currentDialect: W3wSDKDialect? = null
        set(value) { // keep watch on current dialect
            // Every assignment is persisted, and assigning null removes the stored key, so the
            // saved value always mirrors this field.
            field = value
            saveCurrentDialect(value)
        }
    var secondaryDialect: W3wSDKDialect? = null
        set(value) { // keep watch on secondary dialect
            field = value
            saveSecondaryDialect(value)
        }
    var w3wDataDownloadingPack: W3wSDKDownloadingPack<W3wDataPack>? =
        null // special pack with w3w data files
    lateinit var w3wDataDir: String
    /**
     * This is computed once, on first access, by concatenating without a separator, so w3wDataDir
     * is expected to end with one; reading it before init throws because the lateinit field is
     * unset.
     */
    val tesseractDir: String by lazy { w3wDataDir + OCR_DIR_NAME }

    private lateinit var sharedPrefs: SharedPreferences

    fun init(
        context: Context,
        defaultsProvider: DefaultsProvider,
        crashlyticsLogger: SdkModuleCrashlyticsLogger
    ) {
        sharedPrefs = context.getSharedPreferences(
            APP_SHARED_PREFS,
            Context.MODE_PRIVATE
        )

        // initialize the SDK module crashlytics logger
        W3wSdk.crashlyticsLogger = crashlyticsLogger

        // w3wDataDir has to be set before any pack path is built or parseLanguageConfigFile runs,
        // because both append relative paths to it by plain string concatenation.
        w3wDataDir = W3wData.unzipW3wDataFiles(context) ?: throw RuntimeException("Unable to extract W3w data files")
        // The saved config must be loaded before parseLanguageConfigFile, which treats a null
        // currentConfig as the first startup.
        currentConfig = getSavedConfig()
        // Assigning through the setters writes the just-read values back to preferences.
        currentDialect = getSavedDialect()
        secondaryDialect = getSavedSecondaryDialect()
        parseLanguageConfigFile()
        W3wSdk.getInstance().initW3wSdk(defaultsProvider)
        Log.d(
            "W3wSdkModel",
            "*** sdk initialized " + W3wSdk.getInstance().getDataVersion()
        )
    }

    fun initWithCoreLanguage(defaultsProvider: DefaultsProvider): W3wSDKDialect {
        return getCoreDialect(defaultsProvider.getDefaultSdkLanguage())
    }

    fun getCoreDialect(languageCode: String?): W3wSDKDialect {
        var dialectId: String? =
            currentConfig?.corePacks?.find { it.languageCode == languageCode }?.dialectId
        // Falls back to the first core pack when the language code has no match; get(0) throws on
        // an empty core pack list.
        dialectId = dialectId ?: currentConfig?.corePacks?.get(0)?.dialectId
        // The !! throws when there is no config or no dialect with the resolved id.
        return currentConfig?.dialects?.find { it.id == dialectId }!!
    }

    fun getCoreDialectForId(dialectId: String?): W3wSDKDialect {
        val id = dialectId ?: currentConfig?.corePacks?.get(0)?.dialectId
        return currentConfig?.dialects?.find { it.id == id }!!
    }

    private fun parseLanguageConfigFile() {
        val fileLan = File(w3wDataDir, LANGUAGE_CONFIG_FILE_NAME)
        if (!fileLan.exists()) {
            throw RuntimeException("Cannot find $LANGUAGE_CONFIG_FILE_NAME")
        }
        val gson = Gson()
        val config: LanguageConfig =
            gson.fromJson(FileReader(fileLan), LanguageConfig::class.java)
        val ids = config.dialects.map { it.id to it.md5_wordlist }
        crashlyticsLogger.logEvent("CURRENT_CONFIG: ${config.version} ${ids.joinToString()}")
        // A saved temp config takes precedence over the bundled language config file.
        val tempConfig = getTempConfig() ?: ObjectAdapters.createW3wSDKConfig(config)
        // On first startup the temp config becomes the current config, so the core pack comparison
        // below finds nothing to add.
        if (currentConfig == null) {
            // first startup use config
            log("current config null, save")
            crashlyticsLogger.logEvent("current config null, save")
            saveCurrentConfig(tempConfig)
        }
        populateDownloadedPacks()
        crashlyticsLogger.logEvent("populated downloaded packs $downloadedPacks")
        crossCheckDownloadedLanguages(tempConfig)
        val allPacks: MutableList<W3wSDKLanguagePack> = mutableListOf()
        allPacks.addAll(downloadedPacks)
        // Core packs from the old config that are no longer core in the new one are checked like
        // downloaded packs: removed if absent, flagged if their md5 differs.
        allPacks.addAll(
            currentConfig!!.corePacks.filterNot {
                tempConfig.corePacks.containsPackId(it.id)
            }
        )
        for (pack in allPacks) {
            val tempPack = tempConfig.findPack(pack)
            if (tempPack == null) {
                // pack is not in the new config, so it was removed
                // clear the pack
                log("remove pack " + pack.id + " from downloaded languages")
                // Drop the pack from memory and config before deleting its files, so no later step
                // treats it as present.
                downloadedPacks.removePack(pack)
                currentConfig?.allPacks?.removePack(pack)
                deletePack(pack)
            } else if (tempPack.md5 != pack.md5) {
                // local pack outdated, take the new download location and flag it for update
                pack.downloadKey = tempPack.downloadKey
                pack.downloadPath = tempPack.downloadPath
                pack.needsUpdate = true
                // A critical pack keeps its place in downloadedPacks with needsUpdate set, but its
                // files are deleted and it must be downloaded again.
                if (pack.isCritical) {
                    // critical update, download the new pack
                    deletePack(pack)
                    requireDownloadPacks.add(pack)
                }
            }
        }
        saveDownloadedLanguages()
        // Collected from the old config before it is replaced at the end of this method.
        newFeatures.addAll(currentConfig?.allPacks?.filter { it.isNew } ?: emptyList())
        // New config packs count as new features when their dialect is already downloaded but
        // their id is absent from the current config; a null config yields no matches.
        val newDialectPacks =
            (tempConfig.allPacks + tempConfig.corePacks).filter { pack -> downloadedPacks.containsDialectId(
                pack.dialectId) && currentConfig?.containsPackId(pack.id) == false }
        newDialectPacks.forEach { pack ->
            pack.isNew = true
        }
        newFeatures.addAll(newDialectPacks)

        // persist the new config
        saveCurrentConfig(tempConfig)
        log("init, require " + requireDownloadPacks)
        log("init, downloaded " + downloadedPacks)
        log("init, new $newFeatures")
        crashlyticsLogger.logEvent("parseLanguageConfigFile END, require download packs: $requireDownloadPacks")
        crashlyticsLogger.logEvent("parseLanguageConfigFile END, downloaded packs: $downloadedPacks")
        crashlyticsLogger.logEvent("parseLanguageConfigFile END, new features: $newFeatures")
    }

    fun reload() {
        W3wSdk.getInstance().createDeviceEngine()
    }

    fun packDownloaded(pack: W3wSDKLanguagePack) {
        // language pack downloaded, mark it as downloaded and remove from barred list
        log("pack downloaded $pack")
        pack.needsUpdate = false
        if (downloadedPacks.containsPackId(pack.id)) {
            // we already have a pack the id, probably just an update so save its new md5
            // stored md5s should be overriden with the md5 from the appropriate dialect in config
            val md5 = currentConfig?.allPacks?.findPackById(pack.id)?.md5 ?: pack.md5 // cater for it being a non core pack
            downloadedPacks.filter { p -> p.id == pack.id }
                .forEach { p ->
                    p.md5 = md5
                    p.needsUpdate = false
                    log("md5 for pack ${p.id} ${p.dialectId} updated to $md5")
                }
        } else {
            // put to downloaded list
            downloadedPacks.add(pack)
        }

        // if we have made it to here then it means the pack has been downloaded
        // so remove it from any pending list
        requireDownloadPacks.removeAll { it.id == pack.id }
        newFeatures.removePack(pack)
        saveDownloadedLanguages()
        (currentConfig?.allPacks?.findPackById(pack.id))?.isNew = false
        // The !! throws if no config has been loaded.
        saveCurrentConfig(currentConfig!!)

        // if pack belongs to current or secondary dialect emit dialect updated event
        if (currentDialect?.id == pack.dialectId) {
            // Reassigning persists the dialect, and the result is null when the config no longer
            // has it.
            currentDialect =
                findConfigDialectForDownloadedPack(pack.dialectId, currentDialect)
        }
        if (secondaryDialect?.id == pack.dialectId) {
            secondaryDialect =
                findConfigDialectForDownloadedPack(pack.dialectId, secondaryDialect)
        }
    }

    private fun findConfigDialectForDownloadedPack(packDialectId: String, savedDialect: W3wSDKDialect?): W3wSDKDialect? {
        // Saved old Mongolian Cyrillic dialects are matched on dialectId "mn_cy" rather than on
        // the pack's dialect id.
        return if (savedDialect?.isOldMongolianCyrillic() == true) {
            currentConfig?.dialects?.find { p -> p.dialectId == "mn_cy" }
        } else {
            currentConfig?.dialects?.find { it.id == packDialectId }
        }
    }

    fun hasCriticalUpdates(): Boolean {
        return requireDownloadPacks.isNotEmpty()
    }

    fun hasNonCriticalUpdates(): Boolean {
        // Returns false while critical updates are pending, so this and hasCriticalUpdates are
        // never both true.
        if (requireDownloadPacks.isNotEmpty()) {
            return false
        }
        return downloadedPacks.any { it.needsUpdate == true }
    }

    fun hasNewFeatures(): Boolean {
        return newFeatures.isNotEmpty()
    }

    fun getDownloadingPacksForDialect(dialectId: String): List<W3wSDKDownloadingPack<W3wSDKLanguagePack>> {
        // ui detection of pack updated by looking at md5
        // required for old user who dont have is updated
        // but user who already updated the pack
        val packs = currentConfig?.allPacks
            ?.filter { it.dialectId == dialectId && isDownloadable(it) } ?: emptyList()

        val downloadingPacks = mutableListOf<W3wSDKDownloadingPack<W3wSDKLanguagePack>>()
        // The returned list is discarded; this loop only mutates the config pack objects and fills
        // downloadingPacks.
        packs.map { pack ->
            if (requireDownloadPacks.containsPack(pack) || newFeatures.containsPack(pack) || downloadedPacks.containsPack(pack)) {
                pack.needsUpdate = true
            }
            if (!downloadedPacks.containsPack(pack)) {
                // ui force fix for language pack not having correct md5
                val downloadedPack = downloadedPacks.findPackById(pack.id)
                // A config pack whose md5 is not among the downloaded packs, but whose id and
                // dialect are, is added to downloadedPacks with the downloaded md5 and needsUpdate
                // set, then persisted.
                if (downloadedPack != null &&
                    downloadedPacks.containsDialectId(pack.dialectId) // only if same pack with different dialect is downloaded
                ) {
                    // just mark it so ui knows it can be downloaded
                    // locally the dialect still behaves the same
                    // to prevent users getting in a loop
                    // since again here pack needs to be different dialect and md5 but at least the same pack id
                    // it should be safe to treat it as a non critical update
                    pack.needsUpdate = true
                    pack.md5 = downloadedPack.md5
                    downloadedPacks.add(pack)
                    saveDownloadedLanguages()
                    log("marked pack for update " + pack)
                }
            }
            downloadingPacks.add(
                W3wSDKDownloadingPack(
                    pack,
                    w3wDataDir
                )
            )
        }
        return downloadingPacks
    }

    private fun isDownloadable(pack: W3wSDKLanguagePack): Boolean {
        // pack is downloadable if it's not core
        // and it's not downloaded yet, needs an update or is a new feature
        if (currentConfig?.corePacks?.containsPackId(pack.id) == true) return false // core pack
        val alreadyDownloadedPack = downloadedPacks.find { it.id == pack.id }
        return alreadyDownloadedPack == null || alreadyDownloadedPack.needsUpdate || newFeatures.containsPack(pack)
    }

    private fun deletePack(pack: W3wSDKLanguagePack) {
        if (pack.type == W3wSDKPackType.OCR) {
            deleteOcrPack(pack)
        } else {
            val folder = File(w3wDataDir + pack.downloadPath)
            val deleteResult = folder.deleteRecursively()
            log("deleted pack " + pack.id + " " + deleteResult + " " + folder.path)
        }
    }

    private fun deleteOcrPack(pack: W3wSDKLanguagePack) {
        val ocrDir = w3wDataDir + pack.downloadPath
        // OCR packs are removed file by file for their language rather than by deleting the whole
        // folder.
        W3wData.getOcrFilesForLanguage(pack.languageCode, ocrDir).forEach { file ->
            val deleteResult = file.deleteRecursively()
            log("deleted pack " + pack.id + " " + deleteResult + " " + file.path)
        }
    }

    fun removePackForNewFeatureTest(pack: W3wSDKLanguagePack) {
        deletePack(pack)
        currentConfig?.allPacks?.removePack(pack)
        downloadedPacks.removePack(pack)
        saveDownloadedLanguages()
    }

    fun removeOCRPackForLanguage(pack: W3wSDKLanguagePack) {
        deleteOcrPack(pack)
        currentConfig?.allPacks?.removePack(pack)
        downloadedPacks.removePack(pack)
        saveDownloadedLanguages()
    }

    private fun populateDownloadedPacks() {
        // check what is saved on first start
        val savedDownloadedLanguages = getSavedDownloadedLanguages()
        log("get saved languages $savedDownloadedLanguages")
        if (savedDownloadedLanguages.isNotEmpty()) {
            downloadedPacks.addAll(savedDownloadedLanguages)
        }
    }

    private fun crossCheckDownloadedLanguages(localConfig: W3wSDKConfig) {
        // checks config with files downloaded on disk
        // case for old packs downloaded with no md5 or outdated packs
        val downloadedLanguagesMd5s = W3wData.getW3wDataDownloadedLanguagesMd5s(w3wDataDir)
        val downloadedVoicesMd5s = W3wData.getW3wDataDownloadedVoicesMd5s(w3wDataDir)
        val downloadedOcrMd5s = W3wData.getW3wDataDownloadedOcrMd5s(w3wDataDir)
        val downloadedMd5s = (downloadedLanguagesMd5s + downloadedVoicesMd5s + downloadedOcrMd5s)

        // the core md5s are irrelevant here, as core packs are in their own hirarchy on disk
        val nonCoreMd5sOnDisk = downloadedMd5s.filter { !localConfig.isCoreLanguage(it.key.languageCode) }
        logCrashlytics("non core md5s on disk: $nonCoreMd5sOnDisk")

        mergeDownloadedPacksFromMemoryWithDownloadedPacksFromDisk(localConfig, nonCoreMd5sOnDisk)
    }

    private fun mergeDownloadedPacksFromMemoryWithDownloadedPacksFromDisk(
        localConfig: W3wSDKConfig, nonCoreMd5sOnDisk: Map<PackLanguageCode, String>
    ) {
        // Packs from the given config count as on disk when their packLanguageCode has an md5
        // among the non-core files found.
        val downloadedPacksOnDisk: Set<W3wSDKLanguagePack> =
            localConfig.allPacks.filter { pack ->
                nonCoreMd5sOnDisk.keys.contains(pack.packLanguageCode)
            }.toSet()
        logCrashlytics("downloaded packs on disk $downloadedPacksOnDisk")
        val downloadedPacksInMemory: Set<W3wSDKLanguagePack> = downloadedPacks.toSet()
        logCrashlytics("downloaded packs in memory $downloadedPacksInMemory")

        // downloadedPacks prop on memory may not reflect disk when it comes to which languages are downloaded
        // overwrite downloadedPacks in memory with found packs on disk so that any criteria in subsequent steps can be easily handled just by this prop
        val downloadedPacksOnDiskAndNotInMemory = (downloadedPacksOnDisk subtract downloadedPacksInMemory).map{
            it.copy(md5 = nonCoreMd5sOnDisk[it.packLanguageCode])
        }.toSet() // these packs should exist on disk and will need to have their md5 filled again for UI points like isLanguageAvailable() and localMd5()
        logCrashlytics("downloadedPacksOnDiskAndNotInMemory: $downloadedPacksOnDiskAndNotInMemory")

        // we keep the packs in memory, but as they exist on disk the md5 should be filled so that UI points like isLanguageAvailable() and localMd5() will return values
        // also we add to the in memory downloaded cache the packs found on disk so that any criteria later can be handled using just this prop
        val updatedDownloadedPacksForMemory: Set<W3wSDKLanguagePack> = downloadedPacksInMemory union downloadedPacksOnDiskAndNotInMemory
        logCrashlytics("updatedDownloadedPacksForMemory: $updatedDownloadedPacksForMemory")

        updatedDownloadedPacksForMemory.forEach { pack ->
            val md5OnDisk = nonCoreMd5sOnDisk[pack.packLanguageCode]
            // Packs in memory with no files on disk stay in the list, but their md5 becomes empty.
            if (md5OnDisk != null) {
                pack.md5 = md5OnDisk
                logCrashlytics("update to disk md5 for pack ${pack.packLanguageCode}")
            } else {
                pack.md5 = ""
                logCrashlytics("invalidate md5 for pack ${pack.packLanguageCode}")
            }
        }
        logCrashlytics("updatedDownloadedPacksForMemory final: $updatedDownloadedPacksForMemory")

        // The merged set replaces the list contents, so downloadedPacks matches the packs on disk
        // from here on.
        downloadedPacks.clear()
        downloadedPacks.addAll(updatedDownloadedPacksForMemory)

    }

    fun saveCurrentConfig(config: W3wSDKConfig) {
        log("save current config $config")
        currentConfig = config
        saveString(PREF_KEY_CURRENT_CONFIG, Gson().toJson(config, W3wSDKConfig::class.java))
    }

    private fun saveCurrentDialect(dialect: W3wSDKDialect?) {
        saveString(
            PREF_KEY_CURRENT_DIALECT,
            dialect?.let { Gson().toJson(it, W3wSDKDialect::class.java) })
    }

    private fun saveSecondaryDialect(dialect: W3wSDKDialect?) {
        saveString(
            PREF_KEY_SECONDARY_DIALECT,
            dialect?.let { Gson().toJson(it, W3wSDKDialect::class.java) })
    }

    private fun getSavedConfig(): W3wSDKConfig? {
        val json = sharedPrefs.getString(PREF_KEY_CURRENT_CONFIG, null)
        // The return inside let exits getSavedConfig with the parsed config.
        return json?.let {
            val config = Gson().fromJson(json, W3wSDKConfig::class.java)
            val ids = config.allPacks.map { it.dialectId to it.md5 }
            crashlyticsLogger.logEvent("CACHED_CONFIG: ${config.version} ${ids.joinToString()}")
            return config
        }
    }

    private fun getSavedDialect(): W3wSDKDialect? {
        val json = sharedPrefs.getString(PREF_KEY_CURRENT_DIALECT, null)
        crashlyticsLogger.logEvent("Saved dialect json $json")
        json?.let { return Gson().fromJson(json, W3wSDKDialect::class.java) }
        return null
    }

    private fun getSavedSecondaryDialect(): W3wSDKDialect? {
        val json = sharedPrefs.getString(PREF_KEY_SECONDARY_DIALECT, null)
        json?.let { return Gson().fromJson(json, W3wSDKDialect::class.java) }
        return null
    }

    fun saveTempConfig(config: W3wSDKConfig?) {
        saveString(PREF_KEY_TEMP_CONFIG,
            config?.let { Gson().toJson(it, W3wSDKConfig::class.java) })
    }

    fun clearCriticalUpdates() {
        // remove all the downloaded packs that came from a critical dialect
        // mark all the dialects as non-dirty so they redownload the MR
        val criticalPacks = downloadedPacks.filter { it.needsUpdate == true && it.isCritical ?: false }
        // Every downloaded pack of an affected dialect is deleted, not just the critical ones.
        val criticalDialectPacks = downloadedPacks.filter { downloadedPack -> downloadedPack.dialectId in criticalPacks.map { it.dialectId } }

        criticalDialectPacks.forEach { pack ->
            deletePack(pack)
        }
        downloadedPacks.removeAll(criticalDialectPacks)

        // Pending critical downloads are dropped, so hasCriticalUpdates returns false afterwards.
        requireDownloadPacks.clear()
        currentConfig?.allPacks?.forEach { pack ->
            if (pack.dialectId in criticalDialectPacks.map { it.dialectId }) pack.needsUpdate = false
        }
        currentConfig?.let { saveCurrentConfig(it) }
        saveDownloadedLanguages()
    }

    private fun resetDownloadedLanguages() {
        log("save downloaded languages NULL")
        downloadedPacks.clear()
        saveString(
            PREF_KEY_DOWNLOADED_LANGUAGES,
            null
        )
    }

    private fun resetLanguageConfig() {
        log("clear language config")
        currentConfig = null
        saveString(
            PREF_KEY_CURRENT_CONFIG,
            null
        )
    }

    fun invalidate() {
        // Both resets must run before parsing so that it takes the first-startup path; a saved
        // temp config is kept and still takes precedence.
        resetDownloadedLanguages()
        resetLanguageConfig()
        reload()
        // parse language config again to revalidate downloaded packs
        parseLanguageConfigFile()
    }

    private fun getTempConfig(): W3wSDKConfig? {
        val json = sharedPrefs.getString(PREF_KEY_TEMP_CONFIG, null)
        json?.let { return Gson().fromJson(json, W3wSDKConfig::class.java) }
        return null
    }

    private fun saveDownloadedLanguages() {
        // An empty list removes the key, which getSavedDownloadedLanguages reads back as an empty
        // list.
        if (downloadedPacks.isNotEmpty()) {
            val type = object : TypeToken<List<W3wSDKLanguagePack>>() {}.type
            val savedPacks = Gson().toJson(downloadedPacks, type)
            log("save downloaded languages $savedPacks")
            saveString(
                PREF_KEY_DOWNLOADED_LANGUAGES,
                savedPacks
            )
        } else {
            log("save downloaded languages NULL")
            saveString(
                PREF_KEY_DOWNLOADED_LANGUAGES,
                null
            )
        }
    }

    private fun getSavedDownloadedLanguages(): List<W3wSDKLanguagePack> {
        val type = object : TypeToken<List<W3wSDKLanguagePack>>() {}.type
        val json = sharedPrefs.getString(PREF_KEY_DOWNLOADED_LANGUAGES, null)
        json?.let { return Gson().fromJson(json, type) }
        return listOf()
    }

    private fun saveString(prefKey: String, prefVal: String?) {
        // A null value removes the key; apply writes asynchronously.
        sharedPrefs.edit().also {
            prefVal?.let { value ->
                it.putString(prefKey, value)
            } ?: let { _ ->
                it.remove(prefKey)
            }
        }.apply()
    }

    private fun log(what: String) {
        Log.d(TAG, "*** $what")
    }

    private fun logCrashlytics(m: String) {
        log(m)
        crashlyticsLogger.logEvent(m)
    }

    fun getUpdatedPacks(): List<W3wSDKDownloadingPack<W3wSDKLanguagePack>> {
        val downloadingPacks = mutableListOf<W3wSDKDownloadingPack<W3wSDKLanguagePack>>()
        // Critical packs go first, and outdated downloaded packs are skipped when a pack with the
        // same id is already listed.
        requireDownloadPacks.forEach { pack ->
            if (!downloadingPacks.any { it.pack.id == pack.id }) {
                downloadingPacks.add(W3wSDKDownloadingPack(pack, w3wDataDir))
            }
        }
        downloadedPacks.filter { it.needsUpdate }.forEach { pack ->
            if (!downloadingPacks.any { it.pack.id == pack.id }) {
                downloadingPacks.add(W3wSDKDownloadingPack(pack, w3wDataDir))
            }
        }
        // New features are added without the id check, so a pack can appear twice.
        newFeatures.forEach { pack ->
            downloadingPacks.add(W3wSDKDownloadingPack(pack, w3wDataDir))
        }
        return downloadingPacks
    }

    fun getDownloadedDialects(): List<W3wSDKDialect> {
        return currentConfig?.dialects
            ?.filter { downloadedPacks.containsDialectId(it.id) } ?: emptyList()
    }

    fun setW3wDownloadingPack(context: Context, downloadKey: String) {
        w3wDataDownloadingPack = W3wSDKDownloadingPack(
            pack = W3wDataPack(downloadKey),
            downloadPath = context.filesDir.absolutePath + File.separator // files location
        )
    }

    fun areAllDownloadedLanguagesLoaded(): Boolean {
        val loadedLanguages = W3wSdk.getInstance().getAvailableLanguages()
        // Only wordlist packs are compared, by language code; returns false when the engine
        // reports no available languages.
        return loadedLanguages != null && loadedLanguages.containsAll(downloadedPacks.filter { p -> p.type == W3wSDKPackType.WORDLIST }.map { p -> p.languageCode })
    }
}
