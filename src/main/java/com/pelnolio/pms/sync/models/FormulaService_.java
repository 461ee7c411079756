/*
 * Describes the FormulaService entity to ObjectBox: its database and entity names, its model
 * entity id, one Property constant for each of its 32 stored fields, the factory for its cursor,
 * and an id getter. The EntityInfo getters at the bottom only return these static constants, so
 * every caller shares the same objects. Static initialisation order matters here. __INSTANCE is
 * created before any Property that passes it to a constructor, and __ALL_PROPERTIES and
 * __ID_PROPERTY come after the properties they refer to.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox EntityInfo for com.pelnolio.pms.sync.models.FormulaService, holding the property
 * constants used to reference its fields from Java code.
 */
public final class FormulaService_ implements EntityInfo<FormulaService> {

    /**
     * Name of the entity in the database, returned by getDbName; here it is the same text as
     * __ENTITY_NAME.
     */
    public static final String __DB_NAME = "FormulaService";

    /**
     * Model entity id returned by getEntityId; it must stay in step with the entity's entry in the
     * ObjectBox model.
     */
    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "FormulaService";

    public static final Class<FormulaService> __ENTITY_CLASS = FormulaService.class;

    /**
     * ObjectBox calls this factory to build the FormulaServiceCursor that reads and writes this
     * entity inside a transaction.
     */
    public static final CursorFactory<FormulaService> __CURSOR_FACTORY = new FormulaServiceCursor.Factory();

    /**
     * Package-private and typed as the concrete getter class, so classes in this package can reach
     * it without a cast.
     */
    static final FormulaServiceIdGetter __ID_GETTER = new FormulaServiceIdGetter();

    /**
     * Must stay above the Property fields, because each of them passes __INSTANCE to its
     * constructor. Static fields initialise in textual order, so moving this line lower would hand
     * them null.
     */
    public final static FormulaService_ __INSTANCE = new FormulaService_();

    /**
     * Each Property takes the owning entity info, its position in __ALL_PROPERTIES, its model
     * property id, its Java type and its name. This int id column is separate from the long _id
     * key further down.
     */
    public final static Property<FormulaService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<FormulaService> eavTemplateId = new Property<>(__INSTANCE, 1, 2, Integer.class, "eavTemplateId");

    public final static Property<FormulaService> applicationPriceFormulaId = new Property<>(__INSTANCE, 2, 3, Integer.class, "applicationPriceFormulaId");

    public final static Property<FormulaService> materialsPriceFormulaId = new Property<>(__INSTANCE, 3, 4, Integer.class, "materialsPriceFormulaId");

    public final static Property<FormulaService> equipmentPriceFormulaId = new Property<>(__INSTANCE, 4, 5, Integer.class, "equipmentPriceFormulaId");

    public final static Property<FormulaService> otherPriceFormulaId = new Property<>(__INSTANCE, 5, 6, Integer.class, "otherPriceFormulaId");

    public final static Property<FormulaService> normHoursFormulaId = new Property<>(__INSTANCE, 6, 7, Integer.class, "normHoursFormulaId");

    public final static Property<FormulaService> teamTargetHoursFormulaId = new Property<>(__INSTANCE, 7, 8, Integer.class, "teamTargetHoursFormulaId");

    public final static Property<FormulaService> budgetTargetHoursFormulaId = new Property<>(__INSTANCE, 8, 9, Integer.class, "budgetTargetHoursFormulaId");

    public final static Property<FormulaService> quantityFormulaId = new Property<>(__INSTANCE, 9, 10, Integer.class, "quantityFormulaId");

    /**
     * From here on the model id no longer follows the position: crewsFormulaId sits at index 10
     * but has property id 28. Code that writes values has to use the id field, not the index.
     */
    public final static Property<FormulaService> crewsFormulaId = new Property<>(__INSTANCE, 10, 28, Integer.class, "crewsFormulaId");

    public final static Property<FormulaService> crewSizeFormulaId = new Property<>(__INSTANCE, 11, 29, Integer.class, "crewSizeFormulaId");

    public final static Property<FormulaService> workingHoursFormulaId = new Property<>(__INSTANCE, 12, 30, Integer.class, "workingHoursFormulaId");

