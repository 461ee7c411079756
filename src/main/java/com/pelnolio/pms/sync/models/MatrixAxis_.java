/*
 * Describes the MatrixAxis entity to ObjectBox: its names, entity ID, cursor factory, ID getter
 * and one Property per stored field. The store reads this through the EntityInfo methods, and each
 * of them returns one of the static fields below. MatrixAxisCursor copies each Property's id into
 * its own constants for use in put. Query code can also reference the Property fields directly,
 * for example to filter on matrixId.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "MatrixAxis". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MatrixAxis_ implements EntityInfo<MatrixAxis> {

    /**
     * Name of the entity inside the store; here it equals the entity name.
     */
    public static final String __DB_NAME = "MatrixAxis";

    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "MatrixAxis";

    public static final Class<MatrixAxis> __ENTITY_CLASS = MatrixAxis.class;

    /**
     * One shared factory; getCursorFactory returns it whenever the store needs a MatrixAxisCursor.
     */
    public static final CursorFactory<MatrixAxis> __CURSOR_FACTORY = new MatrixAxisCursor.Factory();

    /**
     * Shared with MatrixAxisCursor, whose getId goes through it.
     */
    static final MatrixAxisIdGetter __ID_GETTER = new MatrixAxisIdGetter();

    /**
     * This line must stay above the Property fields, because each of them receives this instance
     * in its constructor. Static fields initialise in textual order, so moving this line down
     * would hand them null.
     */
    public final static MatrixAxis_ __INSTANCE = new MatrixAxis_();

    /**
     * Arguments are the owning entity, the ordinal (its index in __ALL_PROPERTIES), the property
     * ID the cursor passes to the store, the Java type and the field name.
     */
    public final static Property<MatrixAxis> id = new Property<MatrixAxis>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<MatrixAxis> description = new Property<MatrixAxis>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<MatrixAxis> type = new Property<MatrixAxis>(__INSTANCE, 2, 3, String.class, "type");

    /**
     * Boxed Integer, so it may be null; the cursor then leaves the field unset.
     */
    public final static Property<MatrixAxis> matrixId = new Property<MatrixAxis>(__INSTANCE, 3, 4, Integer.class, "matrixId");

    /**
     * The cursor stores Date values as epoch milliseconds, and a null date stays absent.
     */
    public final static Property<MatrixAxis> updatedAt = new Property<MatrixAxis>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<MatrixAxis> createdAt = new Property<MatrixAxis>(__INSTANCE, 5, 6, Date.class, "createdAt");

    /**
     * Booleans go to the store as 1 or 0.
     */
    public final static Property<MatrixAxis> active = new Property<MatrixAxis>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<MatrixAxis> dirty = new Property<MatrixAxis>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<MatrixAxis> pendingDestroy = new Property<MatrixAxis>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<MatrixAxis> syncError = new Property<MatrixAxis>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<MatrixAxis> discard = new Property<MatrixAxis>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The true flag marks this as the ID property, and the last argument is its database name. It
     * holds the long store key, separate from the int id property.
     */
    public final static Property<MatrixAxis> _id = new Property<MatrixAxis>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order 0 to 11, so each property sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MatrixAxis>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            type,
            matrixId,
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
     * getIdProperty returns this, so the store keys MatrixAxis objects by _id.
     */
    public final static Property<MatrixAxis> __ID_PROPERTY = _id;

    @Override
    public Class<MatrixAxis> getEntityClass() {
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
    public CursorFactory<MatrixAxis> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MatrixAxis> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MatrixAxis> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MatrixAxis>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Gives the store and the cursor the long key from get_id.
     */
    static final class MatrixAxisIdGetter implements IdGetter<MatrixAxis> {
        @Override
        public long getId(MatrixAxis object) {
            return object.get_id();
        }
    }

}
