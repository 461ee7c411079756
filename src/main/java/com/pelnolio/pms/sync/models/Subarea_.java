/*
 * Describes the Subarea entity to ObjectBox: its names, entity ID, one Property per field for
 * queries and for SubareaCursor, the ID property, the cursor factory and the ID getter. All of
 * these are static constants built during class initialization. The interface methods return those
 * shared values, so the single __INSTANCE serves every caller.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Subarea". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Subarea_ implements EntityInfo<Subarea> {

    public final static String __DB_NAME = "Subarea";
    public final static int __ENTITY_ID = 21;
    public final static String __ENTITY_NAME = "Subarea";
    public final static Class<Subarea> __ENTITY_CLASS = Subarea.class;
    public final static CursorFactory<Subarea> __CURSOR_FACTORY = new SubareaCursor.Factory();
    /**
     * Shared with SubareaCursor, whose getId() delegates here, so both read the key from the same
     * _id field.
     */
    final static SubareaIdGetter __ID_GETTER = new SubareaIdGetter();

    // __INSTANCE has to be set before the properties below refer to it.
    public final static Subarea_ __INSTANCE = new Subarea_();

    /**
     * Arguments are the owning entity info, the ordinal (position in __ALL_PROPERTIES), the
     * property ID, the Java type and the name. SubareaCursor sends the property ID into its
     * collect calls.
     */
    public final static Property<Subarea> id = new Property<Subarea>(__INSTANCE, 0, 1, int.class, "id");
    public final static Property<Subarea> description = new Property<Subarea>(__INSTANCE, 1, 2, String.class, "description");
    public final static Property<Subarea> areaId = new Property<Subarea>(__INSTANCE, 2, 3, int.class, "areaId");
    public final static Property<Subarea> updatedAt = new Property<Subarea>(__INSTANCE, 3, 4, java.util.Date.class, "updatedAt");
    public final static Property<Subarea> createdAt = new Property<Subarea>(__INSTANCE, 4, 5, java.util.Date.class, "createdAt");
    public final static Property<Subarea> active = new Property<Subarea>(__INSTANCE, 5, 6, boolean.class, "active");
    public final static Property<Subarea> dirty = new Property<Subarea>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public final static Property<Subarea> pendingDestroy = new Property<Subarea>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public final static Property<Subarea> syncError = new Property<Subarea>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public final static Property<Subarea> discard = new Property<Subarea>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * The extra true and "_id" mark this as the ID property under database name _id; __ID_PROPERTY
     * and getIdProperty() must point to this same object.
     */
    public final static Property<Subarea> _id = new Property<Subarea>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * Index i holds the property with ordinal i, from id at 0 to _id at 10; adding a property
     * means keeping this order in step with the ordinals.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Subarea>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            areaId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<Subarea> __ID_PROPERTY = _id;

    @Override
    public Property<Subarea> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Subarea>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Subarea> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns a literal rather than __ENTITY_NAME, so the two must be changed together; the
        // same holds for getDbName() with __DB_NAME and getEntityId() with __ENTITY_ID.
        return "Subarea";
    }

    @Override
    public String getDbName() {
        return "Subarea";
    }

    @Override
    public CursorFactory<Subarea> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 21;
    }

    @Override
    public IdGetter<Subarea> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the long _id field, the key that SubareaCursor.put() passes on its completing call
     * and overwrites afterwards.
     */
    final static class SubareaIdGetter implements IdGetter<Subarea> {
        @Override
        public long getId(Subarea object) {
            return object.get_id();
        }
    }
}
