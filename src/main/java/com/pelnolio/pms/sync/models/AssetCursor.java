/*
 * Describes how an Asset is written to the ObjectBox store. The property ids cached from Asset_
 * tell the native cursor which column each value belongs to. put() sends the entity's 25 data
 * properties in four collect calls. The first call opens the record, the last one completes it and
 * returns the database id, and that id is written back into the entity. The nested Factory is the
 * CursorFactory that Asset_ hands to the store, so the store can create this cursor for each
 * transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link Asset}. Handles the individual field values as required
 * for storing the Asset object in the database.
 */
public final class AssetCursor extends Cursor<Asset> {
    /**
     * The same getter instance that Asset_ exposes, so getId here and Asset_.getIdGetter read the
     * id the same way.
     */
    private final static Asset_.AssetIdGetter ID_GETTER = Asset_.__ID_GETTER;

    /**
     * Property ids copied from Asset_; for example, Asset_.weight is built with id 16, so
     * __ID_weight is 16. Reading these fields initialises Asset_, whose __INSTANCE is created
     * before its properties.
     */
    private final static int __ID_id = Asset_.id.id;
    private final static int __ID_description = Asset_.description.id;
    private final static int __ID_tag = Asset_.tag.id;
    private final static int __ID_areaId = Asset_.areaId.id;
    private final static int __ID_subareaId = Asset_.subareaId.id;
    private final static int __ID_projectId = Asset_.projectId.id;
    private final static int __ID_latitude = Asset_.latitude.id;
    private final static int __ID_longitude = Asset_.longitude.id;
    private final static int __ID_assetId = Asset_.assetId.id;
    private final static int __ID_m2 = Asset_.m2.id;
    private final static int __ID_formulaM2Id = Asset_.formulaM2Id.id;
    private final static int __ID_formulaM2Data = Asset_.formulaM2Data.id;
    private final static int __ID_m3 = Asset_.m3.id;
    private final static int __ID_formulaM3Id = Asset_.formulaM3Id.id;
    private final static int __ID_formulaM3Data = Asset_.formulaM3Data.id;
    private final static int __ID_weight = Asset_.weight.id;
    private final static int __ID_formulaWeightId = Asset_.formulaWeightId.id;
    private final static int __ID_formulaWeightData = Asset_.formulaWeightData.id;
    private final static int __ID_updatedAt = Asset_.updatedAt.id;
    private final static int __ID_createdAt = Asset_.createdAt.id;
    private final static int __ID_active = Asset_.active.id;
    private final static int __ID_dirty = Asset_.dirty.id;
    private final static int __ID_pendingDestroy = Asset_.pendingDestroy.id;
    private final static int __ID_syncError = Asset_.syncError.id;
    private final static int __ID_discard = Asset_.discard.id;

    /** See {@link Cursor}. */
    public AssetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes Asset_.__INSTANCE so the base cursor works with Asset's entity info.
        super(tx, cursor, Asset_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Asset entity) {
        // Returns the entity's _id, not its id property.
        return ID_GETTER.getId(entity);
    }

