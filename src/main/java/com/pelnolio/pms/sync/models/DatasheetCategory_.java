/*
 * Describes the DatasheetCategory entity to ObjectBox: its names, the Property objects used to
 * build queries and to look up property ids, the cursor factory, and how to read an entity's key.
 * DatasheetCategoryCursor reads its property ids and id getter from here. The properties are
 * declared in position order, gathered in __ALL_PROPERTIES, and _id is marked as the id property.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DatasheetCategory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DatasheetCategory_ implements EntityInfo<DatasheetCategory> {

    public static final String __DB_NAME = "DatasheetCategory";

    /**
     * Returned by getEntityId.
     */
    public static final int __ENTITY_ID = 55;

    public static final String __ENTITY_NAME = "DatasheetCategory";

    public static final Class<DatasheetCategory> __ENTITY_CLASS = DatasheetCategory.class;

    /**
     * Gives the store the factory that builds DatasheetCategoryCursor, through which put runs.
     */
    public static final CursorFactory<DatasheetCategory> __CURSOR_FACTORY = new DatasheetCategoryCursor.Factory();

    static final DatasheetCategoryIdGetter __ID_GETTER = new DatasheetCategoryIdGetter();

    /**
     * Declared before the Property fields that pass it in; static initialisation runs top to
     * bottom, so placing it lower would leave those properties with a null owner.
     */
    public final static DatasheetCategory_ __INSTANCE = new DatasheetCategory_();

    /**
     * Arguments are owner, position, model id, Java type and name; id has position 0 and model id
     * 1, so every model id here is its position plus one.
     */
    public static final Property<DatasheetCategory> id = new Property<>(__INSTANCE, 0, 1, Integer.TYPE, "id");

    public static final Property<DatasheetCategory> subprojectId = new Property<>(__INSTANCE, 1, 2, Integer.class, "subprojectId");

    public static final Property<DatasheetCategory> description = new Property<>(__INSTANCE, 2, 3, String.class, "description");

    /**
     * Declared as Date; the cursor turns the value into epoch milliseconds when it writes it.
     */
    public static final Property<DatasheetCategory> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

    public static final Property<DatasheetCategory> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

    /**
     * Primitive boolean flags cannot be null, so the cursor always writes them, as 1 or 0.
     */
    public static final Property<DatasheetCategory> active = new Property<>(__INSTANCE, 5, 6, Boolean.TYPE, "active");

    public static final Property<DatasheetCategory> dirty = new Property<>(__INSTANCE, 6, 7, Boolean.TYPE, "dirty");

    public static final Property<DatasheetCategory> pendingDestroy = new Property<>(__INSTANCE, 7, 8, Boolean.TYPE, "pendingDestroy");

    public static final Property<DatasheetCategory> syncError = new Property<>(__INSTANCE, 8, 9, Boolean.TYPE, "syncError");

    public static final Property<DatasheetCategory> discard = new Property<>(__INSTANCE, 9, 10, Boolean.TYPE, "discard");

    /**
     * The true argument marks this long as the key property; it is the field that put fills with
     * the assigned id.
     */
    public static final Property<DatasheetCategory> _id = new Property<>(__INSTANCE, 10, 11, Long.TYPE, "_id", true, "_id");

    /**
     * Returned by getAllProperties in position order 0 through 10, so a new property must also be
     * added to this list.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DatasheetCategory>[] __ALL_PROPERTIES = new Property[]{
        id,
        subprojectId,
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
     * The key is _id rather than the integer id field, matching what the id getter reads.
     */
    public static final Property<DatasheetCategory> __ID_PROPERTY = _id;

    /**
     * Each accessor returns one of the static fields above, so every instance reports the same
     * entity description.
     */
    @Override
    public Class<DatasheetCategory> getEntityClass() {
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

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DatasheetCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DatasheetCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DatasheetCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DatasheetCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from _id; before the first put this is still the entity's default value.
     */
    static final class DatasheetCategoryIdGetter implements IdGetter<DatasheetCategory> {

        @Override
        public long getId(DatasheetCategory object) {
            return object.get_id();
        }
    }

}
