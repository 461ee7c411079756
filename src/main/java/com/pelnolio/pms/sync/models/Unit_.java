/*
 * Describes the Unit entity to ObjectBox: its names, its model entity id, its ten property
 * descriptors and the long _id key. It also supplies the key reader and the cursor factory the
 * library calls. Properties are built against the shared __INSTANCE and listed by ordinal in
 * __ALL_PROPERTIES. UnitCursor reads its property ids from the fields here, so renumbering a
 * property changes what the cursor writes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;

/**
 * Properties for entity "Unit". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Unit_ implements EntityInfo<Unit> {

    public static final String __DB_NAME = "Unit";

    /**
     * Model id of the entity. getEntityId repeats it as a literal, so both must change together.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "Unit";

    public final static Class<Unit> __ENTITY_CLASS = Unit.class;

    /**
     * Lets the library build a UnitCursor for each transaction handle.
     */
    public final static io.objectbox.internal.CursorFactory<Unit> __CURSOR_FACTORY =
            new UnitCursor.Factory();

    /**
     * One stateless key reader, shared with UnitCursor through its ID_GETTER field.
     */
    static final UnitIdGetter __ID_GETTER = new UnitIdGetter();

    // Must be initialized before the properties, which reference it
    public final static Unit_ __INSTANCE = new Unit_();

    /**
     * The arguments are owner, ordinal 0, property id 1, type and name. Each later property uses
     * ordinal n with id n+1.
     */
    public static final io.objectbox.Property<Unit> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Description is the only String property, and UnitCursor leaves it unset when it is null.
     */
    public static final io.objectbox.Property<Unit> description = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final io.objectbox.Property<Unit> updatedAt = new io.objectbox.Property<>(__INSTANCE, 2, 3, java.util.Date.class, "updatedAt");

    public static final io.objectbox.Property<Unit> createdAt = new io.objectbox.Property<>(__INSTANCE, 3, 4, java.util.Date.class, "createdAt");

    public static final io.objectbox.Property<Unit> active = new io.objectbox.Property<>(__INSTANCE, 4, 5, boolean.class, "active");

    public static final io.objectbox.Property<Unit> dirty = new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "dirty");

    public static final io.objectbox.Property<Unit> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<Unit> syncError = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "syncError");

    public static final io.objectbox.Property<Unit> discard = new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "discard");

    /**
     * The true flag makes this the key property, stored as "_id". It is distinct from the int id
     * column above.
     */
    public static final io.objectbox.Property<Unit> _id = new io.objectbox.Property<>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

    /**
     * Array order must match the ordinals 0 through 9.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Unit>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            description,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final io.objectbox.Property<Unit> __ID_PROPERTY = _id;

    @Override
    public Class<Unit> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME, so keep the two equal.
        return "Unit";
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public String getEntityName() {
        return "Unit";
    }

    @Override
    public io.objectbox.Property<Unit>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Unit> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Unit> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Unit> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class UnitIdGetter implements io.objectbox.internal.IdGetter<Unit> {
        @Override
        public long getId(Unit object) {
            // Returns the stored long key, which is 0 before the first put.
            return object.get_id();
        }
    }

}
