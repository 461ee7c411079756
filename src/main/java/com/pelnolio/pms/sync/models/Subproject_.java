/*
 * Describes the Subproject entity to ObjectBox: its names, entity ID, one Property per field, the
 * ID property, the cursor factory and the ID getter. Everything is a static constant created
 * during class initialization. SubprojectCursor reads the property IDs from here for its collect
 * calls, and the interface methods hand back the same shared objects on every call.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Subproject". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Subproject_ implements EntityInfo<Subproject> {

    public final static String __DB_NAME = "Subproject";
    /**
     * getEntityId() returns this value again as a literal, so the two must agree.
     */
    public final static int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = "Subproject";
    public final static Class<Subproject> __ENTITY_CLASS = Subproject.class;
    public final static CursorFactory<Subproject> __CURSOR_FACTORY = new SubprojectCursor.Factory();
    final static SubprojectIdGetter __ID_GETTER = new SubprojectIdGetter();

    // __INSTANCE has to be set before the properties below refer to it.
    public final static Subproject_ __INSTANCE = new Subproject_();

    /**
     * Arguments are the entity info, the ordinal (position in __ALL_PROPERTIES), the property ID,
     * the Java type and the name.
     */
    public final static Property<Subproject> id = new Property<Subproject>(__INSTANCE, 0, 1, int.class, "id");
    public final static Property<Subproject> description = new Property<Subproject>(__INSTANCE, 1, 2, String.class, "description");
    public final static Property<Subproject> projectId = new Property<Subproject>(__INSTANCE, 2, 3, int.class, "projectId");
    /**
     * Integer rather than int lets scopeDetailId and omrScope hold null; SubprojectCursor then
     * leaves their slots unwritten.
     */
    public final static Property<Subproject> scopeDetailId = new Property<Subproject>(__INSTANCE, 3, 4, Integer.class, "scopeDetailId");
    public final static Property<Subproject> omrScope = new Property<Subproject>(__INSTANCE, 4, 5, Integer.class, "omrScope");
    public final static Property<Subproject> progressType = new Property<Subproject>(__INSTANCE, 5, 6, String.class, "progressType");
    public final static Property<Subproject> updatedAt = new Property<Subproject>(__INSTANCE, 6, 7, java.util.Date.class, "updatedAt");
    public final static Property<Subproject> createdAt = new Property<Subproject>(__INSTANCE, 7, 8, java.util.Date.class, "createdAt");
    /**
     * From here on, ordinal and property ID diverge. scopeSchedule has ordinal 8 but ID 16,
     * progressSchedule has ordinal 9 but ID 17, and active through _id have IDs 9 to 14 at
     * ordinals 10 to 15. The cursor writes by ID, while __ALL_PROPERTIES is ordered by ordinal.
     */
    public final static Property<Subproject> scopeSchedule = new Property<Subproject>(__INSTANCE, 8, 16, String.class, "scopeSchedule");
    public final static Property<Subproject> progressSchedule = new Property<Subproject>(__INSTANCE, 9, 17, String.class, "progressSchedule");
    public final static Property<Subproject> active = new Property<Subproject>(__INSTANCE, 10, 9, boolean.class, "active");
    public final static Property<Subproject> dirty = new Property<Subproject>(__INSTANCE, 11, 10, boolean.class, "dirty");
    public final static Property<Subproject> pendingDestroy = new Property<Subproject>(__INSTANCE, 12, 11, boolean.class, "pendingDestroy");
    public final static Property<Subproject> syncError = new Property<Subproject>(__INSTANCE, 13, 12, boolean.class, "syncError");
    public final static Property<Subproject> discard = new Property<Subproject>(__INSTANCE, 14, 13, boolean.class, "discard");
    /**
     * The true flag and database name "_id" make this the ID property; __ID_PROPERTY refers to it,
     * and SubprojectIdGetter reads the matching field.
     */
    public final static Property<Subproject> _id = new Property<Subproject>(__INSTANCE, 15, 14, long.class, "_id", true, "_id");

    @SuppressWarnings("unchecked")
    public final static Property<Subproject>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            projectId,
            scopeDetailId,
            omrScope,
            progressType,
            updatedAt,
            createdAt,
            scopeSchedule,
            progressSchedule,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<Subproject> __ID_PROPERTY = _id;

    @Override
    public Property<Subproject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Subproject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Subproject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returned as literals rather than via __ENTITY_NAME and __DB_NAME, so a rename must touch
        // both the constants and these methods.
        return "Subproject";
    }

    @Override
    public String getDbName() {
        return "Subproject";
    }

    @Override
    public CursorFactory<Subproject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public IdGetter<Subproject> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the long _id field, the key SubprojectCursor.put() passes on its completing call and
     * then replaces with the stored ID.
     */
    final static class SubprojectIdGetter implements IdGetter<Subproject> {
        @Override
        public long getId(Subproject object) {
            return object.get_id();
        }
    }
}
