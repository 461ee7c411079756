/*
 * Describes the Formula entity to ObjectBox with names, model entity id, cursor factory, id getter
 * and one Property constant for each of its 19 stored fields. As with the other entity infos, the
 * EntityInfo getters hand back the static constants, and __INSTANCE must be created before the
 * properties that take it. One field, formulaFields, is a List in Java that is converted before
 * storage.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.FormulaFieldConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * ObjectBox EntityInfo for com.pelnolio.pms.sync.models.Formula, holding the property constants
 * used to reference its fields from Java code.
 */
public final class Formula_ implements EntityInfo<Formula> {

    public static final String __DB_NAME = "Formula";

    /**
     * Model entity id returned by getEntityId; it has to match this entity's entry in the
     * ObjectBox model.
     */
    public static final int __ENTITY_ID = 29;

    public static final String __ENTITY_NAME = "Formula";

    public static final Class<Formula> __ENTITY_CLASS = Formula.class;

    /**
     * Factory ObjectBox uses to create the FormulaCursor for each transaction that touches
     * Formula.
     */
    public static final CursorFactory<Formula> __CURSOR_FACTORY = new FormulaCursor.Factory();

    static final FormulaIdGetter __ID_GETTER = new FormulaIdGetter();

    /**
     * Declared ahead of every Property because each one passes it to its constructor, and static
     * fields initialise in source order.
     */
    public final static Formula_ __INSTANCE = new Formula_();

    /**
     * Constructor arguments are the owner, position in __ALL_PROPERTIES, model property id, Java
     * type and name. This int id is a plain column, distinct from the long _id key.
     */
    public final static Property<Formula> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Formula> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<Formula> eavTemplateId = new Property<>(__INSTANCE, 2, 3, Integer.class, "eavTemplateId");

    public final static Property<Formula> equation = new Property<>(__INSTANCE, 3, 4, String.class, "equation");

    public final static Property<Formula> comments = new Property<>(__INSTANCE, 4, 5, String.class, "comments");

    public final static Property<Formula> subprojectId = new Property<>(__INSTANCE, 5, 6, Integer.class, "subprojectId");

    public final static Property<Formula> disciplineId = new Property<>(__INSTANCE, 6, 7, Integer.class, "disciplineId");

    public final static Property<Formula> category = new Property<>(__INSTANCE, 7, 8, String.class, "category");

    /**
     * Position and model id diverge here: eavColumnId has index 8 but property id 20, and
     * eavColumnField has index 9 but id 19. Writers must go by the id field.
     */
    public final static Property<Formula> eavColumnId = new Property<>(__INSTANCE, 8, 20, Integer.class, "eavColumnId");

    public final static Property<Formula> eavColumnField = new Property<>(__INSTANCE, 9, 19, String.class, "eavColumnField");

    /**
     * Declared with String as its stored type, while the entity holds a List.
     * FormulaFieldConverter maps between the two, so queries on this property work against the
     * converted value.
     */
    public final static Property<Formula> formulaFields = new Property<>(__INSTANCE, 10, 9, String.class, "formulaFields", false, "formulaFields", FormulaFieldConverter.class, List.class);

    public final static Property<Formula> updatedAt = new Property<>(__INSTANCE, 11, 10, Date.class, "updatedAt");

    public final static Property<Formula> createdAt = new Property<>(__INSTANCE, 12, 11, Date.class, "createdAt");

    public final static Property<Formula> active = new Property<>(__INSTANCE, 13, 12, boolean.class, "active");

    public final static Property<Formula> dirty = new Property<>(__INSTANCE, 14, 13, boolean.class, "dirty");

    public final static Property<Formula> pendingDestroy = new Property<>(__INSTANCE, 15, 14, boolean.class, "pendingDestroy");

    public final static Property<Formula> syncError = new Property<>(__INSTANCE, 16, 15, boolean.class, "syncError");

    public final static Property<Formula> discard = new Property<>(__INSTANCE, 17, 16, boolean.class, "discard");

    /**
     * The true flag marks _id as the id property; its long value is the object's key in the box.
     */
    public final static Property<Formula> _id = new Property<>(__INSTANCE, 18, 17, long.class, "_id", true, "_id");

    /**
     * Ordered by position, so each entry's index equals the second argument of its Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Formula>[] __ALL_PROPERTIES = new Property[]{
        id,
        description,
        eavTemplateId,
        equation,
        comments,
        subprojectId,
        disciplineId,
        category,
        eavColumnId,
        eavColumnField,
        formulaFields,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public final static Property<Formula> __ID_PROPERTY = _id;

    @Override
    public Class<Formula> getEntityClass() {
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
    public Property<Formula>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Formula> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Formula> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Formula> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from get_id(), the long _id, rather than the int id column.
     */
    static final class FormulaIdGetter implements IdGetter<Formula> {
        @Override
        public long getId(Formula object) {
            return object.get_id();
        }
    }

}
