/*
 * Describes the EavAggregationFunction entity to the ObjectBox store through the EntityInfo
 * methods: a static Property for each persisted field, the full property list, the id property, an
 * id getter and a cursor factory. Each Property references the shared __INSTANCE, and queries and
 * cursors use the Property ordinals and ids to address fields. The long _id field is the store
 * key, while the int id is kept as an ordinary column.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavAggregationFunction_ implements EntityInfo<EavAggregationFunction> {

    /**
     * This must stay declared before the Property fields. Java runs static initializers in textual
     * order, so each Property below receives this instance only because it already exists.
     */
    public final static EavAggregationFunction_ __INSTANCE = new EavAggregationFunction_();

    /**
     * The arguments are the owning entity info, the ordinal (position in __ALL_PROPERTIES), the
     * property id, the Java type and the field name. In this entity every property id is the
     * ordinal plus one; for example, id has ordinal 0 and property id 1.
     */
    public static final Property<EavAggregationFunction> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<EavAggregationFunction> eavTemplateId = new Property<>(__INSTANCE, 1, 2, int.class, "eavTemplateId");

    public static final Property<EavAggregationFunction> eavColumnId = new Property<>(__INSTANCE, 2, 3, int.class, "eavColumnId");

    public static final Property<EavAggregationFunction> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public static final Property<EavAggregationFunction> description = new Property<>(__INSTANCE, 4, 5, String.class, "description");

    public static final Property<EavAggregationFunction> equation = new Property<>(__INSTANCE, 5, 6, String.class, "equation");

    public static final Property<EavAggregationFunction> updatedAt = new Property<>(__INSTANCE, 6, 7, Date.class, "updatedAt");

    public static final Property<EavAggregationFunction> createdAt = new Property<>(__INSTANCE, 7, 8, Date.class, "createdAt");

    public static final Property<EavAggregationFunction> active = new Property<>(__INSTANCE, 8, 9, boolean.class, "active");

    public static final Property<EavAggregationFunction> dirty = new Property<>(__INSTANCE, 9, 10, boolean.class, "dirty");

    public static final Property<EavAggregationFunction> pendingDestroy = new Property<>(__INSTANCE, 10, 11, boolean.class, "pendingDestroy");

    public static final Property<EavAggregationFunction> syncError = new Property<>(__INSTANCE, 11, 12, boolean.class, "syncError");

    public static final Property<EavAggregationFunction> discard = new Property<>(__INSTANCE, 12, 13, boolean.class, "discard");

    /**
     * The extra arguments mark this as the id property and give its database name. It is the long
     * key the store uses, separate from the int id column above.
     */
    public static final Property<EavAggregationFunction> _id = new Property<>(__INSTANCE, 13, 14, long.class, "_id", true, "_id");

    @SuppressWarnings("unchecked")
    public static final Property<EavAggregationFunction>[] __ALL_PROPERTIES = new Property[]{
        id,
        eavTemplateId,
        eavColumnId,
        title,
        description,
        equation,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public static final Property<EavAggregationFunction> __ID_PROPERTY = _id;

    public final static CursorFactory<EavAggregationFunction> __CURSOR_FACTORY = new EavAggregationFunctionCursor.Factory();

    @Internal
    final static EavAggregationFunctionIdGetter __ID_GETTER = new EavAggregationFunctionIdGetter();

    /**
     * Reads the store key from the entity's _id, not from its int id, so objects are identified in
     * the store by _id alone.
     */
    static final class EavAggregationFunctionIdGetter implements IdGetter<EavAggregationFunction> {
        @Override
        public long getId(EavAggregationFunction entity) {
            return entity.get_id();
        }
    }

    @Internal
    @Override
    public Class<EavAggregationFunction> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * DB name of this class (describing the entity, not any field).
     */
    @Internal
    public static final String __DB_NAME = "EavAggregationFunction";

    @Internal
    public static final Class<EavAggregationFunction> __ENTITY_CLASS = EavAggregationFunction.class;

    @Internal
    public static final String __ENTITY_NAME = "EavAggregationFunction";
    
    @Internal
    public static final int __ENTITY_ID = 50;

    @Internal
    @Override
    public Property<EavAggregationFunction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    @Override
    public Property<EavAggregationFunction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    @Override
    public IdGetter<EavAggregationFunction> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    @Override
    public CursorFactory<EavAggregationFunction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
