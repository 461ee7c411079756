/*
 * Describes the FormulaField entity to ObjectBox. It holds the database and entity names, entity
 * ID 28 and a Property handle for every stored field. It also says which property is the ID, how
 * to read an object's ID and which factory builds its cursor. Query code uses the public Property
 * constants, and FormulaFieldCursor reads their ids to tag values in put. All state is static and
 * built once in textual order when the class loads, so the order of the declarations matters.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "FormulaField". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FormulaField_ implements EntityInfo<FormulaField> {

    public static final String __DB_NAME = "FormulaField";
    public static final int __ENTITY_ID = 28;
    public static final String __ENTITY_NAME = "FormulaField";
    public static final Class<FormulaField> __ENTITY_CLASS = FormulaField.class;
    public static final CursorFactory<FormulaField> __CURSOR_FACTORY = new FormulaFieldCursor.Factory();
    static final FormulaFieldIdGetter __ID_GETTER = new FormulaFieldIdGetter();
    /**
     * __INSTANCE is created before the static block below runs, so each Property receives a
     * non-null owner. Placed after the block, it would still be null when the properties are
     * built.
     */
    public static final FormulaField_ __INSTANCE = new FormulaField_();

    public static final Property<FormulaField> id;
    public static final Property<FormulaField> description;
    public static final Property<FormulaField> subtitle;
    public static final Property<FormulaField> variableTypeId;
    public static final Property<FormulaField> formulaId;
    public static final Property<FormulaField> updatedAt;
    public static final Property<FormulaField> createdAt;
    public static final Property<FormulaField> active;
    public static final Property<FormulaField> dirty;
    public static final Property<FormulaField> pendingDestroy;
    public static final Property<FormulaField> syncError;
    public static final Property<FormulaField> discard;
    public static final Property<FormulaField> _id;
    public static final Property<FormulaField>[] __ALL_PROPERTIES;

    static {
        // The arguments are the ordinal in __ALL_PROPERTIES, the property ID used by the cursor,
        // the Java type and the field name. For example, description is ordinal 1 with ID 2.
        id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
        description = new Property<>(__INSTANCE, 1, 2, String.class, "description");
        subtitle = new Property<>(__INSTANCE, 2, 3, String.class, "subtitle");
        variableTypeId = new Property<>(__INSTANCE, 3, 4, int.class, "variableTypeId");
        formulaId = new Property<>(__INSTANCE, 4, 5, int.class, "formulaId");
        updatedAt = new Property<>(__INSTANCE, 5, 6, Date.class, "updatedAt");
        createdAt = new Property<>(__INSTANCE, 6, 7, Date.class, "createdAt");
        active = new Property<>(__INSTANCE, 7, 8, boolean.class, "active");
        dirty = new Property<>(__INSTANCE, 8, 9, boolean.class, "dirty");
        pendingDestroy = new Property<>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");
        syncError = new Property<>(__INSTANCE, 10, 11, boolean.class, "syncError");
        discard = new Property<>(__INSTANCE, 11, 12, boolean.class, "discard");
        // _id is the only property flagged as the ID, with database name _id. The int id field is
        // an ordinary property stored like any other.
        _id = new Property<>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");
        // Array order follows the ordinals 0 to 12, so each property's position equals its first
        // constructor argument.
        __ALL_PROPERTIES = new Property[]{
                id,
                description,
                subtitle,
                variableTypeId,
                formulaId,
                updatedAt,
                createdAt,
                active,
                dirty,
                pendingDestroy,
                syncError,
                discard,
                _id
        };
    }

    /**
     * Declared after the static block so that _id is already assigned. Moved above the block, this
     * field would hold null.
     */
    public static final Property<FormulaField> __ID_PROPERTY = _id;

    /**
     * Reads the long _id, the same value FormulaFieldCursor passes when it closes a put. 0 means
     * no ID has been assigned yet.
     */
    static final class FormulaFieldIdGetter implements IdGetter<FormulaField> {
        @Override
        public long getId(FormulaField object) {
            return object.get_id();
        }
    }

    @Override
    public Property<FormulaField>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FormulaField> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<FormulaField> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<FormulaField> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FormulaField> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
