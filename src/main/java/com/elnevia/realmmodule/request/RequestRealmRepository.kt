/*
 * Declares the storage contract for pending sync requests: reading them, looking them up by three
 * word address, adding or updating them singly or in bulk, and deleting them by address.
 */
package com.elnevia.realmmodule.request

interface RequestRealmRepository {

    fun getAllRequests(): List<RequestRealm>
    fun getFirstRequest(): RequestRealm?
    fun getRequestBy3wa(threeWordAddress: String): RequestRealm?
    fun getRequestsBy3wa(threeWordAddress: String): List<RequestRealm>
    fun addRequest(requestRealm: RequestRealm)
    fun addRequests(requestsRealm: List<RequestRealm>)
    fun deleteRequest(threeWordAddress: String)
    fun deleteRequests(requests: List<String>)
    fun updateRequests(requestsToUpdate: List<RequestRealm>)

}
