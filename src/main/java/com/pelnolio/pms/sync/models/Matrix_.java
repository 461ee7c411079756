/*
 * Describes the Matrix entity to ObjectBox: its names, entity ID, cursor factory, ID getter and
 * one Property per stored field. The store uses it through the EntityInfo methods, each of which
 * returns a static field. MatrixCursor copies the Property ids into its constants for the slots it
 * fills in put. Query code can refer to the Property fields directly, for example to select
 * matrices by subprojectId.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Matrix". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Matrix_ implements EntityInfo<Matrix> {

    /**
     * Name inside the store; equal to the entity name here.
     */
    public static final String __DB_NAME = "Matrix";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "Matrix";

    public static final Class<Matrix> __ENTITY_CLASS = Matrix.class;

    /**
     * Single factory returned by getCursorFactory.
     */
    public static final CursorFactory<Matrix> __CURSOR_FACTORY = new MatrixCursor.Factory();

    /**
     * Shared with MatrixCursor for its getId.
     */
    static final MatrixIdGetter __ID_GETTER = new MatrixIdGetter();

    /**
     * This line must precede the Property fields, whose constructors receive it. Static fields
     * initialise in textual order, so moving it below them would pass null.
     */
    public final static Matrix_ __INSTANCE = new Matrix_();

    /**
     * Arguments are the entity, the ordinal (index in __ALL_PROPERTIES), the property ID used in
     * put, the Java type and the field name.
     */
    public final static Property<Matrix> id = new Property<Matrix>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Matrix> description = new Property<Matrix>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<Matrix> rowDescription = new Property<Matrix>(__INSTANCE, 2, 3, String.class, "rowDescription");

    public final static Property<Matrix> columnDescription = new Property<Matrix>(__INSTANCE, 3, 4, String.class, "columnDescription");

    /**
     * Boxed Integer, so it may be null and is then stored as absent.
     */
    public final static Property<Matrix> subprojectId = new Property<Matrix>(__INSTANCE, 4, 5, Integer.class, "subprojectId");

    /**
     * Stored as epoch milliseconds; a null value is left unset.
     */
    public final static Property<Matrix> updatedAt = new Property<Matrix>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<Matrix> createdAt = new Property<Matrix>(__INSTANCE, 6, 7, Date.class, "createdAt");

    /**
     * Booleans are written as 1 or 0.
     */
    public final static Property<Matrix> active = new Property<Matrix>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<Matrix> dirty = new Property<Matrix>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<Matrix> pendingDestroy = new Property<Matrix>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<Matrix> syncError = new Property<Matrix>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<Matrix> discard = new Property<Matrix>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The true flag marks the ID property, and the last argument is its database name. It holds
     * the long store key, not the int id.
     */
    public final static Property<Matrix> _id = new Property<Matrix>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Ordinals 0 to 12 in order, so each property sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Matrix>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            rowDescription,
            columnDescription,
            subprojectId,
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
     * getIdProperty returns this, so Matrix objects are keyed by _id.
     */
    public final static Property<Matrix> __ID_PROPERTY = _id;

    @Override
    public Class<Matrix> getEntityClass() {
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
    public CursorFactory<Matrix> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Matrix> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Matrix> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Matrix>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the long key from get_id to the store and the cursor.
     */
    static final class MatrixIdGetter implements IdGetter<Matrix> {
        @Override
        public long getId(Matrix object) {
            return object.get_id();
        }
    }

}
