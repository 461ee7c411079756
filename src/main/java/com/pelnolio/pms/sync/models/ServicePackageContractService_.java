/*
 * Describes the ServicePackageContractService entity to ObjectBox: its name, entity id, class,
 * cursor factory and one Property per persisted field, with _id as the key.
 * ServicePackageContractServiceCursor reads each Property's id to address columns when writing,
 * and queries use the same constants. The EntityInfo getters hand these static objects to the
 * runtime. Static fields initialize in order, so __INSTANCE exists before any Property refers to
 * it.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ServicePackageContractService". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ServicePackageContractService_ implements EntityInfo<ServicePackageContractService> {

    public static final String __DB_NAME = "ServicePackageContractService";

    public static final int __ENTITY_ID = 52;

    public static final String __ENTITY_NAME = "ServicePackageContractService";

    public static final Class<ServicePackageContractService> __ENTITY_CLASS = ServicePackageContractService.class;

    /**
     * ServicePackageContractServiceCursor uses the nested Factory behind this field to create its
     * cursor instances.
     */
    public static final CursorFactory<ServicePackageContractService> __CURSOR_FACTORY = new ServicePackageContractServiceCursor.Factory();

    static final ServicePackageContractServiceIdGetter __ID_GETTER = new ServicePackageContractServiceIdGetter();

    /**
     * Each Property below names this descriptor as its owner, so it must be initialized before
     * them.
     */
    public static final ServicePackageContractService_ __INSTANCE = new ServicePackageContractService_();

// Constants for java fields mapped to ObjectBox properties


    public static final Property<ServicePackageContractService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * The arguments are owner, ordinal, property id, type and name. Here the property id is always
     * one more than the ordinal, for example ordinal 1 and id 2. Because the type is the primitive
     * int, the cursor always writes it, unlike a nullable column.
     */
    public static final Property<ServicePackageContractService> servicePackageId = new Property<>(__INSTANCE, 1, 2, int.class, "servicePackageId");

    public static final Property<ServicePackageContractService> contractServiceId = new Property<>(__INSTANCE, 2, 3, int.class, "contractServiceId");

    /**
     * factor is a primitive double, so a missing value is stored as 0.0 rather than left unset.
     */
    public static final Property<ServicePackageContractService> factor = new Property<>(__INSTANCE, 3, 4, double.class, "factor");

    /**
     * Dates are nullable; the cursor skips writing a null date rather than storing a value.
     */
    public static final Property<ServicePackageContractService> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public static final Property<ServicePackageContractService> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public static final Property<ServicePackageContractService> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public static final Property<ServicePackageContractService> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public static final Property<ServicePackageContractService> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public static final Property<ServicePackageContractService> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public static final Property<ServicePackageContractService> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The true flag makes _id the id property, the long key that ObjectBox assigns on insert.
     */
    public static final Property<ServicePackageContractService> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * Entries are in ordinal order from 0 to 11, matching each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ServicePackageContractService>[] __ALL_PROPERTIES = new Property[]{
            id,
            servicePackageId,
            contractServiceId,
            factor,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final Property<ServicePackageContractService> __ID_PROPERTY = _id;

    public Class<ServicePackageContractService> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Property<ServicePackageContractService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ServicePackageContractService> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<ServicePackageContractService> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<ServicePackageContractService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from get_id(), which matches __ID_PROPERTY; the int id field plays no part in
     * identity.
     */
    static final class ServicePackageContractServiceIdGetter implements IdGetter<ServicePackageContractService> {
        @Override
        public long getId(ServicePackageContractService object) {
            return object.get_id();
        }
    }
}
