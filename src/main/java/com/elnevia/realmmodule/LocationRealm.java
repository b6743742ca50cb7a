/*
 * Defines the Realm-stored record of a saved location, keyed by its three-word address. Instances
 * are built through newInstance, whose private setters apply the storage rules: a shared record
 * gets a marker and its id added to the key, an invalid location type is replaced by the empty
 * type, and the list ids are also flattened into one separator-joined string. Every public getter
 * and private setter goes through the realmGet$ and realmSet$ accessors of the Realm proxy
 * interface rather than touching fields. equals and hashCode use the same eleven fields, and
 * copyLocationRealm writes straight through the accessors, skipping the setter rules.
 */
package com.elnevia.realmmodule;

import com.elnevia.realmmodule.model.LocationType;
import com.elnevia.realmmodule.util.ExtensionsKt;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_elnevia_realmmodule_LocationRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Objects;

@RealmClass
public class LocationRealm extends RealmObject implements com_elnevia_realmmodule_LocationRealmRealmProxyInterface {
    /**
     * Thirteen of these constants spell a field name below exactly (THREE_WORD_ADDRESS_VALUE is
     * the plain address field, THREE_WORD_ADDRESS_KEY the primary key); SHARED_LIST_ID_EXTENSION
     * is the marker put into shared keys, and the separator ends each id in listIdsConcat.
     */
    static final String ID = "id";
    static final String CREATED_AT = "createdAt";
    static final String ORDER = "order";
    public static final String MODIFICATION_TIME = "modificationTime";
    static final String LAT = "lat";
    static final String LNG = "lng";
    static final String LOCATION_TYPE = "locationType";
    static final String LIST_IDS = "listIds";
    static final String IS_SHARED_ADDRESS = "isShared";
    static final String LABEL = "label";
    static final String THREE_WORD_ADDRESS_VALUE = "address";
    static final String THREE_WORD_ADDRESS_KEY = "threeWordAddress";
    public static final String SHARED_LIST_ID_EXTENSION = "-shared-";
    static final String LIST_IDS_CONCAT = "listIdsConcat";
    private static final char LIST_IDS_CONCAT_SEPARATOR = '|';

    /**
     * Primary key. For shared records it holds the address plus the shared marker and the id, so a
     * shared record and an unshared one with the same address get distinct keys.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @PrimaryKey
    private String threeWordAddress;
    /**
     * Holds the address exactly as passed to setThreeWordAddress, without any shared suffix.
     */
    private String address;
    private String label;
    private String nearestPlace;
    private String countryCode;
    /**
     * Stored as a plain int; setLocationType only writes values the LocationType validator
     * accepts, or the empty type's value.
     */
    private int locationType;
    private String language;
    private Date modificationTime;
    private Double lat;
    private Double lng;
    /**
     * Appended after the shared marker to form a shared record's key.
     */
    private String id;
    private long createdAt;
    private long order;
    private RealmList<Long> listIds;
    private boolean isShared;
    /**
     * Derived copy of listIds written by setListIds; nothing else in this class updates it.
     */
    private String listIdsConcat;

    /**
     * Order matters: setId and setShared run before setThreeWordAddress, which reads both to build
     * a shared key. A null createdAt is stored as 0. listIds must be non-null because setListIds
     * reads its size, and for a shared record threeWordAddress must be non-null because it is
     * searched for the marker.
     */
    public static LocationRealm newInstance(
            String threeWordAddress,
            String label,
            String nearestPlace,
            String countryCode,
            int locationType,
            String language,
            Date modificationTime,
            Double lat,
            Double lng,
            String id,
            long order,
            Long createdAt,
            RealmList<Long> listIds,
            boolean isShared) {
        LocationRealm locationRealm = new LocationRealm();
        locationRealm.setId(id);
        locationRealm.setShared(isShared);
        locationRealm.setThreeWordAddress(threeWordAddress);
        locationRealm.setLabel(label);
        locationRealm.setNearestPlace(nearestPlace);
        locationRealm.setCountryCode(countryCode);
        locationRealm.setLocationType(locationType);
        locationRealm.setLanguage(language);
        locationRealm.setModificationTime(modificationTime);
        locationRealm.setLat(lat);
        locationRealm.setLng(lng);
        locationRealm.setOrder(order);
        if (createdAt == null) {
            locationRealm.setCreatedAt(0);
        } else {
            locationRealm.setCreatedAt(createdAt);
        }
        locationRealm.setListIds(listIds);
        return locationRealm;
    }

