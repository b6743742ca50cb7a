/*
 * Stores, looks up and deletes LocationRealm records in the default Realm. Each public method
 * obtains Realm.getDefaultInstance() on the calling thread, so the managed objects and findAll
 * results it returns are bound to that thread. Writes commit through executeTransaction before the
 * method returns, except in saveAllLocations. That method replaces the stored set on a background
 * thread: clearOldEntries prunes first, then the new list is upserted by primary key.
 */
package com.elnevia.realmmodule;

import android.util.Log;

import com.elnevia.sdkwrapper.model.LatLng;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocationRealmRepositoryImpl implements LocationRealmRepository {

    /**
     * Tag for the debug logs written by the save and update methods.
     */
    private static final String TAG = LocationRealmRepositoryImpl.class.getSimpleName();

    @Override
    public LocationRealm getLocationByCoordinates(LatLng coordinates) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("lat", coordinates.getLat())
                .equalTo("lng", coordinates.getLng())
                .findFirst();
    }

    @Override
    public List<LocationRealm> getAllLocationsByCoordinates(LatLng coordinates) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("lat", coordinates.getLat())
                .equalTo("lng", coordinates.getLng())
                .findAll();
    }

    @Override
    public LocationRealm getLocationByThreeWordAddressKey(String threeWordAddressKey) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("threeWordAddress", threeWordAddressKey)
                .findFirst();
    }

    @Override
    public LocationRealm getLocationByLabel(String locationLabel) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("label", locationLabel)
                .findFirst();
    }

    @Override
    public LocationRealm getLocationByType(int type) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("locationType", type)
                .findFirst();
    }

    @Override
    public LocationRealm getLocationById(String locationId) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("id", locationId)
                .findFirst();
    }

    @Override
    public void deleteLocation(String threeWordAddressKey) {
        Realm realm = Realm.getDefaultInstance();
        LocationRealm locationRealm = realm.where(LocationRealm.class)
                .equalTo("threeWordAddress", threeWordAddressKey)
                .findFirst();
        if (locationRealm != null) {
            realm.executeTransaction(transactionRealm -> locationRealm.deleteFromRealm());
        }
    }

    @Override
    public void deleteLocations(ArrayList<LocationRealm> locationRealms) {
        Realm realm = Realm.getDefaultInstance();

        List<String> wordAddresses = new ArrayList<>();
        for (LocationRealm location : locationRealms) {
            wordAddresses.add(location.getThreeWordAddress());
        }

        RealmResults<LocationRealm> toDeleteResult = realm.where(LocationRealm.class)
                .in("threeWordAddress", wordAddresses.toArray(new String[0])).findAll();

        realm.executeTransaction(transactionRealm-> toDeleteResult.deleteAllFromRealm());
    }

    @Override
    public void getAllSavedLocationsObservable(Function1<? super List<? extends LocationRealm>, Unit> callback) {
        Realm.getDefaultInstance().addChangeListener(realm ->
                callback.invoke(realm.where(LocationRealm.class)
                        .sort("modificationTime", Sort.DESCENDING).findAll()));
    }

    @Override
    public RealmResults<LocationRealm> getAllSavedLocations() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .sort("modificationTime", Sort.DESCENDING)
                .findAll();
    }

    @Override
    public void saveAllLocations(List<LocationRealm> locations) {
        Log.d(TAG, "savedPlaces saveAllLocationsRepo: " + locations.size());

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(transactionRealm-> {
            clearOldEntries(transactionRealm, locations);

            Log.d(TAG, "savedPlaces saveAllLocationsRepo 2: " + locations.size());

            transactionRealm.copyToRealmOrUpdate(locations);
        });
    }

    @Override
    public List<LocationRealm> getTopLocations(int numberOfPlaces) {
        List<LocationRealm> allLocationRealms = getAllSavedLocations();
        int numberOfPlacesToReturn = Math.min(allLocationRealms.size(), numberOfPlaces);
        if (numberOfPlacesToReturn  > 0)
            allLocationRealms = allLocationRealms.subList(0, numberOfPlacesToReturn);
        return allLocationRealms;
    }

    /**
     * Runs inside the saveAllLocations transaction. Example: stored A, B, C and new B, D. The
     * first query deletes A and C, whose addresses are absent from the new list. The second pass
     * deletes B if its listIds is null or empty, and the later upsert writes B and D.
     */
    private void clearOldEntries(Realm realm, List<LocationRealm> newLocations) {
        String[] wordsArray = new String[newLocations.size()];
        for (int i = 0; i < newLocations.size(); i++) {
            wordsArray[i] = newLocations.get(i).getThreeWordAddress();
        }

        if (wordsArray.length > 0) {
            //we delete the items that are not in the new locations
            RealmResults<LocationRealm> copiedToRealmLocations = realm.where(LocationRealm.class)
                    .not()
                    .in("threeWordAddress", wordsArray)
                    .findAll();

            deleteFromRealm(copiedToRealmLocations);

            //we delete any items that don't belong to any list
            RealmResults<LocationRealm> allLocationsResults = realm.where(LocationRealm.class).findAll();
            List<LocationRealm> toDeleteResultSorted = new ArrayList<>();
            for (LocationRealm locationRealm : allLocationsResults) {
                if (locationRealm.getListIds() == null || locationRealm.getListIds().isEmpty()) {
                    toDeleteResultSorted.add(locationRealm);
                }
            }
            deleteFromRealm(toDeleteResultSorted);
        } else {
            // There are no addresses to keep, so every stored location is deleted.
            RealmResults<LocationRealm> copiedToRealmLocations = realm.where(LocationRealm.class)
                    .findAll();

            deleteFromRealm(copiedToRealmLocations);
        }
    }

    /**
     * Must run inside a write transaction, because deleteFromRealm needs one.
     */
    private void deleteFromRealm(List<LocationRealm> copiedToRealmLocations) {
        for (LocationRealm locationRealm : copiedToRealmLocations) {
            locationRealm.deleteFromRealm();
        }
    }

    @Override
    public void clearRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.delete(LocationRealm.class));
    }

    @Override
    public void refresh() {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
    }

    @Override
    public void updateLocations(List<LocationRealm> locations) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> {
            Log.d(TAG, "savedPlaces updateLocationsRepo 2: " + locations.size());
                transactionRealm.copyToRealmOrUpdate(locations);
        });
    }

    @Override
    public void updateLocation(LocationRealm locationRealm) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> {
            transactionRealm.copyToRealmOrUpdate(locationRealm);
        });
    }

    @Override
    public List<LocationRealm> getLocationsByListId(long listId) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class).contains(
                "listIdsConcat",
                String.valueOf(listId))
                .findAll();
    }

    @Override
    public void saveLocationForList(LocationRealm item) {
        Log.d(TAG, "savedPlaces saveListLocationsRepo: " + item);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> {
            Log.d(TAG, "savedPlaces saveListLocationsRepo 2: " + item);

            transactionRealm.copyToRealmOrUpdate(item);
        });
    }

    /**
     * Returns total count of locations (places) that belong to the specified list id
     */
    @Override
    public int getSavedLocationsCount(Long listId) {
        // Uses the same listIdsConcat text match as getLocationsByListId, and casts the long count
        // to int.
        Realm realm = Realm.getDefaultInstance();
        return (int) realm.where(LocationRealm.class)
                .contains("listIdsConcat", String.valueOf(listId))
                .count();
    }

    @Override
    public int getAllSavedLocationsCount() {
        Realm realm = Realm.getDefaultInstance();
        return  (int) realm.where(LocationRealm.class)
                .count();
    }

    @Override
    public List<LocationRealm> getOwnedSavedLocations() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(LocationRealm.class)
                .equalTo("isShared", false)
                .findAll();
    }
}
