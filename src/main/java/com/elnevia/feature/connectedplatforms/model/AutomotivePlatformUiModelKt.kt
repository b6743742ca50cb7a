/*
 * Converts between automotive parameters, automotive UI models and the AutomotivePlatformData
 * storage form. toData flattens a model into non-null strings and a type id, and toUiModel
 * rebuilds the matching subclass from the stored id. createdAt is carried by neither direction.
 */
@file:JvmName("AutomotivePlatformUiModelKt")

package com.elnevia.feature.connectedplatforms.model

import com.elnevia.core.data.model.AutomotiveParams
import com.elnevia.core.data.model.AutomotiveType

/**
 * deviceName joins brand and model with a space and skips nulls, so brand "X" with a null model
 * gives "X", and two nulls give "".
 */
fun AutomotiveParams.toAaos(): AAOS {
    return AAOS(
        deviceCode = deviceCode,
        deviceName = listOfNotNull(carBrand, carModel).joinToString(" "),
        automotiveType = automotiveType,
        carBrand = carBrand,
        carModel = carModel,
        oem = oem,
    )
}

/**
 * Null deviceCode or deviceName is stored as "". The displayName is kept only for
 * UnknownAutoPlatform, and the type is stored by its id.
 */
fun AutomotivePlatformUiModel.toData(): AutomotivePlatformData {
    return AutomotivePlatformData(
        id = id,
        deviceCode = deviceCode ?: "",
        deviceName = deviceName ?: "",
        displayName = if (this is UnknownAutoPlatform) displayName else "",
        automotiveTypeId = automotiveType?.id,
        carBrand = carBrand,
        carModel = carModel,
        oem = oem
    )
}

fun AutomotivePlatformData.toUiModel(): AutomotivePlatformUiModel {
    // An unmatched or null automotiveTypeId yields a null type. Ids other than AAOS become
    // UnknownAutoPlatform and keep the stored displayName.
    val type = AutomotiveType.entries.firstOrNull { it.id == automotiveTypeId }
    return when (SupportedPlatforms.fromId(id)) {
        SupportedPlatforms.AAOS -> AAOS(
            deviceCode = deviceCode,
            deviceName = deviceName,
            automotiveType = type,
            carBrand = carBrand,
            carModel = carModel,
            oem = oem
        )
        else -> UnknownAutoPlatform(
            id = id,
            displayName = displayName,
            deviceCode = deviceCode,
            deviceName = deviceName,
            automotiveType = type,
            carBrand = carBrand,
            carModel = carModel,
            oem = oem
        )
    }
}
