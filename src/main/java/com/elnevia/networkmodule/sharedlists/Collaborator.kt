/*
 * Gson reads a shared-list collaborator into this type. Equality compares only id and email,
 * ignoring case, so differing permissions or type ids still count as equal.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class Collaborator(
    @SerializedName("id")
    val id: Long,
    @SerializedName("email")
    val email: String,
    @SerializedName("permissions")
    val permissions: CollaboratorPermissions,
    @SerializedName("collaborator_type_id")
    val collaboratorTypeId: Int
) {
    // Collaborators match on id and case-insensitive email only
    override fun equals(other: Any?): Boolean =
        other is Collaborator && id == other.id && email.equals(other.email, ignoreCase = true)

    /**
     * The hash starts at 17 and, for each of the four fields in turn, multiplies by 31 and adds
     * that field's hash.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + permissions.hashCode()
        result = 31 * result + collaboratorTypeId.hashCode()
        return result
    }
}
