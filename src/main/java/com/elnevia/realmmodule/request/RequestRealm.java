/*
 * Stores one request as a Realm object: a threeWordAddress used as the primary key, a place id,
 * label, coordinates, country code and language, optional list ids and a shared list id, and int
 * codes for location type and operation with a long timestamp. The public string constants equal
 * the field names, so Realm queries can name fields through them. Equality, hashing and toString
 * cover the address, place id, label, coordinates, country code and the three numeric fields, but
 * not language, listIds or sharedListId.
 */
package com.elnevia.realmmodule.request;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Objects;

@RealmClass
public class RequestRealm extends RealmObject {
    /**
     * Each value is the exact name of its field, so renaming a field means changing its constant
     * too, or queries that name the field through it will no longer find it.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String OPERATION = "operation";
    public static final String THREE_WORD_ADDRESS = "threeWordAddress";
    public static final String PLACE_ID = "placeId";
    public static final String LABEL = "label";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String LOCATION_TYPE = "locationType";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LANGUAGE = "language";
    public static final String LIST_IDS = "listIds";
    public static final String SHARED_LIST_ID = "sharedListId";
    /**
     * Realm keys rows on this field, so at most one stored request exists per address, and Realm
     * does not allow the key to be changed on an object it already manages.
     */
    @PrimaryKey
    private String threeWordAddress;
    @Required
    private String placeId;
    @Required
    private String label;

    @Required
    private Double latitude;
    @Required
    private Double longitude;
    @Required
    private String countryCode;

    @Required
    private String language;
    private RealmList<Long> listIds;
    private Long sharedListId;

    /**
     * Primitive fields default to 0 and can never be null; what the locationType and operation
     * codes mean is not fixed in this class.
     */
    private int locationType;
    private long timestamp;
    private int operation;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public RequestRealm() {
    }

    public String getThreeWordAddress() {
        return threeWordAddress;
    }

    public void setThreeWordAddress(String threeWordAddress) {
        this.threeWordAddress = threeWordAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public RealmList<Long> getListIds() {
        return listIds;
    }

    public void setListIds(RealmList<Long> listIds) {
        this.listIds = listIds;
    }

    public Long getSharedListId() {
        return sharedListId;
    }

    public void setSharedListId(Long sharedListId) {
        this.sharedListId = sharedListId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestRealm that = (RequestRealm) o;

        // The primitive fields are compared first, then the nullable ones through Objects.equals,
        // which treats two nulls as equal; two requests that differ only in language or listIds
        // therefore compare equal.
        if (locationType != that.locationType) return false;
        if (timestamp != that.timestamp) return false;
        if (operation != that.operation) return false;
        if (!Objects.equals(threeWordAddress, that.threeWordAddress)) return false;
        if (!Objects.equals(placeId, that.placeId)) return false;
        if (!Objects.equals(label, that.label)) return false;
        if (!Objects.equals(latitude, that.latitude)) return false;
        if (!Objects.equals(longitude, that.longitude)) return false;
        return Objects.equals(countryCode, that.countryCode);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal requests always get equal hashes; a null field
        // adds 0 before the next multiply by 31.
        int result = threeWordAddress != null ? threeWordAddress.hashCode() : 0;
        result = 31 * result + (placeId != null ? placeId.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + locationType;
        // Folds the 64-bit timestamp into an int by XOR of its high and low halves; for example
        // 4294967301 (high word 1, low word 5) becomes 1 ^ 5 = 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + operation;
        return result;
    }

    @Override
    public String toString() {
        return "RequestRealm{" +
                "threeWordAddress='" + threeWordAddress + '\'' +
                ", placeId='" + placeId + '\'' +
                ", label='" + label + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", countryCode='" + countryCode + '\'' +
                ", locationType=" + locationType +
                ", timestamp=" + timestamp +
                ", operation=" + operation +
                '}';
    }
}
