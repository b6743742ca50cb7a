package com.elnevia.feature.aichat.utils

import com.elnevia.sdkwrapper.interfaces.SdkInterface
import javax.inject.Inject

class UserMessageFormatter @Inject constructor(
    private val sdkInterface: SdkInterface
) {

    fun formatW3W(address: String) : String {
        return W3W_MARKER_PATTERN.format(address)
    }

    fun format(message: String) : String {
        // Strips slashes so the markers wrap the bare words, e.g. ///index.home.raft becomes
        // ***index.home.raft***.
        var formattedMessage = message.replace("///","")
        val addresses = formattedMessage.findAll3Was()
        addresses.forEach { address ->
            formattedMessage = formattedMessage.replace(address, formatW3W(address))
        }
        return formattedMessage
    }

    private fun String.findAll3Was(): List<String> {
        val addresses = mutableListOf<String>()
        var remainingText = this

        while (true) {
            val address = remainingText.findAndExtractFirst3wa() ?: break
            addresses.add(address)
            // Blank out the first occurrence so the next search moves on
            val index = remainingText.indexOf(address)
            if (index != -1) {
                // Same-length spaces keep later dot indices unchanged and stop the same address
                // being found again.
                remainingText = remainingText.replaceRange(index, index + address.length, " ".repeat(address.length))
            }
        }

        // Duplicates are dropped so format wraps each address once, since replace already covers
        // every occurrence.
        return addresses.distinct()
    }

    /**
     * Returns null when there are fewer than two dots or no candidate geocodes.
     */
    private fun String.findAndExtractFirst3wa(): String? {
        // Get positions of all dots
        val dotPositions = withIndex()
            .filter { it.value == '.' }
            .map { it.index }

        // Need at least 2 dots
        if (dotPositions.size < 2) return null

        // Pair each dot with the next one
        val allDotPairs = dotPositions.dropLast(1).zip(dotPositions.drop(1))

        allDotPairs.forEach { (firstDot, secondDot) ->
            // Extract parts with known boundaries
            val partB = substring(firstDot + 1, secondDot)
            val validPartsA = extractValidPartsA(this, firstDot)
            val validPartsC = extractValidPartsC(this, secondDot)

            // When parts are valid, try combinations with progressively shorter strings
            if (validPartsA.any() && validPartsC.any()) {
                val address = findValidAddress(validPartsA, partB, validPartsC)
                if (address != null) return address
            }
        }

        return null
    }

    //Candidates for the first part: the last one to four words before the first dot
    private fun extractValidPartsA(input: String, firstDot: Int): List<String> {
        val beforePartA = input.substring(0, firstDot)
        val allWordsA = beforePartA.split(" ").filter { it.isNotEmpty() }

        if (allWordsA.isEmpty()) return emptyList()

        // For "go to the index.home.raft" this yields "go to the index", "to the index", "the
        // index" and "index".
        return (maxOf(0, allWordsA.size - 4)..allWordsA.size - 1)
        .map { startIdx ->
            allWordsA.subList(startIdx, allWordsA.size).joinToString(" ")
        }
            .filter { it.split(" ").size in 1..4 }
    }

    //Candidates for the last part: the first one to four words after the second dot
    private fun extractValidPartsC(input: String, secondDot: Int): List<String> {
        val afterPartC = input.substring(secondDot + 1)
        val allWordsC = afterPartC.split(" ").filter { it.isNotEmpty() }
        if (allWordsC.isEmpty()) return emptyList()

        // For "raft now please" this yields "raft", "raft now" and "raft now please".
        return (1..minOf(4, allWordsC.size))
            .map { endIdx -> allWordsC.subList(0, endIdx).joinToString(" ") }
    }

    //Get first 3-words address that is valid from all possible combinations
    private fun findValidAddress(
        validPartsA: List<String>,
        partB: String,
        validPartsC: List<String>
    ): String?  {
        val addresses = validPartsA.flatMap { partA ->
            validPartsC.map { partC ->
                "$partA.$partB.$partC"
            }
        }

        // Up to 4 × 4 = 16 candidates, each geocoded; the longest is tried first and the first
        // that resolves wins.
        return addresses.sortedByDescending { it.length }
            .firstOrNull { address -> sdkInterface.forwardGeocodeWithError(address) != null }
    }

    companion object {
        //3word addresses should be encased by 3 asterisks on each side: ***index.home.raft***
        const val W3W_MARKER_PATTERN = "***%s***"
        /**
         * The lazy match captures two marked addresses in one message separately.
         */
        val W3W_REGEX_PATTERN = Regex("\\*\\*\\*(.*?)\\*\\*\\*")
    }
}
