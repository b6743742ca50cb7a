/*
 * Stores pending sync requests in the default Realm, and every query sorts by timestamp ascending
 * so the oldest request comes first. Reads open the default instance and return its query results
 * directly. Each write runs in its own single transaction. Adding and updating upsert the given
 * objects. Deletion goes by three word address: for one address it removes only the oldest match,
 * and for a list of addresses it removes every match.
 */
package com.elnevia.realmmodule.request

import io.realm.Realm
import io.realm.Sort

class RequestRealmRepositoryImpl : RequestRealmRepository {

    override fun getAllRequests(): List<RequestRealm> =
        Realm.getDefaultInstance()
            .where(RequestRealm::class.java)
            .sort("timestamp", Sort.ASCENDING)
            .findAll()

    /**
     * Returns the oldest request overall, or null when none are stored.
     */
    override fun getFirstRequest(): RequestRealm? =
        Realm.getDefaultInstance()
            .where(RequestRealm::class.java)
            .sort("timestamp", Sort.ASCENDING)
            .findFirst()

    override fun getRequestBy3wa(threeWordAddress: String): RequestRealm? =
        Realm.getDefaultInstance()
            .where(RequestRealm::class.java)
            .equalTo("threeWordAddress", threeWordAddress)
            .sort("timestamp", Sort.ASCENDING)
            .findFirst()

    override fun getRequestsBy3wa(threeWordAddress: String): List<RequestRealm> =
        Realm.getDefaultInstance()
            .where(RequestRealm::class.java)
            .equalTo("threeWordAddress", threeWordAddress)
            .sort("timestamp", Sort.ASCENDING)
            .findAll()

    override fun addRequest(requestRealm: RequestRealm) {
        val realm = Realm.getDefaultInstance()
        // copyToRealmOrUpdate upserts, so a stored row with the same primary key is overwritten
        // rather than duplicated.
        realm.executeTransaction {
            it.copyToRealmOrUpdate(requestRealm)
        }
        realm.close()
    }

    override fun addRequests(requestsRealm: List<RequestRealm>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.copyToRealmOrUpdate(requestsRealm)
        }
        realm.close()
    }

    override fun deleteRequest(threeWordAddress: String) {
        val realm = Realm.getDefaultInstance()
        val request =
            realm
                .where(RequestRealm::class.java)
                .equalTo("threeWordAddress", threeWordAddress)
                .sort("timestamp", Sort.ASCENDING)
                .findFirst()

        // Only the oldest request for the address is deleted; when none exists, no transaction is
        // run.
        request?.let {
            realm.executeTransaction {
                request.deleteFromRealm()
            }
            realm.close()
        }

    }

    override fun deleteRequests(requests: List<String>) {
        val realm = Realm.getDefaultInstance()
        val requestsToDelete = realm
            .where(RequestRealm::class.java)
            .`in`("threeWordAddress", requests.toTypedArray())
            .findAll()
        realm.executeTransaction {
            requestsToDelete.deleteAllFromRealm()
        }
    }

    override fun updateRequests(requestsToUpdate: List<RequestRealm>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // insertOrUpdate upserts the same way as addRequests but does not hand back managed
            // copies.
            it.insertOrUpdate(requestsToUpdate)
        }
        realm.close()
    }


}
