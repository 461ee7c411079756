/*
 * Describes the MultipleEavDatasheetFilter entity to ObjectBox: its name, numeric entity id, the
 * Property list used in queries, the cursor factory and the getter that reads an object's key.
 * MultipleEavDatasheetFilterCursor takes its slot ids and id getter from the static members here,
 * so the numbers below decide where each field is written. Java runs static initializers top to
 * bottom. __INSTANCE must therefore be declared before the Property constants that take it, and
 * __ALL_PROPERTIES after all of them; an earlier reference would see null.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "MultipleEavDatasheetFilter". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class MultipleEavDatasheetFilter_ implements EntityInfo<MultipleEavDatasheetFilter> {

    /**
     * __DB_NAME, __ENTITY_NAME and the strings returned by getEntityName and getDbName hold the
     * same text and have to be changed together.
     */
    public static final String __DB_NAME = "MultipleEavDatasheetFilter";
    /**
     * Repeated as a literal by getEntityId, so the two must match.
     */
    public static final int __ENTITY_ID = 58;
    public static final String __ENTITY_NAME = "MultipleEavDatasheetFilter";
    public static final Class<MultipleEavDatasheetFilter> __ENTITY_CLASS = MultipleEavDatasheetFilter.class;
    public static final CursorFactory<MultipleEavDatasheetFilter> __CURSOR_FACTORY = new MultipleEavDatasheetFilterCursor.Factory();
    /**
     * Shared with the cursor as its ID_GETTER, so both read the key the same way.
     */
    static final MultipleEavDatasheetFilterIdGetter __ID_GETTER = new MultipleEavDatasheetFilterIdGetter();
    public static final MultipleEavDatasheetFilter_ __INSTANCE = new MultipleEavDatasheetFilter_();

    /**
     * Arguments are the owning info object, the position in __ALL_PROPERTIES, the id the cursor
     * uses as slot number, the Java type and the name; here the id is always one above the
     * position, e.g. id is position 0 with id 1.
     */
    public static final Property<MultipleEavDatasheetFilter> id = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<MultipleEavDatasheetFilter> datasheetTemplateId = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 1, 2, int.class,
            "datasheetTemplateId");

    public static final Property<MultipleEavDatasheetFilter> datasheetColumnId = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 2, 3, int.class,
            "datasheetColumnId");

    public static final Property<MultipleEavDatasheetFilter> eavColumnId = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 3, 4, int.class,
            "eavColumnId");

    /**
     * Both date properties are written by the cursor as epoch milliseconds and left out when null.
     */
    public static final Property<MultipleEavDatasheetFilter> updatedAt = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 4, 5, Date.class,
            "updatedAt");

    public static final Property<MultipleEavDatasheetFilter> createdAt = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 5, 6, Date.class,
            "createdAt");

    /**
     * The five boolean properties from here on are written by the cursor as 1 or 0 and are never
     * left out.
     */
    public static final Property<MultipleEavDatasheetFilter> active = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 6, 7, boolean.class,
            "active");

    public static final Property<MultipleEavDatasheetFilter> dirty = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 7, 8, boolean.class,
            "dirty");

    public static final Property<MultipleEavDatasheetFilter> pendingDestroy = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 8, 9, boolean.class,
            "pendingDestroy");

    public static final Property<MultipleEavDatasheetFilter> syncError = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 9, 10, boolean.class,
            "syncError");

    public static final Property<MultipleEavDatasheetFilter> discard = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 10, 11, boolean.class,
            "discard");

    /**
     * The extra true and "_id" mark this as the key property with its stored name; __ID_PROPERTY
     * and the id getter refer to it, not to the int id property above.
     */
    public static final Property<MultipleEavDatasheetFilter> _id = new Property<MultipleEavDatasheetFilter>(__INSTANCE, 11, 12, long.class,
            "_id", true, "_id");

    /**
     * Order follows the positions, from 0 for id to 11 for _id.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MultipleEavDatasheetFilter>[] __ALL_PROPERTIES = new Property[]{
            id,
            datasheetTemplateId,
            datasheetColumnId,
            eavColumnId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final Property<MultipleEavDatasheetFilter> __ID_PROPERTY = _id;

    @Override
    public Class<MultipleEavDatasheetFilter> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "MultipleEavDatasheetFilter";
    }

    /**
     * Must stay equal to __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 58;
    }

    @Override
    public CursorFactory<MultipleEavDatasheetFilter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MultipleEavDatasheetFilter> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MultipleEavDatasheetFilter> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MultipleEavDatasheetFilter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return "MultipleEavDatasheetFilter";
    }

    /**
     * Reads _id rather than id, matching the key the cursor writes back after each put.
     */
    static final class MultipleEavDatasheetFilterIdGetter implements IdGetter<MultipleEavDatasheetFilter> {
        @Override
        public long getId(MultipleEavDatasheetFilter object) {
            return object.get_id();
        }
    }

}
