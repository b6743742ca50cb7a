package com.fenrera.resources.utils.enum_

import android.content.Intent

// The enum's class name is the extra key; the ordinal is stored as its value.
inline fun <reified T : Enum<T>> Intent.putEnumExtra(victim: T): Intent {
    return putExtra(T::class.java.name, victim.ordinal)
}

inline fun <reified T : Enum<T>> Intent.getEnumExtra(): T? {
    // Null when the extra is absent; reordering the enum's constants changes what a stored ordinal
    // reads back as.
    with(getIntExtra(T::class.java.name, -1)) {
        return if (this == -1) null
        else T::class.java.enumConstants?.get(this)
    }
}
