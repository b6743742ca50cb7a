/*
 * Plain value holder that pairs a sender and a collaborator with a shared list, its share record,
 * a share type and an integer data type.
 */
package com.elnevia.realmmodule.model

data class PendingDataUiModel(
    val id: Long,
    val senderUserId: Long,
    val fullName: String,
    val collaboratorId: Long,
    val collaboratorUserId: Long,
    val collaboratorFullName: String,
    val collaboratorEmail: String,
    val savedLocationListId: Long,
    val savedShareListId: Long,
    val listName: String,
    val shareType: String,
    val dataType:Int
)
