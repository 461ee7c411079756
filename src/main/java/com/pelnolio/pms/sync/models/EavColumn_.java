/*
 * Describes the EavColumn entity to the ObjectBox store through the EntityInfo methods: a Property
 * for each persisted field, the ordered property list, the _id key property, an id getter and the
 * cursor factory. EavColumnCursor reads its property ids from these constants and its key through
 * __ID_GETTER, so changing a property's id or type here changes how that cursor writes. Boxed
 * types (Boolean, Integer) mark nullable fields that the cursor may leave out, while primitive
 * fields are always written.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ENTITY_INFO class holds all the meta data for the entity and provides references to the
 * fields of the entity class. By using these references an operation can be performed on
 * these fields, for example sorting, searching, query etc.
 */
public final class EavColumn_ implements EntityInfo<EavColumn> {

    /**
     * Declared before the properties because static fields initialize in textual order, and the
     * Property constructors below need a non-null instance.
     */
    public final static EavColumn_ __INSTANCE = new EavColumn_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and name. Up to
     * isDynamicDrop, the property id equals the ordinal plus one.
     */
    public static final Property<EavColumn> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Declared as double.class, so the cursor passes position in its double slot.
     */
    public static final Property<EavColumn> position = new Property<>(__INSTANCE, 1, 2, double.class, "position");

    /**
     * A boxed Boolean, so the cursor writes it as 1 or 0 only when it is non-null.
     */
    public static final Property<EavColumn> commentAllowed = new Property<>(__INSTANCE, 2, 3, Boolean.class, "commentAllowed");

    public static final Property<EavColumn> information = new Property<>(__INSTANCE, 3, 4, String.class, "information");

    public static final Property<EavColumn> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

    public static final Property<EavColumn> description = new Property<>(__INSTANCE, 5, 6, String.class, "description");

    public static final Property<EavColumn> required = new Property<>(__INSTANCE, 6, 7, Boolean.class, "required");

    public static final Property<EavColumn> unique = new Property<>(__INSTANCE, 7, 8, Boolean.class, "unique");

    public static final Property<EavColumn> defaultValue = new Property<>(__INSTANCE, 8, 9, String.class, "defaultValue");

    /**
     * A boxed Integer, so the cursor leaves it out of the record when it is null.
     */
    public static final Property<EavColumn> columnTypeId = new Property<>(__INSTANCE, 9, 10, Integer.class, "columnTypeId");

    public static final Property<EavColumn> tag = new Property<>(__INSTANCE, 10, 11, String.class, "tag");

    public static final Property<EavColumn> metadata = new Property<>(__INSTANCE, 11, 12, String.class, "metadata");

    public static final Property<EavColumn> eavSectionId = new Property<>(__INSTANCE, 12, 13, Integer.class, "eavSectionId");

    public static final Property<EavColumn> eavTemplateId = new Property<>(__INSTANCE, 13, 14, Integer.class, "eavTemplateId");

    public static final Property<EavColumn> visibleOnMobile = new Property<>(__INSTANCE, 14, 15, Boolean.class, "visibleOnMobile");

    public static final Property<EavColumn> matrixId = new Property<>(__INSTANCE, 15, 16, Integer.class, "matrixId");

    public static final Property<EavColumn> formulaId = new Property<>(__INSTANCE, 16, 17, Integer.class, "formulaId");

    public static final Property<EavColumn> previewOnMobile = new Property<>(__INSTANCE, 17, 18, Boolean.class, "previewOnMobile");

    /**
     * A primitive int, so it is always written; the cursor sends it in a long slot.
     */
    public static final Property<EavColumn> numberOfDigits = new Property<>(__INSTANCE, 18, 19, int.class, "numberOfDigits");

    /**
     * This has ordinal 19 but property id 30, so from here on the id no longer follows the
     * ordinal; for example, updatedAt has ordinal 20 and id 20. Code must look up .id rather than
     * compute it from the ordinal.
     */
    public static final Property<EavColumn> isDynamicDrop = new Property<>(__INSTANCE, 19, 30, Boolean.class, "isDynamicDrop");

    public static final Property<EavColumn> updatedAt = new Property<>(__INSTANCE, 20, 20, Date.class, "updatedAt");

    public static final Property<EavColumn> createdAt = new Property<>(__INSTANCE, 21, 21, Date.class, "createdAt");

    public static final Property<EavColumn> active = new Property<>(__INSTANCE, 22, 22, boolean.class, "active");

    public static final Property<EavColumn> dirty = new Property<>(__INSTANCE, 23, 23, boolean.class, "dirty");

    public static final Property<EavColumn> pendingDestroy = new Property<>(__INSTANCE, 24, 24, boolean.class, "pendingDestroy");

    public static final Property<EavColumn> syncError = new Property<>(__INSTANCE, 25, 25, boolean.class, "syncError");

    public static final Property<EavColumn> discard = new Property<>(__INSTANCE, 26, 26, boolean.class, "discard");

    /**
     * Marked as the id property with database name _id. It is the long store key, separate from
     * the int id column.
     */
    public static final Property<EavColumn> _id = new Property<>(__INSTANCE, 27, 27, long.class, "_id", true, "_id");

    @SuppressWarnings("unchecked")
    public static final Property<EavColumn>[] __ALL_PROPERTIES = new Property[]{
        id,
        position,
        commentAllowed,
        information,
        title,
        description,
        required,
        unique,
        defaultValue,
        columnTypeId,
        tag,
        metadata,
        eavSectionId,
        eavTemplateId,
        visibleOnMobile,
        matrixId,
        formulaId,
        previewOnMobile,
        numberOfDigits,
        isDynamicDrop,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public static final Property<EavColumn> __ID_PROPERTY = _id;

    public final static CursorFactory<EavColumn> __CURSOR_FACTORY = new EavColumnCursor.Factory();

    @Internal
    final static EavColumnIdGetter __ID_GETTER = new EavColumnIdGetter();

    /**
     * Returns _id, the value the cursor passes as the key when it completes a put.
     */
    static final class EavColumnIdGetter implements IdGetter<EavColumn> {
        @Override
        public long getId(EavColumn entity) {
            return entity.get_id();
        }
    }

    @Internal
    @Override
    public Class<EavColumn> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * DB name of this class (describing the entity, not any field).
     */
    @Internal
    public static final String __DB_NAME = "EavColumn";

    @Internal
    public static final Class<EavColumn> __ENTITY_CLASS = EavColumn.class;

    @Internal
    public static final String __ENTITY_NAME = "EavColumn";
    
    /**
     * The numeric id of this entity type, reported by getEntityId.
     */
    @Internal
    public static final int __ENTITY_ID = 3;

    @Internal
    @Override
    public Property<EavColumn> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    @Override
    public Property<EavColumn>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    @Override
    public IdGetter<EavColumn> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    @Override
    public CursorFactory<EavColumn> getCursorFactory() {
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
