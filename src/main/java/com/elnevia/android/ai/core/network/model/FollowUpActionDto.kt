/*
 * Wraps one follow-up action from a JSON response, made of a function name and a free-form JSON
 * result. The URL getters return a link only when the name matches the kind they ask for.
 * getSavedList turns a list-creation or list-addition result into a LocationsListDto. Any other
 * name yields null.
 */
package com.elnevia.android.ai.core.network.model

import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName.AddLocationToList
import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName.CreateSavedLocationList
import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName.GetNavUrl
import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName.GetUberUrl
import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName.GetElneviaUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

@Serializable
data class FollowUpActionDto(
    @SerialName("function_name")
    val functionName: String,
    val result: JsonElement
) {

    /**
     * Yields null unless functionName equals the target, and result.jsonObject throws if a
     * matching result is not a JSON object.
     */
    private fun getLinkForFunction(targetFunctionName: String, platform: String = "Android",): String? {
        return if (functionName == targetFunctionName) {
            val resultObject = result.jsonObject
            // For AAOS the caller receives the whole result object as JSON text, not just a link;
            // any platform other than AAOS or Android gets null.
            if (platform == "AAOS") {
                resultObject.toString()
            } else if (platform == "Android") {
                resultObject["link"]?.jsonPrimitive?.content
            } else {
                null
            }

        } else {
            null
        }
    }

    fun getNavUrl(platform: String = "Android",): String? {
        return  getLinkForFunction(GetNavUrl.value, platform)
    }

    /**
     * Passes no platform, so the Android default always applies and only the link field is read.
     */
    fun getUberUrl(): String? {
        return getLinkForFunction(GetUberUrl.value)
    }

    fun getAddressLink(platform: String = "Android",): String? {
        return  getLinkForFunction(GetElneviaUrl.value, platform)
    }

    fun getSavedList(): LocationsListDto? {
        return when (functionName) {
            CreateSavedLocationList.value,
            AddLocationToList.value -> {
                val res = result.jsonObject
                // Missing fields fall back to 0, 0L or an empty string, and text that toIntOrNull
                // can't parse in list_type_id or count also becomes 0. The follower count,
                // collaborator count and address stay null instead. The two positional nulls fill
                // the constructor slots between color and followerCount.
                LocationsListDto(
                    id = res["id"]?.jsonPrimitive?.long ?: 0L,
                    label = res["label"]?.jsonPrimitive?.content ?: "",
                    listTypeId = res["list_type_id"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0,
                    count = res["count"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0,
                    createdAt = res["created_at"]?.jsonPrimitive?.long ?: 0L,
                    updatedAt = res["updated_at"]?.jsonPrimitive?.long ?: 0L,
                    createdBy = res["created_by"]?.jsonPrimitive?.content ?: "",
                    color = res["colour"]?.jsonPrimitive?.content ?: "",
                    null,
                    null,
                    followerCount = res["follower_count"]?.jsonPrimitive?.content?.toIntOrNull(),
                    collaboratorCount = res["collaborator_count"]?.jsonPrimitive?.content?.toIntOrNull(),
                    address = res["three_word_address"]?.jsonPrimitive?.content
                )
            }
            else -> null
        }
    }
}
