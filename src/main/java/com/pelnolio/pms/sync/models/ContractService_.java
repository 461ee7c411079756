/*
 * Describes the ContractService entity to ObjectBox: its names, the Property objects used to build
 * queries and to look up property ids, the cursor factory, and how to read an entity's key.
 * ContractServiceCursor reads its property ids and id getter from here, so the ids declared here
 * must match the slots it writes. Properties are declared in position order and are then gathered
 * into __ALL_PROPERTIES with _id marked as the id property.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Properties for entity "ContractService". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ContractService_ implements EntityInfo<ContractService> {

    /**
     * Returned by getDbName; here it is the same as the entity name.
     */
    public static final String __DB_NAME = "ContractService";

    /**
     * Returned by getEntityId.
     */
    public static final int __ENTITY_ID = 30;

    public static final String __ENTITY_NAME = "ContractService";

    public static final Class<ContractService> __ENTITY_CLASS = ContractService.class;

    /**
     * Returned by getCursorFactory; the store uses it to create the cursor that put goes through.
     */
    public static final CursorFactory<ContractService> __CURSOR_FACTORY = new ContractServiceCursor.Factory();

    /**
     * Static and shared with ContractServiceCursor so both sides read the key the same way.
     */
    static final ContractServiceIdGetter __ID_GETTER = new ContractServiceIdGetter();

    /**
     * Declared before the Property fields because each of them passes __INSTANCE in its
     * constructor; static fields initialise in order, so moving this line below them would hand
     * every property a null owner.
     */
    public final static ContractService_ __INSTANCE = new ContractService_();

    /**
     * The arguments are owner, position, model id, Java type and name; for id the position is 0
     * and the model id is 1, so ContractServiceCursor.__ID_id is 1.
     */
    public static final Property<ContractService> id = new Property<>(__INSTANCE, 0, 1, Integer.TYPE, "id");

    public static final Property<ContractService> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final Property<ContractService> unitId = new Property<>(__INSTANCE, 2, 3, Integer.class, "unitId");

    public static final Property<ContractService> projectContractId = new Property<>(__INSTANCE, 3, 4, Integer.class, "projectContractId");

    public static final Property<ContractService> disciplineId = new Property<>(__INSTANCE, 4, 5, Integer.class, "disciplineId");

    public static final Property<ContractService> amount = new Property<>(__INSTANCE, 5, 6, Double.class, "amount");

    public static final Property<ContractService> normHours = new Property<>(__INSTANCE, 6, 7, Double.class, "normHours");

    public static final Property<ContractService> teamTargetHours = new Property<>(__INSTANCE, 7, 8, Double.class, "teamTargetHours");

    public static final Property<ContractService> budgetTargetHours = new Property<>(__INSTANCE, 8, 9, Double.class, "budgetTargetHours");

    public static final Property<ContractService> eavTemplateId = new Property<>(__INSTANCE, 9, 10, Integer.class, "eavTemplateId");

    public static final Property<ContractService> updatedAt = new Property<>(__INSTANCE, 10, 11, Date.class, "updatedAt");

    public static final Property<ContractService> createdAt = new Property<>(__INSTANCE, 11, 12, Date.class, "createdAt");

    public static final Property<ContractService> active = new Property<>(__INSTANCE, 12, 13, Boolean.TYPE, "active");

    public static final Property<ContractService> dirty = new Property<>(__INSTANCE, 13, 14, Boolean.TYPE, "dirty");

    public static final Property<ContractService> pendingDestroy = new Property<>(__INSTANCE, 14, 15, Boolean.TYPE, "pendingDestroy");

    public static final Property<ContractService> syncError = new Property<>(__INSTANCE, 15, 16, Boolean.TYPE, "syncError");

    public static final Property<ContractService> discard = new Property<>(__INSTANCE, 16, 17, Boolean.TYPE, "discard");

    /**
     * Position and model id differ from here on: uuid is the 18th property (position 17) but has
     * model id 27, which is the number the cursor writes it under.
     */
    public static final Property<ContractService> uuid = new Property<>(__INSTANCE, 17, 27, String.class, "uuid");

    /**
     * The stored type is String while the entity holds a Map; the extra arguments name
     * FlexibleColumnsConverter as the translator between the two, and that matches the converter
     * the cursor calls in put.
     */
    public static final Property<ContractService> flexibleColumns = new Property<>(__INSTANCE, 18, 18, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    public static final Property<ContractService> flexibleComments = new Property<>(__INSTANCE, 19, 19, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    /**
     * Same pattern as the maps, but the entity type is a List, converted by AttachmentConverter.
     */
    public static final Property<ContractService> attachments = new Property<>(__INSTANCE, 20, 29, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public static final Property<ContractService> isCommentable = new Property<>(__INSTANCE, 21, 20, Boolean.TYPE, "isCommentable");

    public static final Property<ContractService> editable = new Property<>(__INSTANCE, 22, 21, Boolean.TYPE, "editable");

    public static final Property<ContractService> number = new Property<>(__INSTANCE, 23, 23, Integer.class, "number");

    public static final Property<ContractService> copied = new Property<>(__INSTANCE, 24, 26, Boolean.TYPE, "copied");

    /**
     * Has model id 31 although it is the 26th property, so the cursor writes it under 31.
     */
    public static final Property<ContractService> draft = new Property<>(__INSTANCE, 25, 31, Boolean.TYPE, "draft");

    /**
     * The true argument marks this as the id property; it is a primitive long, separate from the
     * integer id property.
     */
    public static final Property<ContractService> _id = new Property<>(__INSTANCE, 26, 22, Long.TYPE, "_id", true, "_id");

    /**
     * Lists every Property in position order, 0 through 26, and is returned by getAllProperties,
     * so a new property has to be added here as well as declared.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ContractService>[] __ALL_PROPERTIES = new Property[]{
        id,
        description,
        unitId,
        projectContractId,
        disciplineId,
        amount,
        normHours,
        teamTargetHours,
        budgetTargetHours,
        eavTemplateId,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        uuid,
        flexibleColumns,
        flexibleComments,
        attachments,
        isCommentable,
        editable,
        number,
        copied,
        draft,
        _id
    };

    /**
     * The key is _id, not the integer id field, which is why getId and the id getter both read
     * get_id().
     */
    public static final Property<ContractService> __ID_PROPERTY = _id;

    /**
     * Each accessor below only returns one of the static fields above, so the entity info behaves
     * the same whichever instance is used.
     */
    @Override
    public Class<ContractService> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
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
    public Property<ContractService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ContractService> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ContractService> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ContractService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from _id; a new entity that has not yet been put still holds its default _id.
     */
    static final class ContractServiceIdGetter implements IdGetter<ContractService> {

        @Override
        public long getId(ContractService object) {
            return object.get_id();
        }
    }

}
