/*
 * Describes the ProgressHistory entity to ObjectBox. It gives the entity's names, its entity ID
 * 34, and each property's ordinal, model ID, Java type and name. It marks _id as the key, and it
 * supplies the cursor factory and the ID getter. ProgressHistoryCursor reads the id of these
 * Property objects to tag stored values, so changing a model ID here changes where put writes.
 * Static fields start up in textual order. That means __INSTANCE must stay above the Property
 * fields that pass it, or they would receive null.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * ObjectBox meta class for {@link ProgressHistory}.
 */
public final class ProgressHistory_ implements EntityInfo<ProgressHistory> {

    /**
     * DB name and entity name are the same string. __ENTITY_ID must agree with the literal that
     * getEntityId returns.
     */
    public static final String __DB_NAME = "ProgressHistory";
    public static final int __ENTITY_ID = 34;
    public static final String __ENTITY_NAME = "ProgressHistory";
    public static final Class<ProgressHistory> __ENTITY_CLASS = ProgressHistory.class;
    public static final CursorFactory<ProgressHistory> __CURSOR_FACTORY = new ProgressHistoryCursor.Factory();
    static final ProgressHistoryIdGetter __ID_GETTER = new ProgressHistoryIdGetter();
    public static final ProgressHistory_ __INSTANCE = new ProgressHistory_();

    // Properties
    public static final Property<ProgressHistory> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Property arguments are the ordinal (its position in __ALL_PROPERTIES), the model ID, the
     * Java type and the name. Model IDs are not contiguous, for example dailyProgress is 7 and
     * crews is 31, and the cursor tags values by model ID.
     */
    public static final Property<ProgressHistory> progressId = new Property<>(__INSTANCE, 1, 2, int.class, "progressId");
    /**
     * Stored as a long; the extra arguments mark it as not the key, give its DB name, and map it
     * through LocalDateConverter to LocalDate.
     */
    public static final Property<ProgressHistory> date = new Property<>(__INSTANCE, 2, 3, long.class, "date", false, "date", LocalDateConverter.class, LocalDate.class);
    /**
     * Boxed Double types are the nullable ones; the cursor skips them when null.
     */
    public static final Property<ProgressHistory> dailyQuantity = new Property<>(__INSTANCE, 3, 4, Double.class, "dailyQuantity");
    public static final Property<ProgressHistory> accumulatedQuantity = new Property<>(__INSTANCE, 4, 5, Double.class, "accumulatedQuantity");
    public static final Property<ProgressHistory> dailyProgress = new Property<>(__INSTANCE, 5, 7, Double.class, "dailyProgress");
    public static final Property<ProgressHistory> accumulatedProgress = new Property<>(__INSTANCE, 6, 9, Double.class, "accumulatedProgress");
    public static final Property<ProgressHistory> dailyHours = new Property<>(__INSTANCE, 7, 11, Double.class, "dailyHours");
    public static final Property<ProgressHistory> accumulatedHours = new Property<>(__INSTANCE, 8, 12, Double.class, "accumulatedHours");
    public static final Property<ProgressHistory> comment = new Property<>(__INSTANCE, 9, 14, String.class, "comment");
    /**
     * Primitive int and double properties are written by the cursor without a null check.
     */
    public static final Property<ProgressHistory> crews = new Property<>(__INSTANCE, 10, 31, int.class, "crews");
    public static final Property<ProgressHistory> crewSize = new Property<>(__INSTANCE, 11, 32, int.class, "crewSize");
    public static final Property<ProgressHistory> workingHours = new Property<>(__INSTANCE, 12, 33, double.class, "workingHours");
    public static final Property<ProgressHistory> updatedAt = new Property<>(__INSTANCE, 13, 16, Date.class, "updatedAt");
    public static final Property<ProgressHistory> createdAt = new Property<>(__INSTANCE, 14, 17, Date.class, "createdAt");
    /**
     * Boolean properties are stored by the cursor as 1 or 0.
     */
    public static final Property<ProgressHistory> active = new Property<>(__INSTANCE, 15, 18, boolean.class, "active");
    public static final Property<ProgressHistory> dirty = new Property<>(__INSTANCE, 16, 19, boolean.class, "dirty");
    public static final Property<ProgressHistory> copied = new Property<>(__INSTANCE, 17, 30, boolean.class, "copied");
    public static final Property<ProgressHistory> pendingDestroy = new Property<>(__INSTANCE, 18, 20, boolean.class, "pendingDestroy");
    public static final Property<ProgressHistory> syncError = new Property<>(__INSTANCE, 19, 21, boolean.class, "syncError");
    public static final Property<ProgressHistory> discard = new Property<>(__INSTANCE, 20, 22, boolean.class, "discard");
    public static final Property<ProgressHistory> draft = new Property<>(__INSTANCE, 21, 28, boolean.class, "draft");
    public static final Property<ProgressHistory> uuid = new Property<>(__INSTANCE, 22, 34, String.class, "uuid");
    public static final Property<ProgressHistory> parentId = new Property<>(__INSTANCE, 23, 37, int.class, "parentId");
    /**
     * _id is flagged as the key (isId true) with model ID 27. It is separate from the plain int id
     * property, which the cursor writes as ordinary data.
     */
    public static final Property<ProgressHistory> _id = new Property<>(__INSTANCE, 24, 27, long.class, "_id", true, "_id");
    /**
     * Array order must follow the ordinals given to each Property, 0 through 24.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProgressHistory>[] __ALL_PROPERTIES = new Property[]{
            id,
            progressId,
            date,
            dailyQuantity,
            accumulatedQuantity,
            dailyProgress,
            accumulatedProgress,
            dailyHours,
            accumulatedHours,
            comment,
            crews,
            crewSize,
            workingHours,
            updatedAt,
            createdAt,
            active,
            dirty,
            copied,
            pendingDestroy,
            syncError,
            discard,
            draft,
            uuid,
            parentId,
            _id
    };
    /**
     * The key property reported by getIdProperty is the same _id that the ID getter reads.
     */
    public static final Property<ProgressHistory> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ProgressHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ProgressHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ProgressHistory> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns a literal rather than __ENTITY_ID, so both must change together.
     */
    @Override
    public int getEntityId() {
        return 34;
    }

    /**
     * Also a literal, duplicating __ENTITY_NAME.
     */
    @Override
    public String getEntityName() {
        return "ProgressHistory";
    }

    /**
     * Reads the ObjectBox key from get_id(), the value ProgressHistoryCursor.put sets with set_id
     * after each write.
     */
    static final class ProgressHistoryIdGetter implements IdGetter<ProgressHistory> {

        @Override
        public long getId(ProgressHistory object) {
            return object.get_id();
        }
    }

}