    public static LocationRealm newInstance(
            String threeWordAddress,
            String label,
            String nearestPlace,
            String countryCode,
            int locationType,
            String language,
            Date modificationTime,
            Double lat,
            Double lng,
            String id,
            long order,
            Long createdAt,
            RealmList<Long> listIds

    ) {
        // Same as the full overload with isShared false, so the key is the address unchanged.
        return newInstance(threeWordAddress, label, nearestPlace, countryCode, locationType, language, modificationTime, lat, lng, id, order, createdAt, listIds, false);
    }

    /**
     * The proxy context is injected first, then setShared runs, so every new instance starts
     * unshared.
     */
    public LocationRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setShared(false);
    }

    public String getThreeWordAddress() {
        return realmGet$threeWordAddress();
    }

    /**
     * Example: shared, id "42", input "a.b.c" gives key "a.b.c-shared-42". If the input already
     * contains the marker, it is passed through removeThreeWordAddressSuffix before the marker and
     * the current id are appended. The address field gets the raw input either way.
     */
    private void setThreeWordAddress(String threeWordAddress) {
        if (isShared()) {
            if (threeWordAddress.contains(SHARED_LIST_ID_EXTENSION))
                realmSet$threeWordAddress(ExtensionsKt.removeThreeWordAddressSuffix(threeWordAddress) + SHARED_LIST_ID_EXTENSION + getId());
            else
                realmSet$threeWordAddress(threeWordAddress + SHARED_LIST_ID_EXTENSION + getId());
        } else {
            realmSet$threeWordAddress(threeWordAddress);
        }
        realmSet$address(threeWordAddress);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getLabel() {
        return realmGet$label();
    }

    /**
     * Parses the label as a double: "12.5" yields 12.5, while a null label (parseDouble throws
     * NullPointerException) or a non-numeric one such as "Home" yields Double.MAX_VALUE, which is
     * not below any numeric label.
     */
    public Double getLabelAsNumber() {
        try {
            return Double.parseDouble(realmGet$label());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }

    private void setLabel(String label) {
        realmSet$label(label);
    }

    public String getNearestPlace() {
        return realmGet$nearestPlace();
    }

    private void setNearestPlace(String nearestPlace) {
        realmSet$nearestPlace(nearestPlace);
    }

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    private void setCountryCode(String countryCode) {
        realmSet$countryCode(countryCode);
    }

    /**
     * Boxes the stored int, so the result is never null.
     */
    public Integer getLocationType() {
        return realmGet$locationType();
    }

    /**
     * Any value the LocationType validator rejects is stored as LocationType.EMPTY's type instead.
     */
    private void setLocationType(Integer locationType) {
        if (LocationType.Validator.INSTANCE.isTypeValid(locationType)) realmSet$locationType(locationType);
        else realmSet$locationType(LocationType.EMPTY.getType());
    }

    public String getLanguage() {
        return realmGet$language();
    }

    private void setLanguage(String language) {
        realmSet$language(language);
    }

    public Date getModificationTime() {
        return realmGet$modificationTime();
    }

    private void setModificationTime(Date modificationTime) {
        realmSet$modificationTime(modificationTime);
    }

    public Double getLat() {
        return realmGet$lat();
    }

    private void setLat(Double lat) {
        realmSet$lat(lat);
    }

    public Double getLng() {
        return realmGet$lng();
    }

    private void setLng(Double lng) {
        realmSet$lng(lng);
    }

    public String getId() {
        return realmGet$id();
    }

    private void setId(String id) {
        realmSet$id(id);
    }

    public long getOrder() {
        return realmGet$order();
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    private void setOrder(long order) {
        realmSet$order(order);
    }

    private void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public RealmList<Long> getListIds() {
        return realmGet$listIds();
    }

    /**
     * Stores the list, then rebuilds listIdsConcat by appending each id followed by '|': [3, 17]
     * gives "3|17|", and an empty list gives an empty string.
     */
    private void setListIds(RealmList<Long> listIds) {
        realmSet$listIds(listIds);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listIds.size(); i++) {
            builder.append(listIds.get(i));
            builder.append(LIST_IDS_CONCAT_SEPARATOR);
        }
        setListIdsConcat(builder.toString());
    }

    public String getListIdsConcat() {
        return realmGet$listIdsConcat();
    }

    private void setListIdsConcat(String listIdsConcat) {
        realmSet$listIdsConcat(listIdsConcat);
    }

    public boolean isShared() {
        return realmGet$isShared();
    }

    private void setShared(boolean shared) {
        realmSet$isShared(shared);
    }

    /**
     * Compares the stored type plus ten reference fields with null-safe Objects.equals; createdAt,
     * order, listIds, listIdsConcat and isShared are ignored. The getClass() check means an
     * instance of a subclass never equals a plain LocationRealm.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationRealm that = (LocationRealm) o;
        return realmGet$locationType() == that.realmGet$locationType() &&
                Objects.equals(realmGet$threeWordAddress(), that.realmGet$threeWordAddress()) &&
                Objects.equals(realmGet$address(), that.realmGet$address()) &&
                Objects.equals(realmGet$label(), that.realmGet$label()) &&
                Objects.equals(realmGet$nearestPlace(), that.realmGet$nearestPlace()) &&
                Objects.equals(realmGet$countryCode(), that.realmGet$countryCode()) &&
                Objects.equals(realmGet$language(), that.realmGet$language()) &&
                Objects.equals(realmGet$modificationTime(), that.realmGet$modificationTime()) &&
                Objects.equals(realmGet$lat(), that.realmGet$lat()) &&
                Objects.equals(realmGet$lng(), that.realmGet$lng()) &&
                Objects.equals(realmGet$id(), that.realmGet$id());
    }

    /**
     * Hashes exactly the fields equals compares, with null counting as 0, so equal objects hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = realmGet$threeWordAddress() != null ? realmGet$threeWordAddress().hashCode() : 0;
        result = 31 * result + (realmGet$address() != null ? realmGet$address().hashCode() : 0);
        result = 31 * result + (realmGet$label() != null ? realmGet$label().hashCode() : 0);
        result = 31 * result + (realmGet$nearestPlace() != null ? realmGet$nearestPlace().hashCode() : 0);
        result = 31 * result + (realmGet$countryCode() != null ? realmGet$countryCode().hashCode() : 0);
        result = 31 * result + realmGet$locationType();
        result = 31 * result + (realmGet$language() != null ? realmGet$language().hashCode() : 0);
        result = 31 * result + (realmGet$modificationTime() != null ? realmGet$modificationTime().hashCode() : 0);
        result = 31 * result + (realmGet$lat() != null ? realmGet$lat().hashCode() : 0);
        result = 31 * result + (realmGet$lng() != null ? realmGet$lng().hashCode() : 0);
        result = 31 * result + (realmGet$id() != null ? realmGet$id().hashCode() : 0);
        return result;
    }

    /**
     * Prints only the fields equals compares; nearestPlace appears under the name placeName.
     */
    @Override
    public String toString() {
        return "LocationRealm{" +
                "threeWordAddress='" + realmGet$threeWordAddress() + '\'' +
                ", address='" + realmGet$address() + '\'' +
                ", label='" + realmGet$label() + '\'' +
                ", placeName='" + realmGet$nearestPlace() + '\'' +
                ", countryCode='" + realmGet$countryCode() + '\'' +
                ", locationType=" + realmGet$locationType() +
                ", language='" + realmGet$language() + '\'' +
                ", modificationTime=" + realmGet$modificationTime() +
                ", lat=" + realmGet$lat() +
                ", lng=" + realmGet$lng() +
                ", id='" + realmGet$id() + '\'' +
                '}';
    }

    /**
     * Copies values through the raw accessors, so the stored key, suffix included, and the type
     * are taken as they are rather than passing the setter rules again. createdAt, listIds and
     * listIdsConcat are not copied and stay at 0, null and null; isShared overwrites the false set
     * by the constructor.
     */
    public static LocationRealm copyLocationRealm(LocationRealm original) {
        LocationRealm newLocationRealm = new LocationRealm();
        newLocationRealm.realmSet$threeWordAddress(original.realmGet$threeWordAddress());
        newLocationRealm.realmSet$address(original.realmGet$address());
        newLocationRealm.realmSet$label(original.realmGet$label());
        newLocationRealm.realmSet$countryCode(original.realmGet$countryCode());
        newLocationRealm.realmSet$nearestPlace(original.getNearestPlace());
        newLocationRealm.realmSet$locationType(original.realmGet$locationType());
        newLocationRealm.realmSet$language(original.realmGet$language());
        newLocationRealm.realmSet$modificationTime(original.realmGet$modificationTime());
        newLocationRealm.realmSet$lat(original.realmGet$lat());
        newLocationRealm.realmSet$lng(original.realmGet$lng());
        newLocationRealm.realmSet$id(original.realmGet$id());
        newLocationRealm.realmSet$order(original.realmGet$order());
        newLocationRealm.realmSet$isShared(original.realmGet$isShared());
        return newLocationRealm;
    }

    /**
     * From here on each accessor reads or writes its backing field directly; these implement the
     * Realm proxy interface, and every getter and setter above goes through them.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isShared() {
        return isShared;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public Double realmGet$lat() {
        return lat;
    }

    /**
     * Returns the raw RealmList type the proxy interface declares; getListIds hands it back as
     * RealmList<Long>.
     */
    @Override
    public RealmList realmGet$listIds() {
        return listIds;
    }

    @Override
    public String realmGet$listIdsConcat() {
        return listIdsConcat;
    }

    @Override
    public Double realmGet$lng() {
        return lng;
    }

    @Override
    public int realmGet$locationType() {
        return locationType;
    }

    @Override
    public Date realmGet$modificationTime() {
        return modificationTime;
    }

    @Override
    public String realmGet$nearestPlace() {
        return nearestPlace;
    }

    @Override
    public long realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$threeWordAddress() {
        return threeWordAddress;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isShared(boolean isShared) {
        this.isShared = isShared;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    /**
     * Stores the list only; unlike setListIds it does not refresh listIdsConcat.
     */
    @Override
    public void realmSet$listIds(RealmList listIds) {
        this.listIds = listIds;
    }

    @Override
    public void realmSet$listIdsConcat(String listIdsConcat) {
        this.listIdsConcat = listIdsConcat;
    }

    @Override
    public void realmSet$lng(Double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$locationType(int locationType) {
        this.locationType = locationType;
    }

    @Override
    public void realmSet$modificationTime(Date modificationTime) {
        this.modificationTime = modificationTime;
    }

    @Override
    public void realmSet$nearestPlace(String nearestPlace) {
        this.nearestPlace = nearestPlace;
    }

    @Override
    public void realmSet$order(long order) {
        this.order = order;
    }

    /**
     * Writes the key as given; the shared-suffix rule lives in setThreeWordAddress, not here.
     */
    @Override
    public void realmSet$threeWordAddress(String threeWordAddress) {
        this.threeWordAddress = threeWordAddress;
    }
}
