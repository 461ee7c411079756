/*
 * Describes the ProgressServiceStatus entity to ObjectBox: eleven Property objects, their ordered
 * array, the _id key, the cursor factory and the id getter. ProgressServiceStatusCursor reads each
 * property's id from here when it writes, and the EntityInfo methods return these same static
 * objects to the store. Static initialization runs top to bottom, so __INSTANCE precedes the
 * properties, and __ALL_PROPERTIES and __ID_PROPERTY come after the fields they reference.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ProgressServiceStatus". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ProgressServiceStatus_ implements EntityInfo<ProgressServiceStatus> {

    // __INSTANCE must be initialized before the properties that reference it.
    public static final ProgressServiceStatus_ __INSTANCE = new ProgressServiceStatus_();
    public static final String __DB_NAME = "ProgressServiceStatus";
    /**
     * Kept equal to the 43 returned by getEntityId.
     */
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "ProgressServiceStatus";
    /**
     * For every property here, the id is one more than the ordinal, from ordinal 0 with id 1 up to
     * ordinal 10 with id 11. The cursor writes using the id, and the ordinal is the index into
     * __ALL_PROPERTIES.
     */
    public static final Property<ProgressServiceStatus> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final Property<ProgressServiceStatus> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");
    public static final Property<ProgressServiceStatus> i18nId = new Property<>(__INSTANCE, 2, 3, String.class, "i18nId");
    /**
     * The cursor writes these dates as epoch milliseconds and leaves them out when they are null.
     */
    public static final Property<ProgressServiceStatus> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");
    public static final Property<ProgressServiceStatus> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");
    public static final Property<ProgressServiceStatus> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");
    public static final Property<ProgressServiceStatus> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public static final Property<ProgressServiceStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public static final Property<ProgressServiceStatus> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public static final Property<ProgressServiceStatus> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * true marks _id as the key property. Its value is what the cursor's put returns and stores
     * back on the entity.
     */
    public static final Property<ProgressServiceStatus> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");
    /**
     * Entries must stay in ordinal order, 0 through 10.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProgressServiceStatus>[] __ALL_PROPERTIES = new Property[] {
            id,
            description,
            i18nId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };
    public static final Property<ProgressServiceStatus> __ID_PROPERTY = _id;
    public static final Class<ProgressServiceStatus> __ENTITY_CLASS = ProgressServiceStatus.class;
    /**
     * Links this entity info to ProgressServiceStatusCursor, so the store builds that cursor for
     * transactions on this entity.
     */
    public static final CursorFactory<ProgressServiceStatus> __CURSOR_FACTORY = new ProgressServiceStatusCursor.Factory();
    @SuppressWarnings("unchecked")
    static final ProgressServiceStatusIdGetter __ID_GETTER = new ProgressServiceStatusIdGetter();

        @Override
    public Class<ProgressServiceStatus> getEntityClass() {
            return __ENTITY_CLASS;
    }

        @Override
    public Property<ProgressServiceStatus>[] getAllProperties() {
            return __ALL_PROPERTIES;
    }

        @Override
    public Property<ProgressServiceStatus> getIdProperty() {
            return __ID_PROPERTY;
    }

        @Override
    public IdGetter<ProgressServiceStatus> getIdGetter() {
            return __ID_GETTER;
    }

        @Override
    public CursorFactory<ProgressServiceStatus> getCursorFactory() {
            return __CURSOR_FACTORY;
    }

        @Override
    public String getDbName() {
            return __DB_NAME;
    }

        @Override
    public int getEntityId() {
            return 43;
    }

        @Override
    public String getEntityName() {
            return "ProgressServiceStatus";
    }

    /**
     * Package-private and held in __ID_GETTER, so ProgressServiceStatusCursor can hold it by its
     * concrete type.
     */
    static final class ProgressServiceStatusIdGetter implements IdGetter<ProgressServiceStatus> {
        @Override
        public long getId(ProgressServiceStatus object) {
                // The key is _id, not the int id property.
                return object.get_id();
        }
    }

}
