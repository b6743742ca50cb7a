package com.elnevia.sharingsettings.download

import com.elnevia.sharingsettings.interfaces.IDownloadedFileExtractor
import com.elnevia.sharingsettings.util.ZipUtils
import java.io.File
import java.io.IOException

private const val OCR_DIR_NAME = "tessdata"

class DownloadedPackExtractor : IDownloadedFileExtractor {

    @Throws(IOException::class)
    override fun extract(downloadedZipFile: File, destDir: String) {
        // An existing destination is deleted before unzipping, unless named tessdata, which is
        // unzipped over.
        val tempDocument = File(destDir)
        if (!tempDocument.exists() || tempDocument.name == OCR_DIR_NAME) {
            //the OCR data directory is never deleted
        } else {
            //clear the existing destination before extracting into it
            tempDocument.deleteRecursively()
        }
        ZipUtils.unzip(downloadedZipFile, destDir)
        // Deleted only after unzip returns; an IOException leaves the zip in place.
        downloadedZipFile.delete()
    }
}
