/*
 * Describes the TimeRecordHistorySetup entity to ObjectBox: its names, its model entity id, its
 * fifteen property descriptors and which of them is the key. It also tells the library how to read
 * that key and how to create cursors. Every property is built against the shared __INSTANCE and
 * listed by ordinal in __ALL_PROPERTIES. The library reads all of this through the EntityInfo
 * getters. It reaches the cursor class through __CURSOR_FACTORY and the key value through
 * __ID_GETTER.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;

/**
 * Properties for entity "TimeRecordHistorySetup". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TimeRecordHistorySetup_ implements EntityInfo<TimeRecordHistorySetup> {

    public static final String __DB_NAME = "TimeRecordHistorySetup";

    /**
     * Model id of the entity. getEntityId returns the same number as a literal, so both must
     * change together.
     */
    public static final int __ENTITY_ID = 49;

    public static final String __ENTITY_NAME = "TimeRecordHistorySetup";

    public final static Class<TimeRecordHistorySetup> __ENTITY_CLASS = TimeRecordHistorySetup.class;

    /**
     * Shared factory that the library calls to build one TimeRecordHistorySetupCursor per
     * transaction cursor handle.
     */
    public final static io.objectbox.internal.CursorFactory<TimeRecordHistorySetup> __CURSOR_FACTORY =
            new TimeRecordHistorySetupCursor.Factory();

    /**
     * Stateless reader of the long key, built once and handed out by getIdGetter and no other way.
     */
    static final TimeRecordHistorySetupIdGetter __ID_GETTER = new TimeRecordHistorySetupIdGetter();

    // Must be initialized before the properties, which reference it
    public final static TimeRecordHistorySetup_ __INSTANCE = new TimeRecordHistorySetup_();

    /**
     * Each Property gets the owner instance, its ordinal, its property id, its Java type and its
     * name. Here the ordinal is 0 and the id is 1, and every later property follows ordinal n with
     * id n+1. This int id is an ordinary stored column, separate from the long _id key.
     */
    public static final io.objectbox.Property<TimeRecordHistorySetup> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final io.objectbox.Property<TimeRecordHistorySetup> progressTemplateId = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "progressTemplateId");

    public static final io.objectbox.Property<TimeRecordHistorySetup> datasheetTemplateId = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "datasheetTemplateId");

    public static final io.objectbox.Property<TimeRecordHistorySetup> datasheetColumnFilterId = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "datasheetColumnFilterId");

    public static final io.objectbox.Property<TimeRecordHistorySetup> datasheetColumnDateId = new io.objectbox.Property<>(__INSTANCE, 4, 5, int.class, "datasheetColumnDateId");

    public static final io.objectbox.Property<TimeRecordHistorySetup> datasheetColumnHourId = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "datasheetColumnHourId");

    public static final io.objectbox.Property<TimeRecordHistorySetup> progressColumnFilterId = new io.objectbox.Property<>(__INSTANCE, 6, 7, int.class, "progressColumnFilterId");

    /**
     * Date properties such as updatedAt and createdAt can be null, unlike the int and boolean
     * ones, which always hold a value.
     */
    public static final io.objectbox.Property<TimeRecordHistorySetup> updatedAt = new io.objectbox.Property<>(__INSTANCE, 7, 8, java.util.Date.class, "updatedAt");

    public static final io.objectbox.Property<TimeRecordHistorySetup> createdAt = new io.objectbox.Property<>(__INSTANCE, 8, 9, java.util.Date.class, "createdAt");

    public static final io.objectbox.Property<TimeRecordHistorySetup> active = new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "active");

    public static final io.objectbox.Property<TimeRecordHistorySetup> dirty = new io.objectbox.Property<>(__INSTANCE, 10, 11, boolean.class, "dirty");

    public static final io.objectbox.Property<TimeRecordHistorySetup> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 11, 12, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<TimeRecordHistorySetup> syncError = new io.objectbox.Property<>(__INSTANCE, 12, 13, boolean.class, "syncError");

    public static final io.objectbox.Property<TimeRecordHistorySetup> discard = new io.objectbox.Property<>(__INSTANCE, 13, 14, boolean.class, "discard");

    /**
     * The extra true marks this long as the entity's key, stored under the database name "_id".
     * __ID_PROPERTY points here.
     */
    public static final io.objectbox.Property<TimeRecordHistorySetup> _id = new io.objectbox.Property<>(__INSTANCE, 14, 15, long.class, "_id", true, "_id");

    /**
     * Each entry's position must equal that property's ordinal, 0 through 14. A new property
     * therefore takes the next ordinal and goes at the end, just before or after _id, kept in
     * matching order.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<TimeRecordHistorySetup>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            progressTemplateId,
            datasheetTemplateId,
            datasheetColumnFilterId,
            datasheetColumnDateId,
            datasheetColumnHourId,
            progressColumnFilterId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final io.objectbox.Property<TimeRecordHistorySetup> __ID_PROPERTY = _id;

    @Override
    public Class<TimeRecordHistorySetup> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME and __ENTITY_NAME, repeated as a literal, so all three must stay
        // equal.
        return "TimeRecordHistorySetup";
    }

    @Override
    public int getEntityId() {
        return 49;
    }

    @Override
    public String getEntityName() {
        return "TimeRecordHistorySetup";
    }

    @Override
    public io.objectbox.Property<TimeRecordHistorySetup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<TimeRecordHistorySetup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<TimeRecordHistorySetup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<TimeRecordHistorySetup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class TimeRecordHistorySetupIdGetter implements io.objectbox.internal.IdGetter<TimeRecordHistorySetup> {
        @Override
        public long getId(TimeRecordHistorySetup object) {
            // Returns the long key, the value ObjectBox uses to tell a new object (0) from a
            // stored one.
            return object.get_id();
        }
    }

}
