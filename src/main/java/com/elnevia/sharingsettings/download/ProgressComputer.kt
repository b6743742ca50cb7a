/*
 * Each addProgress call replaces the latest byte count of one slot, chosen by index, then
 * recomputes bytesDownloaded as the sum of all slots; slots holding 50 and 100 give 150.
 */
package com.elnevia.sharingsettings.download

class ProgressComputer(val bytesTotal: Long) {
    val progress: MutableList<Long> = mutableListOf()
    var bytesDownloaded = 0L

    fun addProgress(bytesDownloaded: Long, index: Int) {
        this.bytesDownloaded = 0

        if (progress.size - 1 < index) {
            progress.add(bytesDownloaded)
        } else {
            progress[index] = bytesDownloaded
        }

        for (p in progress) {
            this.bytesDownloaded += p
        }
    }
}