    /**
     * The visibility flags are declared as primitive boolean, so unlike the Integer formula ids
     * above they cannot be null.
     */
    public final static Property<FormulaService> applicationPriceVisible = new Property<>(__INSTANCE, 13, 11, boolean.class, "applicationPriceVisible");

    public final static Property<FormulaService> materialsPriceVisible = new Property<>(__INSTANCE, 14, 12, boolean.class, "materialsPriceVisible");

    public final static Property<FormulaService> equipmentPriceVisible = new Property<>(__INSTANCE, 15, 13, boolean.class, "equipmentPriceVisible");

    public final static Property<FormulaService> otherPriceVisible = new Property<>(__INSTANCE, 16, 14, boolean.class, "otherPriceVisible");

    public final static Property<FormulaService> normHoursVisible = new Property<>(__INSTANCE, 17, 15, boolean.class, "normHoursVisible");

    public final static Property<FormulaService> teamTargetHoursVisible = new Property<>(__INSTANCE, 18, 16, boolean.class, "teamTargetHoursVisible");

    public final static Property<FormulaService> budgetTargetHoursVisible = new Property<>(__INSTANCE, 19, 17, boolean.class, "budgetTargetHoursVisible");

    public final static Property<FormulaService> quantityVisible = new Property<>(__INSTANCE, 20, 18, boolean.class, "quantityVisible");

    public final static Property<FormulaService> crewsVisible = new Property<>(__INSTANCE, 21, 31, boolean.class, "crewsVisible");

    public final static Property<FormulaService> crewSizeVisible = new Property<>(__INSTANCE, 22, 32, boolean.class, "crewSizeVisible");

    public final static Property<FormulaService> workingHoursVisible = new Property<>(__INSTANCE, 23, 33, boolean.class, "workingHoursVisible");

    /**
     * Date properties, stored by ObjectBox as millisecond timestamps.
     */
    public final static Property<FormulaService> updatedAt = new Property<>(__INSTANCE, 24, 19, Date.class, "updatedAt");

    public final static Property<FormulaService> createdAt = new Property<>(__INSTANCE, 25, 20, Date.class, "createdAt");

    public final static Property<FormulaService> active = new Property<>(__INSTANCE, 26, 21, boolean.class, "active");

    public final static Property<FormulaService> dirty = new Property<>(__INSTANCE, 27, 22, boolean.class, "dirty");

    public final static Property<FormulaService> pendingDestroy = new Property<>(__INSTANCE, 28, 23, boolean.class, "pendingDestroy");

    public final static Property<FormulaService> syncError = new Property<>(__INSTANCE, 29, 24, boolean.class, "syncError");

    public final static Property<FormulaService> discard = new Property<>(__INSTANCE, 30, 25, boolean.class, "discard");

    /**
     * The two extra arguments mark _id as the id property and give its database name. This long
     * value, not the int id column, is the key the object is stored under.
     */
    public final static Property<FormulaService> _id = new Property<>(__INSTANCE, 31, 26, long.class, "_id", true, "_id");

    /**
     * Listed in position order, so each Property's second constructor argument equals its index
     * here. A new field has to be added in both places with matching numbers.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FormulaService>[] __ALL_PROPERTIES = new Property[]{
        id,
        eavTemplateId,
        applicationPriceFormulaId,
        materialsPriceFormulaId,
        equipmentPriceFormulaId,
        otherPriceFormulaId,
        normHoursFormulaId,
        teamTargetHoursFormulaId,
        budgetTargetHoursFormulaId,
        quantityFormulaId,
        crewsFormulaId,
        crewSizeFormulaId,
        workingHoursFormulaId,
        applicationPriceVisible,
        materialsPriceVisible,
        equipmentPriceVisible,
        otherPriceVisible,
        normHoursVisible,
        teamTargetHoursVisible,
        budgetTargetHoursVisible,
        quantityVisible,
        crewsVisible,
        crewSizeVisible,
        workingHoursVisible,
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
     * Refers to the same _id object declared above, so it must be declared after it.
     */
    public final static Property<FormulaService> __ID_PROPERTY = _id;

    @Override
    public Class<FormulaService> getEntityClass() {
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
    public Property<FormulaService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FormulaService> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FormulaService> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FormulaService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the box key by reading get_id(), the long _id, not the int id field.
     */
    static final class FormulaServiceIdGetter implements IdGetter<FormulaService> {
        @Override
        public long getId(FormulaService object) {
            return object.get_id();
        }
    }

}
