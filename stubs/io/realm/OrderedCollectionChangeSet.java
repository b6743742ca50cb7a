// Stand-in for Realm Java's io.realm.OrderedCollectionChangeSet: handed to collection listeners;
// the app's listeners read none of its members.
package io.realm;

public interface OrderedCollectionChangeSet {
}