    /**
     * Splits the 25 data properties over slot-typed collect calls. There are 4 strings first, then
     * 9, 8 and 4 values, while _id travels as the key of the last call.
     */
    @Override
    public final long put(Asset entity) {
        // A property id of 0 marks a null value that is skipped
        String description = entity.getDescription();
        // Null strings, dates and boxed numbers get property id 0, which makes the native side
        // ignore that slot, so the field is left unset.
        int descriptionId = description != null ? __ID_description : 0;
        String tag = entity.getTag();
        int tagId = tag != null ? __ID_tag : 0;
        String formulaM2Data = entity.getFormulaM2Data();
        int formulaM2DataId = formulaM2Data != null ? __ID_formulaM2Data : 0;
        String formulaM3Data = entity.getFormulaM3Data();
        int formulaM3DataId = formulaM3Data != null ? __ID_formulaM3Data : 0;

        // Flag 1 marks the first of several calls for one object, and key 0L is a placeholder
        // because the id is only supplied with the completing call.
        collect400000(cursor, 0L, 1, descriptionId, description, tagId, tag,
                formulaM2DataId, formulaM2Data, formulaM3DataId, formulaM3Data);

        String formulaWeightData = entity.getFormulaWeightData();
        int formulaWeightDataId = formulaWeightData != null ? __ID_formulaWeightData : 0;
        Date updatedAt = entity.getUpdatedAt();
        int updatedAtId = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int createdAtId = createdAt != null ? __ID_createdAt : 0;
        Integer areaId = entity.getAreaId();
        int areaIdId = areaId != null ? __ID_areaId : 0;
        Integer subareaId = entity.getSubareaId();
        int subareaIdId = subareaId != null ? __ID_subareaId : 0;
        Float m2 = entity.getM2();
        int m2Id = m2 != null ? __ID_m2 : 0;
        Double latitude = entity.getLatitude();
        int latitudeId = latitude != null ? __ID_latitude : 0;

        // Slot order is three strings, a byte array, three longs, three ints, a float and a
        // double. Dates are stored as epoch milliseconds from getTime(), and unused slots pass id
        // 0. Flag 0 marks a middle call.
        collect313311(cursor, 0L, 0, formulaWeightDataId, formulaWeightData, 0, null, 0, null, 0, null,
                updatedAtId, updatedAtId != 0 ? updatedAt.getTime() : 0L,
                createdAtId, createdAtId != 0 ? createdAt.getTime() : 0L,
                __ID_id, entity.getId(),
                areaIdId, areaIdId != 0 ? areaId.intValue() : 0,
                subareaIdId, subareaIdId != 0 ? subareaId.intValue() : 0,
                __ID_projectId, entity.getProjectId(),
                m2Id, m2Id != 0 ? m2.floatValue() : 0.0F,
                latitudeId, latitudeId != 0 ? latitude.doubleValue() : 0.0);

        Integer assetId = entity.getAssetId();
        int assetIdId = assetId != null ? __ID_assetId : 0;
        Integer formulaM2Id = entity.getFormulaM2Id();
        int formulaM2IdId = formulaM2Id != null ? __ID_formulaM2Id : 0;
        Integer formulaM3Id = entity.getFormulaM3Id();
        int formulaM3IdId = formulaM3Id != null ? __ID_formulaM3Id : 0;
        Integer formulaWeightId = entity.getFormulaWeightId();
        int formulaWeightIdId = formulaWeightId != null ? __ID_formulaWeightId : 0;
        Float m3 = entity.getM3();
        int m3Id = m3 != null ? __ID_m3 : 0;
        Double longitude = entity.getLongitude();
        int longitudeId = longitude != null ? __ID_longitude : 0;

        // The Integer ids ride in the long slots and the flags active and dirty in int slots as 1
        // or 0. A null assetId sends id 0 with value 0L.
        collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null,
                assetIdId, assetIdId != 0 ? assetId.intValue() : 0L,
                formulaM2IdId, formulaM2IdId != 0 ? formulaM2Id.intValue() : 0L,
                formulaM3IdId, formulaM3IdId != 0 ? formulaM3Id.intValue() : 0L,
                formulaWeightIdId, formulaWeightIdId != 0 ? formulaWeightId.intValue() : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                m3Id, m3Id != 0 ? m3.floatValue() : 0.0F,
                longitudeId, longitudeId != 0 ? longitude.doubleValue() : 0.0);

        Float weight = entity.getWeight();
        int weightId = weight != null ? __ID_weight : 0;

        // Flag 2 completes the object, keyed by entity.get_id(). When that is 0, the store assigns
        // a new id; otherwise the record with that id is overwritten.
        long id = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1L : 0L,
                __ID_syncError, entity.getSyncError() ? 1L : 0L,
                __ID_discard, entity.getDiscard() ? 1L : 0L,
                0, 0, 0, 0, 0, 0,
                weightId, weightId != 0 ? weight.floatValue() : 0.0F,
                0, 0.0);

        // Writing the id back means a later put of the same object updates its record instead of
        // inserting a copy.
        entity.set_id(id);
        return id;
    }

    /** Creates cursors for {@link Asset}. */
    static final class Factory implements CursorFactory<Asset> {
        @Override
        public Cursor<Asset> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle of the given transaction.
            return new AssetCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

}
