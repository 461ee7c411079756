/*
 * Describes the Scope entity to ObjectBox: its database name, its numeric entity id, the Java
 * class, the factory that creates its cursors, and one Property constant for each persisted field.
 * Query builders and cursors address columns through these Property constants. The EntityInfo
 * getters return the same objects through __ALL_PROPERTIES and __ID_PROPERTY. Static fields
 * initialize top to bottom, so __INSTANCE must be set before any Property that references it.
 * ScopeIdGetter reads an entity's key from _id, not from the int id field.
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
 * Properties for entity "Scope". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Scope_ implements EntityInfo<Scope> {

    /**
     * The database name is the same as the entity name; changing only one of them would split the
     * Java type from its stored box.
     */
    public static final String __DB_NAME = "Scope";

    public static final int __ENTITY_ID = 37;

    public static final String __ENTITY_NAME = "Scope";

    public static final Class<Scope> __ENTITY_CLASS = Scope.class;

    public static final CursorFactory<Scope> __CURSOR_FACTORY = new ScopeCursor.Factory();

    static final ScopeIdGetter __ID_GETTER = new ScopeIdGetter();

    /**
     * Each Property below passes this shared descriptor as its owning entity, so it must be
     * assigned before them or they would capture null.
     */
    public static final Scope_ __INSTANCE = new Scope_();

// Constants for java fields mapped to ObjectBox properties


    public static final Property<Scope> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * The Property arguments are the owning entity, the ordinal (its index in __ALL_PROPERTIES),
     * the property id that cursors pass when writing, the Java type and the field name. Ordinal
     * and property id can differ: number has ordinal 1 but property id 24. The int id above is an
     * ordinary column; the box key is _id.
     */
    public static final Property<Scope> number = new Property<>(__INSTANCE, 1, 24, Integer.class, "number");

    public static final Property<Scope> requestId = new Property<>(__INSTANCE, 2, 3, Integer.class, "requestId");

    public static final Property<Scope> quantity = new Property<>(__INSTANCE, 3, 4, Double.class, "quantity");

    public static final Property<Scope> normHours = new Property<>(__INSTANCE, 4, 5, Double.class, "normHours");

    public static final Property<Scope> teamTargetHours = new Property<>(__INSTANCE, 5, 6, Double.class, "teamTargetHours");

    public static final Property<Scope> budgetTargetHours = new Property<>(__INSTANCE, 6, 7, Double.class, "budgetTargetHours");

    public static final Property<Scope> eavTemplateId = new Property<>(__INSTANCE, 7, 8, Integer.class, "eavTemplateId");

    public static final Property<Scope> crews = new Property<>(__INSTANCE, 8, 27, Integer.class, "crews");

    public static final Property<Scope> crewSize = new Property<>(__INSTANCE, 9, 28, Integer.class, "crewSize");

    public static final Property<Scope> workingHours = new Property<>(__INSTANCE, 10, 29, Double.class, "workingHours");

    /**
     * updatedAt is stored as a Date and updatedAtValue as a separate nullable Long column; nothing
     * here keeps the two in step.
     */
    public static final Property<Scope> updatedAt = new Property<>(__INSTANCE, 11, 9, Date.class, "updatedAt");

    public static final Property<Scope> updatedAtValue = new Property<>(__INSTANCE, 12, 30, Long.class, "updatedAtValue");

    public static final Property<Scope> createdAt = new Property<>(__INSTANCE, 13, 10, Date.class, "createdAt");

    public static final Property<Scope> active = new Property<>(__INSTANCE, 14, 11, boolean.class, "active");

    public static final Property<Scope> dirty = new Property<>(__INSTANCE, 15, 12, boolean.class, "dirty");

    public static final Property<Scope> pendingDestroy = new Property<>(__INSTANCE, 16, 13, boolean.class, "pendingDestroy");

    public static final Property<Scope> syncError = new Property<>(__INSTANCE, 17, 14, boolean.class, "syncError");

    public static final Property<Scope> copied = new Property<>(__INSTANCE, 18, 26, boolean.class, "copied");

    public static final Property<Scope> discard = new Property<>(__INSTANCE, 19, 15, boolean.class, "discard");

    public static final Property<Scope> duplicatedFromId = new Property<>(__INSTANCE, 20, 17, Integer.class, "duplicatedFromId");

    public static final Property<Scope> uuid = new Property<>(__INSTANCE, 21, 18, String.class, "uuid");

    /**
     * This is stored as a String column, and FlexibleColumnsConverter turns the entity's Map into
     * that String and back. Queries on this property therefore compare the stored String, not map
     * entries. The next two properties work the same way; attachments holds a List.
     */
    public static final Property<Scope> flexibleColumns = new Property<>(__INSTANCE, 22, 19, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    public static final Property<Scope> flexibleComments = new Property<>(__INSTANCE, 23, 20, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    public static final Property<Scope> attachments = new Property<>(__INSTANCE, 24, 32, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public static final Property<Scope> isCommentable = new Property<>(__INSTANCE, 25, 21, boolean.class, "isCommentable");

    public static final Property<Scope> editable = new Property<>(__INSTANCE, 26, 22, boolean.class, "editable");

    public static final Property<Scope> draft = new Property<>(__INSTANCE, 27, 34, boolean.class, "draft");

    /**
     * The true flag marks _id as the id property, the long key ObjectBox uses to find the row.
     */
    public static final Property<Scope> _id = new Property<>(__INSTANCE, 28, 23, long.class, "_id", true, "_id");

    /**
     * Entries follow ordinal order from 0 to 28, so each one sits at the index given by its second
     * constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Scope>[] __ALL_PROPERTIES = new Property[]{
            id,
            number,
            requestId,
            quantity,
            normHours,
            teamTargetHours,
            budgetTargetHours,
            eavTemplateId,
            crews,
            crewSize,
            workingHours,
            updatedAt,
            updatedAtValue,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            copied,
            discard,
            duplicatedFromId,
            uuid,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            draft,
            _id
    };

    public static final Property<Scope> __ID_PROPERTY = _id;

    public Class<Scope> getEntityClass() {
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
     * Returns the shared array itself, so a caller that writes into it changes what every other
     * user sees.
     */
    public Property<Scope>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Scope> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<Scope> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<Scope> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Gives ObjectBox the key of a Scope by reading get_id(), the field that __ID_PROPERTY names.
     */
    static final class ScopeIdGetter implements IdGetter<Scope> {
        @Override
        public long getId(Scope object) {
            return object.get_id();
        }
    }
}
