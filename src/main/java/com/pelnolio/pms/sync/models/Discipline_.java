/*
 * Registers the Discipline entity with ObjectBox: its names, entity id 14, eleven Property
 * descriptors, the _id key and the cursor factory. Every getter returns a static constant, so all
 * callers share the same array and objects. As with Datasheet_, __INSTANCE is declared before the
 * Property fields that take it as their owner.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox factory class to define the entity and its properties.
 */

public final class Discipline_ implements EntityInfo<Discipline> {

    public static final String __DB_NAME = "Discipline";

    /**
     * Model id for the whole entity, separate from the property ids that follow.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "Discipline";

    public static final Class<Discipline> __ENTITY_CLASS = Discipline.class;

    public static final CursorFactory<Discipline> __CURSOR_FACTORY = new DisciplineCursor.Factory();

    static final DisciplineIdGetter __ID_GETTER = new DisciplineIdGetter();

    public final static Discipline_ __INSTANCE = new Discipline_();

    /**
     * Here ordinals 0 to 10 and property ids 1 to 11 run in step, each id one above its ordinal.
     */
    public final static Property<Discipline> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Discipline> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<Discipline> color = new Property<>(__INSTANCE, 2, 3, String.class, "color");

    public final static Property<Discipline> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

    public final static Property<Discipline> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

    public final static Property<Discipline> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

    public final static Property<Discipline> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

    public final static Property<Discipline> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

    public final static Property<Discipline> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

    public final static Property<Discipline> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

    /**
     * Flagged true as the key and typed long; it is ordinal 10, the last of the eleven in
     * __ALL_PROPERTIES.
     */
    public final static Property<Discipline> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * getAllProperties hands out this same array, whose order follows the ordinals.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Discipline>[] __ALL_PROPERTIES = new Property[]{
        id,
        description,
        color,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public final static Property<Discipline> __ID_PROPERTY = _id;

    @Override
    public Class<Discipline> getEntityClass() {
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
    public Property<Discipline>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Discipline> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Discipline> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Discipline> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Supplies a Discipline's key by calling get_id(), the value behind the _id property.
     */
    static final class DisciplineIdGetter implements IdGetter<Discipline> {
        @Override
        public long getId(Discipline object) {
            return object.get_id();
        }
    }
}
