/*
 * The three states a download can be in: success, error and loading.
 */
package com.elnevia.sharingsettings.download

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
