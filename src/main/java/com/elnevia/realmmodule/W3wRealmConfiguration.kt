/*
 * Builds the Realm configuration at schema version 25, using W3wMigration to upgrade older files
 * and allowing writes on the UI thread.
 */
package com.elnevia.realmmodule

import io.realm.RealmConfiguration

class W3wRealmConfiguration {

    companion object{

        fun getConfiguration(): RealmConfiguration {
            return RealmConfiguration.Builder()
                .schemaVersion(25)
                .migration(W3wMigration())
                .allowWritesOnUiThread(true)
                .build()
        }

    }
}
