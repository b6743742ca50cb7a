// Stand-in for the io.realm.com_elnevia_realmmodule_LocationRealmRealmProxyInterface that Realm's
// annotation processor generates for LocationRealm: the field accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_elnevia_realmmodule_LocationRealmRealmProxyInterface {
    String realmGet$threeWordAddress();
    void realmSet$threeWordAddress(String value);
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$label();
    void realmSet$label(String value);
    String realmGet$nearestPlace();
    void realmSet$nearestPlace(String value);
    String realmGet$countryCode();
    void realmSet$countryCode(String value);
    int realmGet$locationType();
    void realmSet$locationType(int value);
    String realmGet$language();
    void realmSet$language(String value);
    Date realmGet$modificationTime();
    void realmSet$modificationTime(Date value);
    Double realmGet$lat();
    void realmSet$lat(Double value);
    Double realmGet$lng();
    void realmSet$lng(Double value);
    String realmGet$id();
    void realmSet$id(String value);
    long realmGet$createdAt();
    void realmSet$createdAt(long value);
    long realmGet$order();
    void realmSet$order(long value);
    RealmList<Long> realmGet$listIds();
    void realmSet$listIds(RealmList<Long> value);
    boolean realmGet$isShared();
    void realmSet$isShared(boolean value);
    String realmGet$listIdsConcat();
    void realmSet$listIdsConcat(String value);
}
