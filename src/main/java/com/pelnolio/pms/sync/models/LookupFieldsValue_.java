/*
 * Describes the LookupFieldsValue entity to ObjectBox: its class and names, one Property per
 * stored field, the _id key, the id getter and the factory for LookupFieldsValueCursor. The cursor
 * reads each property's .id from these statics when it writes, and queries refer to the same
 * fields. The values list is stored as a String through LookupFieldConverter. Each override
 * returns one of the statics, so the single __INSTANCE is the whole description.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LookupFieldsValue". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LookupFieldsValue_ implements EntityInfo<LookupFieldsValue> {
    public final static String __DB_NAME = "LookupFieldsValue";

    public final static Class<LookupFieldsValue> __ENTITY_CLASS = LookupFieldsValue.class;

    public final static String __ENTITY_NAME = "LookupFieldsValue";

    /**
     * Hands the store the factory for LookupFieldsValueCursor, whose put reads its slot ids from
     * the fields below.
     */
    public final static CursorFactory<LookupFieldsValue> __CURSOR_FACTORY = new LookupFieldsValueCursor.Factory();

    final static LookupFieldsValueIdGetter __ID_GETTER = new LookupFieldsValueIdGetter();

    public final static int __ENTITY_ID = 42;

    /**
     * Must come before the Property fields, which pass __INSTANCE as their owner; statics start in
     * textual order, so a lower position would give them null.
     */
    public final static LookupFieldsValue_ __INSTANCE = new LookupFieldsValue_();

    /**
     * The first number is the position in __ALL_PROPERTIES (0) and the second is the property id
     * (1) that the cursor reads through .id.
     */
    public final static io.objectbox.Property<LookupFieldsValue> eavColumnId =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "eavColumnId");
    /**
     * Stored as a String, while the entity holds a List. LookupFieldConverter converts in both
     * directions, and the cursor keeps its own instance of it for writes.
     */
    public final static io.objectbox.Property<LookupFieldsValue> values =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "values", false, "values", com.pelnolio.pms.sync.storage.objectbox.converters.LookupFieldConverter.class, java.util.List.class);
    /**
     * Position 2 but property id 4, because id 3 belongs to _id; always use .id rather than the
     * position.
     */
    public final static io.objectbox.Property<LookupFieldsValue> id =
        new io.objectbox.Property<>(__INSTANCE, 2, 4, int.class, "id");
    public final static io.objectbox.Property<LookupFieldsValue> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 3, 5, java.util.Date.class, "updatedAt");
    public final static io.objectbox.Property<LookupFieldsValue> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 4, 6, java.util.Date.class, "createdAt");
    public final static io.objectbox.Property<LookupFieldsValue> active =
        new io.objectbox.Property<>(__INSTANCE, 5, 7, boolean.class, "active");
    public final static io.objectbox.Property<LookupFieldsValue> dirty =
        new io.objectbox.Property<>(__INSTANCE, 6, 8, boolean.class, "dirty");
    public final static io.objectbox.Property<LookupFieldsValue> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 7, 9, boolean.class, "pendingDestroy");
    public final static io.objectbox.Property<LookupFieldsValue> syncError =
        new io.objectbox.Property<>(__INSTANCE, 8, 10, boolean.class, "syncError");
    public final static io.objectbox.Property<LookupFieldsValue> discard =
        new io.objectbox.Property<>(__INSTANCE, 9, 11, boolean.class, "discard");
    /**
     * The true flag marks _id as the long key. It is last in the array at position 10 but carries
     * property id 3.
     */
    public final static io.objectbox.Property<LookupFieldsValue> _id =
        new io.objectbox.Property<>(__INSTANCE, 10, 3, long.class, "_id", true, "_id");
    
    /**
     * Index order here must match the first number of each Property above, 0 through 10.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<LookupFieldsValue>[] __ALL_PROPERTIES = (io.objectbox.Property<LookupFieldsValue>[])new io.objectbox.Property<?>[]{
        eavColumnId,
        values,
        id,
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
     * Same object as _id, returned by getIdProperty.
     */
    public final static io.objectbox.Property<LookupFieldsValue> __ID_PROPERTY = _id;
    
    @Override
    public Class<LookupFieldsValue> getEntityClass() {
        return __ENTITY_CLASS;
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
    public io.objectbox.Property<LookupFieldsValue>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<LookupFieldsValue> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<LookupFieldsValue> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<LookupFieldsValue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from _id, which put writes back after every store call, not from the int id
     * field.
     */
    static final class LookupFieldsValueIdGetter implements IdGetter<LookupFieldsValue> {
        @Override
        public long getId(LookupFieldsValue object) {
            return object.get_id();
        }
    }

}
