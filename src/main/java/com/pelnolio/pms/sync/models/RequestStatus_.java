/*
 * Describes the RequestStatus entity to ObjectBox: its names, entity id 22, class, the eleven
 * properties with their ordinals and property ids, the key property, the key reader and the cursor
 * factory. The store reads these through the EntityInfo getters, queries use the Property fields,
 * and RequestStatusCursor copies each property's id into its own constants for put.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox properties for "RequestStatus". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RequestStatus_ implements EntityInfo<RequestStatus> {

    public static final String __DB_NAME = "RequestStatus";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "RequestStatus";

    public static final Class<RequestStatus> __ENTITY_CLASS = RequestStatus.class;

    public static final CursorFactory<RequestStatus> __CURSOR_FACTORY = new RequestStatusCursor.Factory();

    static final RequestStatusIdGetter __ID_GETTER = new RequestStatusIdGetter();

    /**
     * Must stay declared before the Property fields: static fields initialize in textual order,
     * and each Property receives __INSTANCE, which would still be null if it came later.
     */
    public static final RequestStatus_ __INSTANCE = new RequestStatus_();

    /**
     * Arguments are the entity info, the ordinal, the property id stored with the data, the Java
     * type and the name; this int id is an ordinary property, not the key.
     */
    public static final Property<RequestStatus> id = new Property<>(__INSTANCE, 0, 1, int.class,
            "id");

    public static final Property<RequestStatus> description = new Property<>(__INSTANCE, 1, 2,
            String.class, "description");

    public static final Property<RequestStatus> i18nId = new Property<>(__INSTANCE, 2, 3,
            String.class, "i18nId");

    public static final Property<RequestStatus> updatedAt = new Property<>(__INSTANCE, 3, 4,
            Date.class, "updatedAt");

    public static final Property<RequestStatus> createdAt = new Property<>(__INSTANCE, 4, 5,
            Date.class, "createdAt");

    public static final Property<RequestStatus> active = new Property<>(__INSTANCE, 5, 6,
            boolean.class, "active");

    public static final Property<RequestStatus> dirty = new Property<>(__INSTANCE, 6, 7,
            boolean.class, "dirty");

    public static final Property<RequestStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 8,
            boolean.class, "pendingDestroy");

    public static final Property<RequestStatus> syncError = new Property<>(__INSTANCE, 8, 9,
            boolean.class, "syncError");

    public static final Property<RequestStatus> discard = new Property<>(__INSTANCE, 9, 10,
            boolean.class, "discard");

    /**
     * The extra arguments mark _id as the key property and give its database name; the id getter
     * and __ID_PROPERTY both use it.
     */
    public static final Property<RequestStatus> _id = new Property<>(__INSTANCE, 10, 11, long.class,
            "_id", true, "_id");

    /**
     * Listed in ordinal order, so index i holds the property built with ordinal i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RequestStatus>[] __ALL_PROPERTIES = new Property[]{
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

    public static final Property<RequestStatus> __ID_PROPERTY = _id;

    @Override
    public Class<RequestStatus> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "RequestStatus";
    }

    /**
     * Returns 22 as a literal, just as getEntityName and getDbName return literal names, so
     * changing __ENTITY_ID or __ENTITY_NAME alone leaves these getters unchanged.
     */
    @Override
    public int getEntityId() {
        return 22;
    }

    @Override
    public Property<RequestStatus> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<RequestStatus>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<RequestStatus> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RequestStatus> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "RequestStatus";
    }

    /**
     * Reads the key with get_id, the same _id that RequestStatusCursor passes when it closes a
     * put.
     */
    static final class RequestStatusIdGetter implements IdGetter<RequestStatus> {
        @Override
        public long getId(RequestStatus object) {
            return object.get_id();
        }
    }

}
