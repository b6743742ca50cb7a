// Stand-in for Realm Java's io.realm.RealmConfiguration (+Builder): names the in-memory store
// (stubs/io/realm/RealmStore) and carries its schema version and migration.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    /**
     * This stub never checks the flag; Realm throws on a synchronous write transaction on the UI
     * thread unless it is true.
     */
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean allowWritesOnUiThread;

        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            this.allowWritesOnUiThread = allow;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
