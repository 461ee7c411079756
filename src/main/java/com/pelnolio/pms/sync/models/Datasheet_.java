/*
 * Describes how Datasheet objects are stored by ObjectBox: the entity's database name and id, one
 * Property per persisted field, and the hooks that read an object's key and open cursors. The
 * singleton __INSTANCE is passed into every Property as its owning entity, so it is declared ahead
 * of them, since static fields initialize top to bottom. __ALL_PROPERTIES lists the properties by
 * ordinal, and __ID_PROPERTY points at _id, the long key read back through DatasheetIdGetter.
 * Three String columns hold Map and List values through the named converter classes.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * ObjectBox factory class to define the entity and its properties.
 */

public final class Datasheet_ implements EntityInfo<Datasheet> {

    public static final String __DB_NAME = "Datasheet";

    /**
     * Entity id 46 in the ObjectBox model, kept apart from the per-property ids below and returned
     * by getEntityId.
     */
    public static final int __ENTITY_ID = 46;

    public static final String __ENTITY_NAME = "Datasheet";

    public static final Class<Datasheet> __ENTITY_CLASS = Datasheet.class;

    public static final CursorFactory<Datasheet> __CURSOR_FACTORY = new DatasheetCursor.Factory();

    /**
     * Holds no state, so one shared instance serves every key lookup.
     */
    static final DatasheetIdGetter __ID_GETTER = new DatasheetIdGetter();

    /**
     * Must stay above the Property fields, which each take it as their owner during static
     * initialization.
     */
    public final static Datasheet_ __INSTANCE = new Datasheet_();

    /**
     * Arguments are owner, ordinal (the position in __ALL_PROPERTIES), model property id, Java
     * type and name; this int id is a separate field from the long key _id.
     */
    public final static Property<Datasheet> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Datasheet> subprojectId = new Property<>(__INSTANCE, 1, 2, Integer.class, "subprojectId");

    /**
     * Ordinal and property id need not match: this is ordinal 2 but property id 17, and it is the
     * id, not the position, that identifies the stored property.
     */
    public final static Property<Datasheet> eavTemplateId = new Property<>(__INSTANCE, 2, 17, Integer.class, "eavTemplateId");

    public final static Property<Datasheet> number = new Property<>(__INSTANCE, 3, 4, Integer.class, "number");

    public final static Property<Datasheet> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<Datasheet> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public final static Property<Datasheet> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<Datasheet> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<Datasheet> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<Datasheet> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<Datasheet> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * Persisted as a String column; FlexibleColumnsConverter maps it to and from the Map held on
     * the entity, and false marks it as not the key.
     */
    public final static Property<Datasheet> flexibleColumns = new Property<>(__INSTANCE, 11, 12, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    public final static Property<Datasheet> flexibleComments = new Property<>(__INSTANCE, 12, 13, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    /**
     * Same converter pattern with a List type, at ordinal 13 and property id 25.
     */
    public final static Property<Datasheet> attachments = new Property<>(__INSTANCE, 13, 25, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public final static Property<Datasheet> isCommentable = new Property<>(__INSTANCE, 14, 14, boolean.class, "isCommentable");

    public final static Property<Datasheet> editable = new Property<>(__INSTANCE, 15, 15, boolean.class, "editable");

    public final static Property<Datasheet> copied = new Property<>(__INSTANCE, 16, 19, boolean.class, "copied");

    public final static Property<Datasheet> idAsString = new Property<>(__INSTANCE, 17, 22, String.class, "idAsString");

    public final static Property<Datasheet> uuid = new Property<>(__INSTANCE, 18, 23, String.class, "uuid");

    public final static Property<Datasheet> draft = new Property<>(__INSTANCE, 19, 27, boolean.class, "draft");

    /**
     * The true flag makes this the entity key; it is ordinal 20, last in the array, while its
     * property id is 16.
     */
    public final static Property<Datasheet> _id = new Property<>(__INSTANCE, 20, 16, long.class, "_id", true, "_id");

    /**
     * Entries follow the ordinals 0 through 20, so each property's array index equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Datasheet>[] __ALL_PROPERTIES = new Property[]{
        id,
        subprojectId,
        eavTemplateId,
        number,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        flexibleColumns,
        flexibleComments,
        attachments,
        isCommentable,
        editable,
        copied,
        idAsString,
        uuid,
        draft,
        _id
    };

    public final static Property<Datasheet> __ID_PROPERTY = _id;

    @Override
    public Class<Datasheet> getEntityClass() {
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Datasheet>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Datasheet> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Datasheet> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Datasheet> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the long key by calling get_id(), matching the _id property marked as the key.
     */
    static final class DatasheetIdGetter implements IdGetter<Datasheet> {
        @Override
        public long getId(Datasheet object) {
            return object.get_id();
        }
    }
}
