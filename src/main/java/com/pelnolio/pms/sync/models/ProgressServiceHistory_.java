/*
 * Describes the stored layout of ProgressServiceHistory records for the ObjectBox database: one
 * static Property per field, an array listing them all, the key property, a cursor factory and an
 * id getter. The single __INSTANCE is handed to every Property and returned through the EntityInfo
 * methods, so queries and cursors all read the same metadata. Static fields initialize top to
 * bottom, which is why the instance comes first, the property array comes after every property it
 * lists, and __ID_PROPERTY comes after _id. Two fields are stored through converters: a LocalDate
 * kept as a long and a Map kept as a String.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.MapConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.Map;

import org.threeten.bp.LocalDate;

/**
 * Properties for entity "ProgressServiceHistory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ProgressServiceHistory_ implements EntityInfo<ProgressServiceHistory> {

    // __INSTANCE must be initialized before the properties that reference it.
    public static final ProgressServiceHistory_ __INSTANCE = new ProgressServiceHistory_();
    public static final String __DB_NAME = "ProgressServiceHistory";
    /**
     * Holds the same value as the literal returned by getEntityId below, so the two must be
     * changed together or they will disagree.
     */
    public static final int __ENTITY_ID = 38;
    public static final String __ENTITY_NAME = "ProgressServiceHistory";
    /**
     * The arguments are the owning entity info, the ordinal (the position in __ALL_PROPERTIES, 0
     * to 26 here), the property id, the value type and the field name. Ordinal and id are
     * independent, so accumulatedProgress has ordinal 6 but id 38.
     */
    public static final Property<ProgressServiceHistory> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final Property<ProgressServiceHistory> progressServiceId = new Property<>(__INSTANCE, 1, 2, int.class, "progressServiceId");
    /**
     * Stored as a long column while the entity field is a LocalDate, and LocalDateConverter
     * translates between them. The two "date" arguments give the field name and the database name,
     * and false marks it as not the id property.
     */
    public static final Property<ProgressServiceHistory> date = new Property<ProgressServiceHistory>(__INSTANCE, 2, 3, long.class, "date", false, "date", LocalDateConverter.class, LocalDate.class);
    /**
     * Boxed Double, unlike the primitive double of workingHours, so these quantity, progress and
     * hours values can be null.
     */
    public static final Property<ProgressServiceHistory> dailyQuantity = new Property<>(__INSTANCE, 3, 4, Double.class, "dailyQuantity");
    public static final Property<ProgressServiceHistory> dailyProgress = new Property<>(__INSTANCE, 4, 7, Double.class, "dailyProgress");
    public static final Property<ProgressServiceHistory> dailyHours = new Property<>(__INSTANCE, 5, 11, Double.class, "dailyHours");
    public static final Property<ProgressServiceHistory> accumulatedProgress = new Property<>(__INSTANCE, 6, 38, Double.class, "accumulatedProgress");
    public static final Property<ProgressServiceHistory> accumulatedQuantity = new Property<>(__INSTANCE, 7, 39, Double.class, "accumulatedQuantity");
    public static final Property<ProgressServiceHistory> accumulatedHours = new Property<>(__INSTANCE, 8, 40, Double.class, "accumulatedHours");
    public static final Property<ProgressServiceHistory> comment = new Property<>(__INSTANCE, 9, 14, String.class, "comment");
    public static final Property<ProgressServiceHistory> crews = new Property<>(__INSTANCE, 10, 31, int.class, "crews");
    public static final Property<ProgressServiceHistory> crewSize = new Property<>(__INSTANCE, 11, 32, int.class, "crewSize");
    public static final Property<ProgressServiceHistory> workingHours = new Property<>(__INSTANCE, 12, 33, double.class, "workingHours");
    /**
     * Boxed Integer, so a record may have no formula id.
     */
    public static final Property<ProgressServiceHistory> dropFormulaId = new Property<>(__INSTANCE, 13, 45, Integer.class, "dropFormulaId");
    /**
     * The Map of formula variables is persisted as a single String column, and MapConverter
     * converts it in both directions.
     */
    public static final Property<ProgressServiceHistory> dropFormulaVariables = new Property<ProgressServiceHistory>(__INSTANCE, 14, 46, String.class, "dropFormulaVariables", false, "dropFormulaVariables", MapConverter.class, Map.class);
    public static final Property<ProgressServiceHistory> updatedAt = new Property<>(__INSTANCE, 15, 16, Date.class, "updatedAt");
    public static final Property<ProgressServiceHistory> createdAt = new Property<>(__INSTANCE, 16, 17, Date.class, "createdAt");
    public static final Property<ProgressServiceHistory> pendingDestroy = new Property<>(__INSTANCE, 17, 18, boolean.class, "pendingDestroy");
    public static final Property<ProgressServiceHistory> syncError = new Property<>(__INSTANCE, 18, 19, boolean.class, "syncError");
    public static final Property<ProgressServiceHistory> discard = new Property<>(__INSTANCE, 19, 20, boolean.class, "discard");
    public static final Property<ProgressServiceHistory> active = new Property<>(__INSTANCE, 20, 21, boolean.class, "active");
    public static final Property<ProgressServiceHistory> dirty = new Property<>(__INSTANCE, 21, 22, boolean.class, "dirty");
    public static final Property<ProgressServiceHistory> copied = new Property<>(__INSTANCE, 22, 30, boolean.class, "copied");
    public static final Property<ProgressServiceHistory> draft = new Property<>(__INSTANCE, 23, 28, boolean.class, "draft");
    public static final Property<ProgressServiceHistory> uuid = new Property<>(__INSTANCE, 24, 41, String.class, "uuid");
    public static final Property<ProgressServiceHistory> parentId = new Property<>(__INSTANCE, 25, 47, int.class, "parentId");
    /**
     * The true flag makes _id the ObjectBox key, while the int id property above is an ordinary
     * column.
     */
    public static final Property<ProgressServiceHistory> _id = new Property<>(__INSTANCE, 26, 27, long.class, "_id", true, "_id");
    /**
     * Entries follow the ordinal given to each Property, because the ordinal is the index here. A
     * new property needs the next ordinal and a place at that position in this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProgressServiceHistory>[] __ALL_PROPERTIES = new Property[] {
            id,
            progressServiceId,
            date,
            dailyQuantity,
            dailyProgress,
            dailyHours,
            accumulatedProgress,
            accumulatedQuantity,
            accumulatedHours,
            comment,
            crews,
            crewSize,
            workingHours,
            dropFormulaId,
            dropFormulaVariables,
            updatedAt,
            createdAt,
            pendingDestroy,
            syncError,
            discard,
            active,
            dirty,
            copied,
            draft,
            uuid,
            parentId,
            _id
    };
    /**
     * The same object as _id, so getIdProperty and the array share one instance.
     */
    public static final Property<ProgressServiceHistory> __ID_PROPERTY = _id;
    public static final Class<ProgressServiceHistory> __ENTITY_CLASS = ProgressServiceHistory.class;
    /**
     * Cursors for this entity are created through ProgressServiceHistoryCursor.Factory whenever a
     * transaction needs one.
     */
    public static final CursorFactory<ProgressServiceHistory> __CURSOR_FACTORY = new ProgressServiceHistoryCursor.Factory();
    @SuppressWarnings("unchecked")
    static final ProgressServiceHistoryIdGetter __ID_GETTER = new ProgressServiceHistoryIdGetter();

        @Override
    public Class<ProgressServiceHistory> getEntityClass() {
            return __ENTITY_CLASS;
    }

        @Override
    public Property<ProgressServiceHistory>[] getAllProperties() {
            return __ALL_PROPERTIES;
    }

        @Override
    public Property<ProgressServiceHistory> getIdProperty() {
            return __ID_PROPERTY;
    }

        @Override
    public IdGetter<ProgressServiceHistory> getIdGetter() {
            return __ID_GETTER;
    }

        @Override
    public CursorFactory<ProgressServiceHistory> getCursorFactory() {
            return __CURSOR_FACTORY;
    }

        @Override
    public String getDbName() {
            return __DB_NAME;
    }

        @Override
    public int getEntityId() {
            // Returns the literal rather than __ENTITY_ID; both are 38.
            return 38;
    }

        @Override
    public String getEntityName() {
            return "ProgressServiceHistory";
    }

    /**
     * Package-private, so only code in this package can use the concrete getter held in
     * __ID_GETTER.
     */
    static final class ProgressServiceHistoryIdGetter implements IdGetter<ProgressServiceHistory> {
        @Override
        public long getId(ProgressServiceHistory object) {
                // The box key is read from _id, not from the int id property.
                return object.get_id();
        }
    }

}
