/*
 * Describes the ServicePackage entity to ObjectBox: its name, entity id, class, cursor factory and
 * one Property per persisted field, with _id as the key. ServicePackageCursor takes each
 * Property's id as the column it writes, and query builders use the same constants. Static fields
 * initialize in order, so __INSTANCE is ready before any Property refers to it.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ServicePackage". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ServicePackage_ implements EntityInfo<ServicePackage> {

    public static final String __DB_NAME = "ServicePackage";

    public static final int __ENTITY_ID = 51;

    public static final String __ENTITY_NAME = "ServicePackage";

    public static final Class<ServicePackage> __ENTITY_CLASS = ServicePackage.class;

    public static final CursorFactory<ServicePackage> __CURSOR_FACTORY = new ServicePackageCursor.Factory();

    static final ServicePackageIdGetter __ID_GETTER = new ServicePackageIdGetter();

    /**
     * Every Property below passes this instance as its owner, so it must be created first.
     */
    public static final ServicePackage_ __INSTANCE = new ServicePackage_();

// Constants for java fields mapped to ObjectBox properties


    public static final Property<ServicePackage> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * The arguments are owner, ordinal, property id, type and name. description is a nullable
     * String, and the cursor leaves it unwritten when it is null.
     */
    public static final Property<ServicePackage> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    /**
     * responsibleId sits at ordinal 2 but has property id 13, so the cursor must look up its id
     * here rather than counting positions.
     */
    public static final Property<ServicePackage> responsibleId = new Property<>(__INSTANCE, 2, 13, Integer.class, "responsibleId");

    /**
     * These two int columns are primitives, so they are always written; only the nullable columns
     * can be skipped.
     */
    public static final Property<ServicePackage> projectContractId = new Property<>(__INSTANCE, 3, 3, int.class, "projectContractId");

    public static final Property<ServicePackage> disciplineId = new Property<>(__INSTANCE, 4, 4, int.class, "disciplineId");

    public static final Property<ServicePackage> updatedAt = new Property<>(__INSTANCE, 5, 5, Date.class, "updatedAt");

    public static final Property<ServicePackage> createdAt = new Property<>(__INSTANCE, 6, 6, Date.class, "createdAt");

    public static final Property<ServicePackage> active = new Property<>(__INSTANCE, 7, 7, boolean.class, "active");

    public static final Property<ServicePackage> dirty = new Property<>(__INSTANCE, 8, 8, boolean.class, "dirty");

    public static final Property<ServicePackage> pendingDestroy = new Property<>(__INSTANCE, 9, 9, boolean.class, "pendingDestroy");

    public static final Property<ServicePackage> syncError = new Property<>(__INSTANCE, 10, 10, boolean.class, "syncError");

    public static final Property<ServicePackage> discard = new Property<>(__INSTANCE, 11, 11, boolean.class, "discard");

    /**
     * The true flag makes _id the id property, the long key that ObjectBox assigns and that the
     * cursor writes back to the entity.
     */
    public static final Property<ServicePackage> _id = new Property<>(__INSTANCE, 12, 12, long.class, "_id", true, "_id");

    /**
     * Entries keep ordinal order from 0 to 12, so each Property sits at its ordinal's index.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ServicePackage>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            responsibleId,
            projectContractId,
            disciplineId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final Property<ServicePackage> __ID_PROPERTY = _id;

    public Class<ServicePackage> getEntityClass() {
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

    public Property<ServicePackage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ServicePackage> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<ServicePackage> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<ServicePackage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from get_id(), the property named by __ID_PROPERTY; the int id column does not
     * identify the row.
     */
    static final class ServicePackageIdGetter implements IdGetter<ServicePackage> {
        @Override
        public long getId(ServicePackage object) {
            return object.get_id();
        }
    }
}
