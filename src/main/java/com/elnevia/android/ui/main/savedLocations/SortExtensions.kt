/*
 * Provides A-to-Z sorts for saved locations both as UI models and as Realm records, each built
 * from the same three chained comparators where every stage falls through to the next only on a
 * tie. The UI-model version finishes with ThenByAddressFirstComparator, the Realm version with
 * thenBy on threeWordAddress.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.realmmodule.LocationRealm
import java.util.Locale

// Order: labelled locations first, then by numeric label value, then by case-insensitive
// label, then by three word address.

fun List<W3WLocationUiModel>.sortAZ(): List<W3WLocationUiModel> {
    // Boolean ordering puts false before true, so swapping the operands sorts a non-empty label
    // first: for struct1 "Home" and struct2 "" it yields false compareTo true, which is -1, so
    // "Home" comes first.
    val plThenBy = Comparator<W3WLocationUiModel> { struct1, struct2 ->
        (struct2.label.isNotEmpty() compareTo struct1.label.isNotEmpty())
    }

    val xlThenBy = Comparator<W3WLocationUiModel> { struct1, struct2 ->
        plThenBy.compare(struct1, struct2).let { result ->
            when (result != 0) {
                true -> result
                else -> (struct1.labelAsNumber compareTo struct2.labelAsNumber)
            }
        }
    }

    val ldThenBy = Comparator<W3WLocationUiModel> { struct1, struct2 ->
        xlThenBy.compare(struct1, struct2).let { result ->
            when (result != 0) {
                true -> result
                else -> (struct1.label.lowercase(Locale.getDefault()) compareTo struct2.label.lowercase(Locale.getDefault()))
            }
        }
    }

    return this.sortedWith(
              ThenByAddressFirstComparator(ldThenBy)
    )
}

fun List<LocationRealm>.realmSortAZ(): List<LocationRealm> {
    val plThenBy = Comparator<LocationRealm> { struct1, struct2 ->
        if (struct2.label.isNotEmpty().compareTo(struct1.label.isNotEmpty()) != 0) {
            return@Comparator (struct2.label.isNotEmpty() compareTo struct1.label.isNotEmpty())
        }
        return@Comparator 0
    }

    val xlThenBy = Comparator<LocationRealm> { struct1, struct2 ->
        plThenBy.compare(struct1, struct2).let { result ->
            when (result != 0) {
                true -> result
                else -> compareValues(struct1.labelAsNumber, struct2.labelAsNumber)
            }
        }
    }

    val ldThenBy = Comparator<LocationRealm> { struct1, struct2 ->
        xlThenBy.compare(struct1, struct2).let { result ->
            when (result != 0) {
                true -> result
                else -> (struct1.label.lowercase(Locale.getDefault()) compareTo struct2.label.lowercase(Locale.getDefault()))
            }
        }
    }

    // The final tie-break on threeWordAddress gives records with equal labels a fixed address
    // order.
    return this.sortedWith(ldThenBy.thenBy { it.threeWordAddress })
}
