/*
 * An abstract base type with no members, extended by list sync results.
 */
package com.elnevia.android.offlinesync

abstract class ListSyncResult
