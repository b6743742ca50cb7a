/*
 * Wraps a collaborator's permission name, which defaults to viewer when not supplied.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

private const val PERMISSION_DEFAULT = "viewer"

data class CollaboratorPermissions(
    @SerializedName("name")
    var permName: String = PERMISSION_DEFAULT
)
