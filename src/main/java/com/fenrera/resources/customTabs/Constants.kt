/*
 * Intent extra keys and URL pieces used to open links and PDFs.
 */
package com.fenrera.resources.customTabs

const val EXTRA_URL = "EXTRA_URL"
const val EXTRA_STRING = "EXTRA_STRING"
const val GOOGLE_DOCS_PREFIX = "http://docs.google.com/gview?embedded=true&url="
const val PDF_FORMAT = ".pdf"
