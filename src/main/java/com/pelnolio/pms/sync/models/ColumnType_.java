/*
 * Describes ColumnType to ObjectBox. It lists ten properties with their ordinals and ids, names
 * _id as the key property, and supplies the id getter and the factory for ColumnTypeCursor. The
 * store reads these through the EntityInfo methods, and ColumnTypeCursor reads the property ids
 * when writing. __INSTANCE is declared before the properties, so each Property is built with a
 * non-null entity info.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ColumnType". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ColumnType_ implements EntityInfo<ColumnType> {

    public static final String __DB_NAME = "ColumnType";

    /**
     * The entity id that getEntityId reports for this type.
     */
    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "ColumnType";

    public static final Class<ColumnType> __ENTITY_CLASS = ColumnType.class;

    /**
     * Used by the store to create a ColumnTypeCursor for each transaction.
     */
    public static final CursorFactory<ColumnType> __CURSOR_FACTORY = new ColumnTypeCursor.Factory();

    /**
     * Shared with ColumnTypeCursor, so both read the id through the same getter.
     */
    static final ColumnTypeIdGetter __ID_GETTER = new ColumnTypeIdGetter();

    // Leave INSTANCE, it's used internally.
    public static final ColumnType_ __INSTANCE = new ColumnType_();

    /**
     * The arguments are the entity info, the ordinal, the property id, the Java type and the name.
     * The ids are one above the ordinals, so description is ordinal 1 and id 2.
     */
    public static final Property<ColumnType> id = new Property<ColumnType>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<ColumnType> description = new Property<ColumnType>(__INSTANCE, 1, 2, String.class, "description");

    public static final Property<ColumnType> updatedAt = new Property<ColumnType>(__INSTANCE, 2, 3, Date.class, "updatedAt");

    public static final Property<ColumnType> createdAt = new Property<ColumnType>(__INSTANCE, 3, 4, Date.class, "createdAt");

    public static final Property<ColumnType> active = new Property<ColumnType>(__INSTANCE, 4, 5, boolean.class, "active");

    public static final Property<ColumnType> dirty = new Property<ColumnType>(__INSTANCE, 5, 6, boolean.class, "dirty");

    public static final Property<ColumnType> pendingDestroy = new Property<ColumnType>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

    public static final Property<ColumnType> syncError = new Property<ColumnType>(__INSTANCE, 7, 8, boolean.class, "syncError");

    public static final Property<ColumnType> discard = new Property<ColumnType>(__INSTANCE, 8, 9, boolean.class, "discard");

    /**
     * The only property marked as the id, stored under the name "_id"; ColumnTypeCursor uses its
     * value as the key of the completing call.
     */
    public static final Property<ColumnType> _id = new Property<ColumnType>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

    /**
     * The positions must equal the ordinals given above, from 0 for id to 9 for _id.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ColumnType>[] __ALL_PROPERTIES = new Property[]{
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

    /**
     * Records are keyed by _id, not by the int id property.
     */
    public static final Property<ColumnType> __ID_PROPERTY = _id;

    @Override
    public Property<ColumnType>[] getAllProperties() {
        // Hands out the shared array rather than a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ColumnType> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ColumnType> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ColumnType> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // A literal that has to match __DB_NAME.
        return "ColumnType";
    }

    @Override
    public Class<ColumnType> getEntityClass() {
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

    /** Reads the database ID of a ColumnType. */
    static final class ColumnTypeIdGetter implements IdGetter<ColumnType> {
        @Override
        public long getId(ColumnType object) {
            // Returns _id, which is 0 until the store has assigned one on the first put.
            return object.get_id();
        }
    }
}
