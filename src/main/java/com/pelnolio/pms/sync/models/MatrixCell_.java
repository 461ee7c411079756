/*
 * Describes the MatrixCell entity to ObjectBox: its names, entity ID, cursor factory, ID getter
 * and one Property per stored field. The store reads this through the EntityInfo methods, each of
 * which returns one of the static fields. MatrixCellCursor reads each Property's id for the slots
 * it fills in put. Query code can use the Property fields too, for example matching matrixId,
 * rowId and columnId to find one cell.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "MatrixCell". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MatrixCell_ implements EntityInfo<MatrixCell> {

    /**
     * Name of the entity inside the store; equal to the entity name here.
     */
    public static final String __DB_NAME = "MatrixCell";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "MatrixCell";

    public static final Class<MatrixCell> __ENTITY_CLASS = MatrixCell.class;

    /**
     * Shared factory returned by getCursorFactory.
     */
    public static final CursorFactory<MatrixCell> __CURSOR_FACTORY = new MatrixCellCursor.Factory();

    /**
     * Shared with MatrixCellCursor, whose getId uses it.
     */
    static final MatrixCellIdGetter __ID_GETTER = new MatrixCellIdGetter();

    /**
     * This line must come before the Property fields, which all take it in their constructors.
     * Static fields initialise top to bottom, so declaring it later would pass them null.
     */
    public final static MatrixCell_ __INSTANCE = new MatrixCell_();

    /**
     * Arguments are the entity, the ordinal (index in __ALL_PROPERTIES), the property ID used by
     * the cursor, the Java type and the field name.
     */
    public final static Property<MatrixCell> id = new Property<MatrixCell>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Primitive int, like rowId and columnId, so the cursor always writes it and never treats it
     * as absent.
     */
    public final static Property<MatrixCell> matrixId = new Property<MatrixCell>(__INSTANCE, 1, 2, int.class, "matrixId");

    public final static Property<MatrixCell> rowId = new Property<MatrixCell>(__INSTANCE, 2, 3, int.class, "rowId");

    public final static Property<MatrixCell> columnId = new Property<MatrixCell>(__INSTANCE, 3, 4, int.class, "columnId");

    /**
     * The only double field; the cursor puts it in the call's single double slot.
     */
    public final static Property<MatrixCell> value = new Property<MatrixCell>(__INSTANCE, 4, 5, double.class, "value");

    /**
     * Stored as epoch milliseconds. It may be null, in which case it is left unset.
     */
    public final static Property<MatrixCell> updatedAt = new Property<MatrixCell>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<MatrixCell> createdAt = new Property<MatrixCell>(__INSTANCE, 6, 7, Date.class, "createdAt");

    /**
     * Booleans are written as 1 or 0.
     */
    public final static Property<MatrixCell> active = new Property<MatrixCell>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<MatrixCell> dirty = new Property<MatrixCell>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<MatrixCell> pendingDestroy = new Property<MatrixCell>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<MatrixCell> syncError = new Property<MatrixCell>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<MatrixCell> discard = new Property<MatrixCell>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The true flag marks the ID property, and the last argument is its database name. It holds
     * the long store key, separate from the int id.
     */
    public final static Property<MatrixCell> _id = new Property<MatrixCell>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Ordinals 0 to 12 in order, so each property sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MatrixCell>[] __ALL_PROPERTIES = new Property[]{
            id,
            matrixId,
            rowId,
            columnId,
            value,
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
     * getIdProperty returns this, so objects are keyed by _id.
     */
    public final static Property<MatrixCell> __ID_PROPERTY = _id;

    @Override
    public Class<MatrixCell> getEntityClass() {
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
    public CursorFactory<MatrixCell> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MatrixCell> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MatrixCell> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MatrixCell>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Supplies the long key from get_id to the store and the cursor.
     */
    static final class MatrixCellIdGetter implements IdGetter<MatrixCell> {
        @Override
        public long getId(MatrixCell object) {
            return object.get_id();
        }
    }

}
