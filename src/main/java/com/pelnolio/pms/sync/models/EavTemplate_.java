/*
 * Describes the EavTemplate entity to the ObjectBox store: its database and entity names, entity
 * id, sixteen Property descriptors, which of them is the key, how to read an object's key and how
 * to create a cursor for it. All of this data sits in static finals. Each EntityInfo override only
 * returns one of them, so the single __INSTANCE carries no state of its own and can be shared
 * freely.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavTemplate_ implements EntityInfo<EavTemplate> {

    public static final String __DB_NAME = "EavTemplate";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "EavTemplate";

    public static final Class<EavTemplate> __ENTITY_CLASS = EavTemplate.class;

    /**
     * One shared factory instance; the store calls it to open a typed EavTemplate cursor within a
     * transaction.
     */
    public final static CursorFactory<EavTemplate> __CURSOR_FACTORY = new EavTemplateCursor.Factory();

    /**
     * Package-private, unlike the public fields, so only classes in this package can reach the
     * getter directly. getIdGetter hands it out to everyone else.
     */
    final static EavTemplateIdGetter __ID_GETTER = new EavTemplateIdGetter();

    // Must be initialized before the properties, which reference it
    public final static EavTemplate_ __INSTANCE = new EavTemplate_();

    // <properties>
    public final static Property<EavTemplate> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    /**
     * Constructor arguments are the owning info, the position in __ALL_PROPERTIES, the property
     * id, the Java type and the name. Position and id are separate values and need not be equal.
     */
    public final static Property<EavTemplate> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
    public final static Property<EavTemplate> templateType = new Property<>(__INSTANCE, 2, 3, String.class, "templateType");
    /**
     * Boxed Integer fields such as this one, datasheetCategoryId and disciplineId can hold null,
     * unlike the primitive int id.
     */
    public final static Property<EavTemplate> parentTemplateId = new Property<>(__INSTANCE, 3, 4, Integer.class, "parentTemplateId");
    /**
     * Example of position and id differing: datasheetCategoryId sits at position 4 in
     * __ALL_PROPERTIES but carries id 16. visibleOnMobile likewise sits at position 5 with id 17.
     */
    public final static Property<EavTemplate> datasheetCategoryId = new Property<>(__INSTANCE, 4, 16, Integer.class, "datasheetCategoryId");
    public final static Property<EavTemplate> visibleOnMobile = new Property<>(__INSTANCE, 5, 17, boolean.class, "visibleOnMobile");
    public final static Property<EavTemplate> disciplineId = new Property<>(__INSTANCE, 6, 5, Integer.class, "disciplineId");
    /**
     * Declared as a primitive double, so it always has a value and can't be null.
     */
    public final static Property<EavTemplate> position = new Property<>(__INSTANCE, 7, 6, double.class, "position");
    public final static Property<EavTemplate> updatedAt = new Property<>(__INSTANCE, 8, 7, Date.class, "updatedAt");
    public final static Property<EavTemplate> createdAt = new Property<>(__INSTANCE, 9, 8, Date.class, "createdAt");
    public final static Property<EavTemplate> active = new Property<>(__INSTANCE, 10, 9, boolean.class, "active");
    public final static Property<EavTemplate> dirty = new Property<>(__INSTANCE, 11, 10, boolean.class, "dirty");
    public final static Property<EavTemplate> pendingDestroy = new Property<>(__INSTANCE, 12, 11, boolean.class, "pendingDestroy");
    public final static Property<EavTemplate> syncError = new Property<>(__INSTANCE, 13, 12, boolean.class, "syncError");
    public final static Property<EavTemplate> discard = new Property<>(__INSTANCE, 14, 13, boolean.class, "discard");
    /**
     * The extra true marks _id as the key property, and "_id" is its stored name. Its value is
     * what EavTemplateIdGetter returns for an object.
     */
    public final static Property<EavTemplate> _id = new Property<>(__INSTANCE, 15, 14, long.class, "_id", true, "_id");
    // </properties>

    @SuppressWarnings("unchecked")
    public final static Property<EavTemplate>[] __ALL_PROPERTIES = new Property[]{
        id,
        title,
        templateType,
        parentTemplateId,
        datasheetCategoryId,
        visibleOnMobile,
        disciplineId,
        position,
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
     * Refers to the same object as _id, so getIdProperty and __ALL_PROPERTIES agree on which
     * property is the key.
     */
    public final static Property<EavTemplate> __ID_PROPERTY = _id;

    @Override
    public Class<EavTemplate> getEntityClass() {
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
    public Property<EavTemplate>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavTemplate> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavTemplate> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavTemplate> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from get_id(). Passing a null object throws NullPointerException.
     */
    static final class EavTemplateIdGetter implements IdGetter<EavTemplate> {
        @Override
        public long getId(EavTemplate object) {
            return object.get_id();
        }
    }

}
