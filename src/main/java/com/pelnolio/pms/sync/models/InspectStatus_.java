/*
 * Describes the InspectStatus entity to ObjectBox: its class and names, one Property per stored
 * field, the _id key, the id getter and the factory for InspectStatusCursor. Queries refer to the
 * static Property fields, and InspectStatusCursor reads the ids it passes to collect from them.
 * Each override returns one of these statics, so the single __INSTANCE serves as the EntityInfo
 * for this entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "InspectStatus". Can be used for QueryBuilder and for referencing DB names.
 */
public final class InspectStatus_ implements EntityInfo<InspectStatus> {
    public final static String __DB_NAME = "InspectStatus";

    public final static Class<InspectStatus> __ENTITY_CLASS = InspectStatus.class;

    public final static String __ENTITY_NAME = "InspectStatus";

    /**
     * Links the metadata to its cursor. The cursor in turn reads its property ids from the fields
     * below, so each class depends on the other's statics.
     */
    public final static CursorFactory<InspectStatus> __CURSOR_FACTORY = new InspectStatusCursor.Factory();

    final static InspectStatusIdGetter __ID_GETTER = new InspectStatusIdGetter();

    public final static int __ENTITY_ID = 18;

    /**
     * Must stay above the Property fields because each of them passes __INSTANCE as its owner.
     * Static fields start in textual order, so moving this line lower would hand them null.
     */
    public final static InspectStatus_ __INSTANCE = new InspectStatus_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id that
     * InspectStatusCursor reads through .id. This int id is an ordinary stored field, separate
     * from the long _id key.
     */
    public final static io.objectbox.Property<InspectStatus> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");
    public final static io.objectbox.Property<InspectStatus> description =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");
    public final static io.objectbox.Property<InspectStatus> i18nId =
        new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "i18nId");
    public final static io.objectbox.Property<InspectStatus> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 3, 4, java.util.Date.class, "updatedAt");
    public final static io.objectbox.Property<InspectStatus> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 4, 5, java.util.Date.class, "createdAt");
    public final static io.objectbox.Property<InspectStatus> active =
        new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "active");
    public final static io.objectbox.Property<InspectStatus> dirty =
        new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public final static io.objectbox.Property<InspectStatus> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public final static io.objectbox.Property<InspectStatus> syncError =
        new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public final static io.objectbox.Property<InspectStatus> discard =
        new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * The true flag marks _id as the key property, the long value that put receives from the store
     * and writes back.
     */
    public final static io.objectbox.Property<InspectStatus> _id =
        new io.objectbox.Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");
    
    /**
     * Order must match the first number of each Property above, 0 through 10, because that number
     * is the property's position here.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<InspectStatus>[] __ALL_PROPERTIES = (io.objectbox.Property<InspectStatus>[])new io.objectbox.Property<?>[]{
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
    
    /**
     * Same object as _id, exposed again through getIdProperty.
     */
    public final static io.objectbox.Property<InspectStatus> __ID_PROPERTY = _id;
    
    @Override
    public Class<InspectStatus> getEntityClass() {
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
    public io.objectbox.Property<InspectStatus>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<InspectStatus> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<InspectStatus> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<InspectStatus> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from _id, not from the int id field.
     */
    static final class InspectStatusIdGetter implements IdGetter<InspectStatus> {
        @Override
        public long getId(InspectStatus object) {
            return object.get_id();
        }
    }

}
