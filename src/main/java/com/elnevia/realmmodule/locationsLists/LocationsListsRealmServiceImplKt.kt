/*
 * Maps stored location lists to UI models in result order. The id, label, list type, count, sort
 * order and colour must be non-null or the !! throws, while a missing updatedAt or createdBy gets
 * a default.
 */
package com.elnevia.realmmodule.locationsLists

import com.elnevia.realmmodule.model.LocationsListUiModel
import io.realm.RealmResults

fun RealmResults<LocationsListsRealm>.toLocationListUiModelList(): List<LocationsListUiModel> {
    return this.map { realmModel ->
        LocationsListUiModel(
            realmModel.id!!,
            realmModel.label!!,
            realmModel.listTypeId!!,
            realmModel.count!!,
            realmModel.sortBy!!,
            realmModel.color!!,
            // missing timestamps fall back to the current time
            realmModel.updatedAt ?: System.currentTimeMillis(),
            realmModel.createdBy ?: "",
            realmModel.shareType,
            realmModel.sharedListId,
            realmModel.collaboratorCount,
            realmModel.followerCount,
            realmModel.isSharedList
        )
    }
}
