/*
 * Describes the Inspect entity to ObjectBox: its class and names, one Property for each of its 32
 * stored fields, the _id key, the id getter and the factory for InspectCursor. Queries name these
 * static Property fields, and a cursor takes each field's .id to tag values on write. Three fields
 * are kept on the entity as a Map or List and stored as strings through converter classes. Every
 * override returns one of these statics, so the one __INSTANCE carries all the metadata.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Inspect". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Inspect_ implements EntityInfo<Inspect> {
    public final static String __DB_NAME = "Inspect";

    public final static Class<Inspect> __ENTITY_CLASS = Inspect.class;

    public final static String __ENTITY_NAME = "Inspect";

    /**
     * Connects the metadata to InspectCursor, which the store asks for whenever a transaction
     * reads or writes Inspect.
     */
    public final static CursorFactory<Inspect> __CURSOR_FACTORY = new InspectCursor.Factory();

    final static InspectIdGetter __ID_GETTER = new InspectIdGetter();

    public final static int __ENTITY_ID = 32;

    /**
     * Must be created before the Property fields, since each passes __INSTANCE as its owner and
     * statics start in textual order.
     */
    public final static Inspect_ __INSTANCE = new Inspect_();

    /**
     * id is a primitive int field stored like any other, separate from the long _id key declared
     * last.
     */
    public final static io.objectbox.Property<Inspect> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");
    /**
     * Integer.class here, unlike int for id, lets requestId hold null; a null value is left out of
     * the write instead of being stored as 0.
     */
    public final static io.objectbox.Property<Inspect> requestId =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "requestId");
    /**
     * The position and the property id differ here (2 and 28). Code that needs a property's id
     * must read .id and never assume it equals the position.
     */
    public final static io.objectbox.Property<Inspect> number =
        new io.objectbox.Property<>(__INSTANCE, 2, 28, Integer.class, "number");
    public final static io.objectbox.Property<Inspect> inspectStatusId =
        new io.objectbox.Property<>(__INSTANCE, 3, 3, Integer.class, "inspectStatusId");
    public final static io.objectbox.Property<Inspect> responsibleId =
        new io.objectbox.Property<>(__INSTANCE, 4, 4, Integer.class, "responsibleId");
    /**
     * Date properties hold the same kind of value as updatedAt and createdAt below; a cursor
     * writes them as epoch milliseconds.
     */
    public final static io.objectbox.Property<Inspect> inspectDate =
        new io.objectbox.Property<>(__INSTANCE, 5, 5, java.util.Date.class, "inspectDate");
    public final static io.objectbox.Property<Inspect> jsonData =
        new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "jsonData");
    public final static io.objectbox.Property<Inspect> inspectResult =
        new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "inspectResult");
    public final static io.objectbox.Property<Inspect> inspectDetailId =
        new io.objectbox.Property<>(__INSTANCE, 8, 8, Integer.class, "inspectDetailId");
    public final static io.objectbox.Property<Inspect> inspectedId =
        new io.objectbox.Property<>(__INSTANCE, 9, 33, Integer.class, "inspectedId");
    public final static io.objectbox.Property<Inspect> inspectedType =
        new io.objectbox.Property<>(__INSTANCE, 10, 34, String.class, "inspectedType");
    public final static io.objectbox.Property<Inspect> eavTemplateId =
        new io.objectbox.Property<>(__INSTANCE, 11, 11, Integer.class, "eavTemplateId");
    public final static io.objectbox.Property<Inspect> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 12, 12, java.util.Date.class, "updatedAt");
    /**
     * A separate nullable Long next to updatedAt; nothing in this class derives it from the Date
     * field or keeps the two equal.
     */
    public final static io.objectbox.Property<Inspect> updatedAtValue =
        new io.objectbox.Property<>(__INSTANCE, 13, 39, Long.class, "updatedAtValue");
    public final static io.objectbox.Property<Inspect> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 14, 13, java.util.Date.class, "createdAt");
    public final static io.objectbox.Property<Inspect> active =
        new io.objectbox.Property<>(__INSTANCE, 15, 14, boolean.class, "active");
    public final static io.objectbox.Property<Inspect> dirty =
        new io.objectbox.Property<>(__INSTANCE, 16, 15, boolean.class, "dirty");
    public final static io.objectbox.Property<Inspect> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 17, 16, boolean.class, "pendingDestroy");
    public final static io.objectbox.Property<Inspect> syncError =
        new io.objectbox.Property<>(__INSTANCE, 18, 17, boolean.class, "syncError");
    public final static io.objectbox.Property<Inspect> discard =
        new io.objectbox.Property<>(__INSTANCE, 19, 18, boolean.class, "discard");
    /**
     * pendingApprove and pendingReject are plain booleans beside the dirty, pendingDestroy,
     * syncError and discard flags above; each is stored as its own property.
     */
    public final static io.objectbox.Property<Inspect> pendingApprove =
        new io.objectbox.Property<>(__INSTANCE, 20, 36, boolean.class, "pendingApprove");
    public final static io.objectbox.Property<Inspect> pendingReject =
        new io.objectbox.Property<>(__INSTANCE, 21, 37, boolean.class, "pendingReject");
    public final static io.objectbox.Property<Inspect> duplicatedFromId =
        new io.objectbox.Property<>(__INSTANCE, 22, 22, Integer.class, "duplicatedFromId");
    public final static io.objectbox.Property<Inspect> uuid =
        new io.objectbox.Property<>(__INSTANCE, 23, 10, String.class, "uuid");
    /**
     * Stored as a String while the entity holds a Map. FlexibleColumnsConverter converts between
     * the two on every read and write, so queries on this property compare against the stored
     * string.
     */
    public final static io.objectbox.Property<Inspect> flexibleColumns =
        new io.objectbox.Property<>(__INSTANCE, 24, 23, String.class, "flexibleColumns", false, "flexibleColumns", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter.class, java.util.Map.class);
    /**
     * Same pattern as flexibleColumns, with FlexibleCommentsConverter turning the Map into its
     * stored String form and back.
     */
    public final static io.objectbox.Property<Inspect> flexibleComments =
        new io.objectbox.Property<>(__INSTANCE, 25, 24, String.class, "flexibleComments", false, "flexibleComments", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter.class, java.util.Map.class);
    /**
     * The entity holds a List of attachments, and AttachmentConverter turns it into the String
     * that is stored and back.
     */
    public final static io.objectbox.Property<Inspect> attachments =
        new io.objectbox.Property<>(__INSTANCE, 26, 41, String.class, "attachments", false, "attachments", com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter.class, java.util.List.class);
    public final static io.objectbox.Property<Inspect> isCommentable =
        new io.objectbox.Property<>(__INSTANCE, 27, 25, boolean.class, "isCommentable");
    public final static io.objectbox.Property<Inspect> editable =
        new io.objectbox.Property<>(__INSTANCE, 28, 26, boolean.class, "editable");
    public final static io.objectbox.Property<Inspect> copied =
        new io.objectbox.Property<>(__INSTANCE, 29, 38, boolean.class, "copied");
    public final static io.objectbox.Property<Inspect> draft =
        new io.objectbox.Property<>(__INSTANCE, 30, 43, boolean.class, "draft");
    /**
     * The true flag makes _id the key property. At position 31 it is last in the array, but its
     * property id is 27.
     */
    public final static io.objectbox.Property<Inspect> _id =
        new io.objectbox.Property<>(__INSTANCE, 31, 27, long.class, "_id", true, "_id");
    
    /**
     * Each entry's index must equal the first number in its Property constructor, so inserting a
     * field means renumbering every entry after it.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Inspect>[] __ALL_PROPERTIES = (io.objectbox.Property<Inspect>[])new io.objectbox.Property<?>[]{
        id,
        requestId,
        number,
        inspectStatusId,
        responsibleId,
        inspectDate,
        jsonData,
        inspectResult,
        inspectDetailId,
        inspectedId,
        inspectedType,
        eavTemplateId,
        updatedAt,
        updatedAtValue,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        pendingApprove,
        pendingReject,
        duplicatedFromId,
        uuid,
        flexibleColumns,
        flexibleComments,
        attachments,
        isCommentable,
        editable,
        copied,
        draft,
        _id
    };
    
    /**
     * Same object as _id, returned by getIdProperty.
     */
    public final static io.objectbox.Property<Inspect> __ID_PROPERTY = _id;
    
    @Override
    public Class<Inspect> getEntityClass() {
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
    public io.objectbox.Property<Inspect>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Inspect> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<Inspect> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<Inspect> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from _id, not from the int id field.
     */
    static final class InspectIdGetter implements IdGetter<Inspect> {
        @Override
        public long getId(Inspect object) {
            return object.get_id();
        }
    }

}
