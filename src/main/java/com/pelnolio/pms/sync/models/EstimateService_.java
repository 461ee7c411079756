/*
 * Describes the EstimateService entity to the ObjectBox store. It builds one Property handle for
 * each of the 41 persisted fields and gathers them in a fixed-order array. It then exposes that
 * array, the key property, the entity id and names, the cursor factory and the id getter through
 * the EntityInfo methods. All state is static and final and is set once during class
 * initialization. The textual order of the static initializers matters, because later fields read
 * values assigned by earlier ones.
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

public final class EstimateService_ implements EntityInfo<EstimateService> {

  /**
   * These static handles are assigned in the static block below rather than inline; query code
   * uses them as typed references to a stored column.
   */
  public static final Property<EstimateService> id;
  public static final Property<EstimateService> estimateId;
  public static final Property<EstimateService> number;
  public static final Property<EstimateService> disciplineId;
  public static final Property<EstimateService> contractServiceId;
  public static final Property<EstimateService> servicePriceId;
  public static final Property<EstimateService> scopeId;
  public static final Property<EstimateService> description;
  public static final Property<EstimateService> quantity;
  public static final Property<EstimateService> normHours;
  public static final Property<EstimateService> budgetTargetHours;
  public static final Property<EstimateService> teamTargetHours;
  public static final Property<EstimateService> servicePackageId;
  public static final Property<EstimateService> factor;
  public static final Property<EstimateService> crews;
  public static final Property<EstimateService> crewSize;
  public static final Property<EstimateService> workingHours;
  public static final Property<EstimateService> weight;
  public static final Property<EstimateService> latitude;
  public static final Property<EstimateService> longitude;
  public static final Property<EstimateService> observation;
  public static final Property<EstimateService> uuid;
  public static final Property<EstimateService> eavTemplateId;
  public static final Property<EstimateService> updatedAt;
  public static final Property<EstimateService> createdAt;
  public static final Property<EstimateService> active;
  public static final Property<EstimateService> dirty;
  public static final Property<EstimateService> pendingDestroy;
  public static final Property<EstimateService> syncError;
  public static final Property<EstimateService> discard;
  public static final Property<EstimateService> pendingComplete;
  public static final Property<EstimateService> pendingApprove;
  public static final Property<EstimateService> pendingReject;
  public static final Property<EstimateService> flexibleColumns;
  public static final Property<EstimateService> flexibleComments;
  public static final Property<EstimateService> attachments;
  public static final Property<EstimateService> isCommentable;
  public static final Property<EstimateService> editable;
  public static final Property<EstimateService> copied;
  public static final Property<EstimateService> draft;
  public static final Property<EstimateService> _id;

  /**
   * __DB_NAME and __ENTITY_NAME hold the same text that getDbName and getEntityName return as
   * literals, so renaming the entity means changing all four places together.
   */
  public static final String __DB_NAME = "EstimateService";
  /**
   * getEntityId returns the same literal as this constant instead of reading it, so the two values
   * must be kept equal by hand.
   */
  public static final int __ENTITY_ID = 35;
  public static final String __ENTITY_NAME = "EstimateService";
  public static final Class<EstimateService> __ENTITY_CLASS = EstimateService.class;
  public static final CursorFactory<EstimateService> __CURSOR_FACTORY = new EstimateServiceCursor.Factory();
  static final EstimateServiceIdGetter __ID_GETTER = new EstimateServiceIdGetter();
  /**
   * __INSTANCE must be declared above the static block: static initializers run in textual order,
   * and every Property constructor below receives it, so moving it lower would hand each handle a
   * null entity.
   */
  public static final EstimateService_ __INSTANCE = new EstimateService_();

  static {
    // Each call passes the ordinal (the position in __ALL_PROPERTIES), the property id in the
    // stored model, the Java type and the field name. The two numbers often differ: number has
    // ordinal 2 but id 33, and attachments has ordinal 35 but id 43. Code that looks properties up
    // by id must therefore not assume they follow the declaration order.
    id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    estimateId = new Property<>(__INSTANCE, 1, 2, int.class, "estimateId");
    // Boxed types such as Integer and Double can hold null, while the primitive int, double and
    // boolean fields always carry a value. This is how the model separates optional fields like
    // number from required ones like estimateId.
    number = new Property<>(__INSTANCE, 2, 33, Integer.class, "number");
    disciplineId = new Property<>(__INSTANCE, 3, 3, int.class, "disciplineId");
    contractServiceId = new Property<>(__INSTANCE, 4, 4, int.class, "contractServiceId");
    servicePriceId = new Property<>(__INSTANCE, 5, 5, Integer.class, "servicePriceId");
    scopeId = new Property<>(__INSTANCE, 6, 6, int.class, "scopeId");
    description = new Property<>(__INSTANCE, 7, 7, String.class, "description");
    quantity = new Property<>(__INSTANCE, 8, 8, Double.class, "quantity");
    normHours = new Property<>(__INSTANCE, 9, 9, Double.class, "normHours");
    budgetTargetHours = new Property<>(__INSTANCE, 10, 10, Double.class, "budgetTargetHours");
    teamTargetHours = new Property<>(__INSTANCE, 11, 11, Double.class, "teamTargetHours");
    servicePackageId = new Property<>(__INSTANCE, 12, 37, Integer.class, "servicePackageId");
    factor = new Property<>(__INSTANCE, 13, 38, double.class, "factor");
    crews = new Property<>(__INSTANCE, 14, 39, Integer.class, "crews");
    crewSize = new Property<>(__INSTANCE, 15, 40, Integer.class, "crewSize");
    workingHours = new Property<>(__INSTANCE, 16, 41, Double.class, "workingHours");
    weight = new Property<>(__INSTANCE, 17, 12, Double.class, "weight");
    latitude = new Property<>(__INSTANCE, 18, 13, Double.class, "latitude");
    longitude = new Property<>(__INSTANCE, 19, 14, Double.class, "longitude");
    observation = new Property<>(__INSTANCE, 20, 15, String.class, "observation");
    uuid = new Property<>(__INSTANCE, 21, 16, String.class, "uuid");
    eavTemplateId = new Property<>(__INSTANCE, 22, 17, Integer.class, "eavTemplateId");
    updatedAt = new Property<>(__INSTANCE, 23, 18, Date.class, "updatedAt");
    createdAt = new Property<>(__INSTANCE, 24, 19, Date.class, "createdAt");
    active = new Property<>(__INSTANCE, 25, 20, boolean.class, "active");
    dirty = new Property<>(__INSTANCE, 26, 21, boolean.class, "dirty");
    pendingDestroy = new Property<>(__INSTANCE, 27, 22, boolean.class, "pendingDestroy");
    syncError = new Property<>(__INSTANCE, 28, 23, boolean.class, "syncError");
    discard = new Property<>(__INSTANCE, 29, 24, boolean.class, "discard");
    pendingComplete = new Property<>(__INSTANCE, 30, 25, boolean.class, "pendingComplete");
    pendingApprove = new Property<>(__INSTANCE, 31, 26, boolean.class, "pendingApprove");
    pendingReject = new Property<>(__INSTANCE, 32, 27, boolean.class, "pendingReject");
    // This longer constructor declares the column as String and the entity field as Map, or List
    // for attachments. The named converter class turns one form into the other when values are
    // written and read. false marks the property as not the key, and the name is repeated as the
    // database name.
    flexibleColumns = new Property<>(__INSTANCE, 33, 28, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);
    flexibleComments = new Property<>(__INSTANCE, 34, 29, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);
    attachments = new Property<>(__INSTANCE, 35, 43, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);
    isCommentable = new Property<>(__INSTANCE, 36, 30, boolean.class, "isCommentable");
    editable = new Property<>(__INSTANCE, 37, 31, boolean.class, "editable");
    copied = new Property<>(__INSTANCE, 38, 36, boolean.class, "copied");
    draft = new Property<>(__INSTANCE, 39, 45, boolean.class, "draft");
    // _id is the only property built with the id flag set to true, which makes it the key column;
    // __ID_PROPERTY and the id getter both refer to it, not to the int id field.
    _id = new Property<>(__INSTANCE, 40, 32, long.class, "_id", true, "_id");
  }

  /**
   * The array is declared after the static block so that it captures the handles already assigned
   * there; placed above the block, every slot would be null. Its element order matches ordinals 0
   * through 40.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EstimateService>[] __ALL_PROPERTIES = new Property[]{
      id,
      estimateId,
      number,
      disciplineId,
      contractServiceId,
      servicePriceId,
      scopeId,
      description,
      quantity,
      normHours,
      budgetTargetHours,
      teamTargetHours,
      servicePackageId,
      factor,
      crews,
      crewSize,
      workingHours,
      weight,
      latitude,
      longitude,
      observation,
      uuid,
      eavTemplateId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      pendingComplete,
      pendingApprove,
      pendingReject,
      flexibleColumns,
      flexibleComments,
      attachments,
      isCommentable,
      editable,
      copied,
      draft,
      _id
  };

  /**
   * For the same ordering reason, this field must stay below the static block so that _id is
   * already set when it is copied.
   */
  public static final Property<EstimateService> __ID_PROPERTY = _id;

  @Override
  public Class<EstimateService> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<EstimateService>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EstimateService> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EstimateService> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EstimateService> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "EstimateService";
  }

  @Override
  public int getEntityId() {
    return 35;
  }

  @Override
  public String getEntityName() {
    return "EstimateService";
  }

  /**
   * The store reads an object's key through get_id, the accessor matching the _id key property,
   * and not through the int id property.
   */
  static final class EstimateServiceIdGetter implements IdGetter<EstimateService> {
    @Override
    public long getId(EstimateService object) {
      return object.get_id();
    }
  }
}
