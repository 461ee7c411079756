package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class ProgressStatus_ implements EntityInfo<ProgressStatus> {

// @generated

    public static final String __DB_NAME = "ProgressStatus";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "ProgressStatus";
    public static final Class<ProgressStatus> __ENTITY_CLASS = ProgressStatus.class;
    public static final CursorFactory<ProgressStatus> __CURSOR_FACTORY = new ProgressStatusCursor.Factory();
    static final ProgressStatusIdGetter __ID_GETTER = new ProgressStatusIdGetter();
    public static final ProgressStatus_ __INSTANCE = new ProgressStatus_();

    public static final Property<ProgressStatus> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final Property<ProgressStatus> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");
    public static final Property<ProgressStatus> i18nId = new Property<>(__INSTANCE, 2, 11, String.class, "i18nId");
    public static final Property<ProgressStatus> updatedAt = new Property<>(__INSTANCE, 3, 3, Date.class, "updatedAt");
    public static final Property<ProgressStatus> createdAt = new Property<>(__INSTANCE, 4, 4, Date.class, "createdAt");
    public static final Property<ProgressStatus> active = new Property<>(__INSTANCE, 5, 5, boolean.class, "active");
    public static final Property<ProgressStatus> dirty = new Property<>(__INSTANCE, 6, 6, boolean.class, "dirty");
    public static final Property<ProgressStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 7, boolean.class, "pendingDestroy");
    public static final Property<ProgressStatus> syncError = new Property<>(__INSTANCE, 8, 8, boolean.class, "syncError");
    public static final Property<ProgressStatus> discard = new Property<>(__INSTANCE, 9, 9, boolean.class, "discard");
    public static final Property<ProgressStatus> _id = new Property<>(__INSTANCE, 10, 10, long.class, "_id", true, "_id");
    @SuppressWarnings("unchecked")
    public static final Property<ProgressStatus>[] __ALL_PROPERTIES = new Property[]{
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
    public static final Property<ProgressStatus> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressStatus> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ProgressStatus>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressStatus> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProgressStatus> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProgressStatus> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class ProgressStatusIdGetter implements IdGetter<ProgressStatus> {
        @Override
        public long getId(ProgressStatus object) {
            return object.get_id();
        }
    }
}
