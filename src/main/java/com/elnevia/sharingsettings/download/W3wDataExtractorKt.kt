/*
 * File-private name constants for the two license files and the w3w-data directory.
 */
@file:JvmName("W3wDataExtractorKt")

package com.elnevia.sharingsettings.download

private const val LICENSE_FILE = "license.txt"

private const val LICENSE_SIGNATURE = "license.signature"

private const val W3W_DATA_DIR = "w3w-data"
