/*
 * Describes Asset to ObjectBox as a schema. It holds one Property per stored field, the id
 * property, the id getter and the factory for AssetCursor. The store reaches these through the
 * EntityInfo methods, AssetCursor reads the property ids when it writes, and queries can use the
 * Property constants directly. The static fields depend on declaration order: __INSTANCE must
 * exist before any Property is built, because every Property receives it.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Asset". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Asset_ implements EntityInfo<Asset> {

    /**
     * The name of the database entity; getDbName returns the same text as a literal.
     */
    public static final String __DB_NAME = "Asset";

    /**
     * The entity id that getEntityId reports for this type.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Asset";

    public static final Class<Asset> __ENTITY_CLASS = Asset.class;

    /**
     * The store calls this factory to create an AssetCursor for each transaction that reads or
     * writes Asset.
     */
    public static final CursorFactory<Asset> __CURSOR_FACTORY = new AssetCursor.Factory();

    /**
     * Package-private, shared with AssetCursor, which reads ids through it.
     */
    static final AssetIdGetter __ID_GETTER = new AssetIdGetter();

    // Leave INSTANCE, it's used internally.
    public static final Asset_ __INSTANCE = new Asset_();

    /**
     * The arguments are the entity info, the ordinal (the position in __ALL_PROPERTIES), the
     * property id that the cursor writes under, the Java type and the name. Here the ids run one
     * above the ordinals, so weight is ordinal 15 and id 16.
     */
    public static final Property<Asset> id = new Property<Asset>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<Asset> description = new Property<Asset>(__INSTANCE, 1, 2, String.class, "description");

    public static final Property<Asset> tag = new Property<Asset>(__INSTANCE, 2, 3, String.class, "tag");

    public static final Property<Asset> areaId = new Property<Asset>(__INSTANCE, 3, 4, Integer.class, "areaId");

    public static final Property<Asset> subareaId = new Property<Asset>(__INSTANCE, 4, 5, Integer.class, "subareaId");

    public static final Property<Asset> projectId = new Property<Asset>(__INSTANCE, 5, 6, int.class, "projectId");

    public static final Property<Asset> latitude = new Property<Asset>(__INSTANCE, 6, 7, Double.class, "latitude");

    public static final Property<Asset> longitude = new Property<Asset>(__INSTANCE, 7, 8, Double.class, "longitude");

    public static final Property<Asset> assetId = new Property<Asset>(__INSTANCE, 8, 9, Integer.class, "assetId");

    public static final Property<Asset> m2 = new Property<Asset>(__INSTANCE, 9, 10, Float.class, "m2");

    public static final Property<Asset> formulaM2Id = new Property<Asset>(__INSTANCE, 10, 11, Integer.class, "formulaM2Id");

    public static final Property<Asset> formulaM2Data = new Property<Asset>(__INSTANCE, 11, 12, String.class, "formulaM2Data");

    public static final Property<Asset> m3 = new Property<Asset>(__INSTANCE, 12, 13, Float.class, "m3");

    public static final Property<Asset> formulaM3Id = new Property<Asset>(__INSTANCE, 13, 14, Integer.class, "formulaM3Id");

    public static final Property<Asset> formulaM3Data = new Property<Asset>(__INSTANCE, 14, 15, String.class, "formulaM3Data");

    public static final Property<Asset> weight = new Property<Asset>(__INSTANCE, 15, 16, Float.class, "weight");

    public static final Property<Asset> formulaWeightId = new Property<Asset>(__INSTANCE, 16, 17, Integer.class, "formulaWeightId");

    public static final Property<Asset> formulaWeightData = new Property<Asset>(__INSTANCE, 17, 18, String.class, "formulaWeightData");

    public static final Property<Asset> updatedAt = new Property<Asset>(__INSTANCE, 18, 19, Date.class, "updatedAt");

    public static final Property<Asset> createdAt = new Property<Asset>(__INSTANCE, 19, 20, Date.class, "createdAt");

    public static final Property<Asset> active = new Property<Asset>(__INSTANCE, 20, 21, boolean.class, "active");

    public static final Property<Asset> dirty = new Property<Asset>(__INSTANCE, 21, 22, boolean.class, "dirty");

    public static final Property<Asset> pendingDestroy = new Property<Asset>(__INSTANCE, 22, 23, boolean.class, "pendingDestroy");

    public static final Property<Asset> syncError = new Property<Asset>(__INSTANCE, 23, 24, boolean.class, "syncError");

    public static final Property<Asset> discard = new Property<Asset>(__INSTANCE, 24, 25, boolean.class, "discard");

    /**
     * The only property flagged as the id (the true argument), with the database name "_id". It is
     * the key passed to AssetCursor's completing collect call.
     */
    public static final Property<Asset> _id = new Property<Asset>(__INSTANCE, 25, 26, long.class, "_id", true, "_id");

    /**
     * The element order must match each property's ordinal, from id at 0 to _id at 25.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Asset>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            tag,
            areaId,
            subareaId,
            projectId,
            latitude,
            longitude,
            assetId,
            m2,
            formulaM2Id,
            formulaM2Data,
            m3,
            formulaM3Id,
            formulaM3Data,
            weight,
            formulaWeightId,
            formulaWeightData,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    /**
     * The plain id field is stored as an ordinary int; records are keyed by _id.
     */
    public static final Property<Asset> __ID_PROPERTY = _id;

    @Override
    public Property<Asset>[] getAllProperties() {
        // Returns the shared array itself, so callers that change it change it for all users.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Asset> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Asset> getIdGetter() {
        // The same instance that AssetCursor uses.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Asset> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Must stay equal to __DB_NAME.
        return "Asset";
    }

    @Override
    public Class<Asset> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /** Reads the database ID of an Asset. */
    static final class AssetIdGetter implements IdGetter<Asset> {
        @Override
        public long getId(Asset object) {
            // Reads _id; the store relies on this getter to tell a new object (0) from a stored
            // one.
            return object.get_id();
        }
    }
}
