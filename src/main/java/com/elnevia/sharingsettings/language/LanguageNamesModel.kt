/*
 * Maps a string key to an inner string-to-string map, parsed from a raw JSON resource with Gson.
 * The overrides only delegate to HashMap, using non-null String keys. fromResources reads the
 * whole resource into one string before parsing it.
 */
package com.elnevia.sharingsettings.language

import android.content.res.Resources
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

class LanguageNamesModel : HashMap<String, HashMap<String, String>>() {
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: HashMap<String, String>): Boolean {
        return super.containsValue(value)
    }

    override operator fun get(key: String): HashMap<String, String>? {
        return super.get(key)
    }

    override fun getOrDefault(
        key: String,
        defaultValue: HashMap<String, String>
    ): HashMap<String, String> {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): HashMap<String, String>? {
        return super.remove(key)
    }

    override fun remove(key: String, value: HashMap<String, String>): Boolean {
        return super.remove(key, value)
    }

    companion object {
        fun fromResources(resources: Resources, id: Int): LanguageNamesModel {
            val stream = resources.openRawResource(id)
            val streamReader = InputStreamReader(stream)
            val bufferedReader = BufferedReader(streamReader)
            var line = bufferedReader.readLine()
            var content = ""
            while (line != null) {
                // readLine strips each line terminator, so lines are joined with nothing between
                // them. JSON does not need whitespace between tokens.
                content += line
                line = bufferedReader.readLine()
            }
            // Gson fills this HashMap subclass from the top-level JSON object, so {"a":{"b":"c"}}
            // gives key "a" mapped to an inner map of "b" to "c".
            return Gson().fromJson(content, LanguageNamesModel::class.java)
        }
    }
}
