/*
 * Location access level, as derived from the coarse and fine permission grants.
 */
package com.elnevia.android.systemconfig.data

enum class LocationPermission { APPROXIMATE, PRECISE, DENIED }
