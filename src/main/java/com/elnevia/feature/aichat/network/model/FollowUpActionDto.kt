/*
 * Decodes a backend follow-up action, made of a function name and an untyped result, and offers
 * typed views of it. Each accessor first compares functionName with one or more
 * FollowUpActionFunctionName values and returns null on a mismatch. The result is read as a JSON
 * object only after a match, so a result of another shape fails only for the accessor whose name
 * matches.
 */
package com.elnevia.feature.aichat.network.model

import com.elnevia.networkmodule.myLocations.LocationsList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Internal data class to deserialize the 'follow_up_action' JSON from the backend.
 */
@Serializable
internal data class FollowUpActionDto(
    @SerialName("function_name")
    val functionName: String,
    val result: JsonElement // Use JsonElement for generic result
) {
    /**
     * Helper to extract the link from the result object.
     */
    private fun getLinkForFunction(targetFunctionName: String): String? {
        // A matching name with a missing "link" key gives null, but a result that is not a JSON
        // object throws from jsonObject.
        if (functionName == targetFunctionName) {
            return result.jsonObject["link"]?.jsonPrimitive?.content
        }
        return null
    }

    val navUrl: String?
        get() = getLinkForFunction(FollowUpActionFunctionName.GetNavUrl.value)

    val uberUrl: String?
        get() = getLinkForFunction(FollowUpActionFunctionName.GetUberUrl.value)

    /**
     * Parses the 'result' object into a LocationsList for list create/add actions.
     */
    val savedList: LocationsList?
        get() {
            // The result is parsed only for the create-list and add-to-list actions.
            if (functionName != FollowUpActionFunctionName.CreateSavedLocationList.value &&
                functionName != FollowUpActionFunctionName.AddLocationToList.value
            ) {
                return null
            }
            val json = result.jsonObject
            // Missing fields fall back to 0, 0L or "". A present id, created_at or updated_at must
            // parse as a long or the getter throws.
            val id = json["id"]?.jsonPrimitive?.long ?: 0L
            val label = json["label"]?.jsonPrimitive?.content ?: ""
            // Numeric strings such as "3" are accepted, and any non-integer value gives 0.
            val listTypeId =
                json["list_type_id"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val count = calculateCount(json)
            val createdAt = json["created_at"]?.jsonPrimitive?.long ?: 0L
            val updatedAt = json["updated_at"]?.jsonPrimitive?.long ?: 0L
            val createdBy = json["created_by"]?.jsonPrimitive?.content ?: ""
            val colour = json["colour"]?.jsonPrimitive?.content ?: ""
            // Unlike the other fields, these stay null when absent or not integers.
            val followerCount =
                json["follower_count"]?.jsonPrimitive?.content?.toIntOrNull()
            val collaboratorCount =
                json["collaborator_count"]?.jsonPrimitive?.content?.toIntOrNull()
            return LocationsList(
                id,
                label,
                listTypeId,
                count,
                createdAt,
                updatedAt,
                createdBy,
                colour,
                null,
                null,
                followerCount,
                collaboratorCount
            )
        }

    /**
     * A count of "4" plus a three_word_address gives 5. An address with no count gives 1, and
     * neither gives 0.
     */
    private fun calculateCount(resultObject: JsonObject): Int {
        val containsThreeWordAddress =
            resultObject["three_word_address"]?.jsonPrimitive?.content != null
        val explicitCount =
            resultObject["count"]?.jsonPrimitive?.content?.toIntOrNull()
                ?: 0
        return if (containsThreeWordAddress) explicitCount + 1 else explicitCount
    }

    /**
     * Uses the same link lookup as navUrl and uberUrl, keyed to GetElneviaUrl.
     */
    val addressLink: String?
        get() = getLinkForFunction(FollowUpActionFunctionName.GetElneviaUrl.value)
}
