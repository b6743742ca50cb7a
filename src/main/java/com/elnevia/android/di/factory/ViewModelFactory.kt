/*
 * Creates ViewModels from a Dagger-built map of class to Provider. It looks first for an exact key
 * and then for any key assignable to the requested class.
 */
package com.elnevia.android.di.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Reusable
import javax.inject.Inject
import javax.inject.Provider

@Reusable
class ViewModelFactory @Inject constructor(
    private val creators: @JvmSuppressWildcards Map<Class<out ViewModel?>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // Fall back to a creator registered for a subtype of the requested class
            for ((key, value) in creators) {
                // When several keys are subtypes of modelClass, map iteration order decides the
                // match; the first one found wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        val isNotFound = creator == null
        if (isNotFound) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Failures inside Provider.get are rewrapped as RuntimeException; an unknown class has
        // already ended with IllegalArgumentException above.
        return try {
            creator?.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
