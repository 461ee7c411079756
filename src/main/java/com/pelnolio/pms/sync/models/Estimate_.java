/*
 * Describes the Estimate entity to the ObjectBox store. It builds 30 Property handles, one per
 * persisted field, and lists them in a fixed-order array. It then returns them, with the key
 * property, entity id, names, cursor factory and id getter, through the EntityInfo methods.
 * Everything is static and final and is assigned during class initialization in textual order.
 * Moving a field above one it reads would leave null values behind.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Estimate_ implements EntityInfo<Estimate> {

  public static final Property<Estimate> id;
  public static final Property<Estimate> estimateDate;
  public static final Property<Estimate> dateStart;
  public static final Property<Estimate> title;
  public static final Property<Estimate> totalApplicationPrice;
  public static final Property<Estimate> totalMaterialsPrice;
  public static final Property<Estimate> totalEquipmentPrice;
  public static final Property<Estimate> totalOtherPrice;
  public static final Property<Estimate> totalNormHours;
  public static final Property<Estimate> totalTeamTargetHours;
  public static final Property<Estimate> totalBudgetTargetHours;
  public static final Property<Estimate> dateEnd;
  public static final Property<Estimate> estimateCost;
  public static final Property<Estimate> requestId;
  public static final Property<Estimate> responsibleId;
  public static final Property<Estimate> estimateStatusId;
  public static final Property<Estimate> updatedAt;
  public static final Property<Estimate> updatedAtValue;
  public static final Property<Estimate> createdAt;
  public static final Property<Estimate> active;
  public static final Property<Estimate> dirty;
  public static final Property<Estimate> pendingDestroy;
  public static final Property<Estimate> syncError;
  public static final Property<Estimate> discard;
  public static final Property<Estimate> copied;
  public static final Property<Estimate> pendingFinalize;
  public static final Property<Estimate> uuid;
  public static final Property<Estimate> draft;
  public static final Property<Estimate> _id;
  public static final Property<Estimate> editable;

  public static final String __DB_NAME = "Estimate";
  /**
   * getEntityId and the name getters return literals that duplicate these constants, so any change
   * must be made in both places.
   */
  public static final int __ENTITY_ID = 44;
  public static final String __ENTITY_NAME = "Estimate";
  public static final Class<Estimate> __ENTITY_CLASS = Estimate.class;
  public static final CursorFactory<Estimate> __CURSOR_FACTORY = new EstimateCursor.Factory();
  static final EstimateIdGetter __ID_GETTER = new EstimateIdGetter();
  /**
   * Declared before the static block because every Property constructor below is passed this
   * instance.
   */
  public static final Estimate_ __INSTANCE = new Estimate_();

  static {
    // Ordinals follow declaration order, but property ids do not: id is ordinal 0 with property id
    // 2, and editable, declared last at ordinal 29, has id 1. Reordering declarations means
    // updating both the ordinals and __ALL_PROPERTIES, while the ids stay as they are.
    id = new Property<>(__INSTANCE, 0, 2, int.class, "id");
    // estimateDate is stored as a Date, while dateStart and dateEnd are plain String columns, so
    // they are compared and sorted as text, not as dates.
    estimateDate = new Property<>(__INSTANCE, 1, 3, Date.class, "estimateDate");
    dateStart = new Property<>(__INSTANCE, 2, 4, String.class, "dateStart");
    title = new Property<>(__INSTANCE, 3, 5, String.class, "title");
    totalApplicationPrice = new Property<>(__INSTANCE, 4, 6, Double.class, "totalApplicationPrice");
    totalMaterialsPrice = new Property<>(__INSTANCE, 5, 7, Double.class, "totalMaterialsPrice");
    totalEquipmentPrice = new Property<>(__INSTANCE, 6, 8, Double.class, "totalEquipmentPrice");
    totalOtherPrice = new Property<>(__INSTANCE, 7, 9, Double.class, "totalOtherPrice");
    totalNormHours = new Property<>(__INSTANCE, 8, 10, Double.class, "totalNormHours");
    totalTeamTargetHours = new Property<>(__INSTANCE, 9, 11, Double.class, "totalTeamTargetHours");
    totalBudgetTargetHours = new Property<>(__INSTANCE, 10, 12, Double.class, "totalBudgetTargetHours");
    dateEnd = new Property<>(__INSTANCE, 11, 13, String.class, "dateEnd");
    estimateCost = new Property<>(__INSTANCE, 12, 14, Double.class, "estimateCost");
    // requestId and estimateStatusId are primitive ints and always hold a value, while
    // responsibleId is a boxed Integer and may be null.
    requestId = new Property<>(__INSTANCE, 13, 15, int.class, "requestId");
    responsibleId = new Property<>(__INSTANCE, 14, 16, Integer.class, "responsibleId");
    estimateStatusId = new Property<>(__INSTANCE, 15, 17, int.class, "estimateStatusId");
    // updatedAt (Date, id 18) and updatedAtValue (Long, id 29) are separate properties, each with
    // its own column; writing one does not change the other.
    updatedAt = new Property<>(__INSTANCE, 16, 18, Date.class, "updatedAt");
    updatedAtValue = new Property<>(__INSTANCE, 17, 29, Long.class, "updatedAtValue");
    createdAt = new Property<>(__INSTANCE, 18, 19, Date.class, "createdAt");
    active = new Property<>(__INSTANCE, 19, 20, boolean.class, "active");
    dirty = new Property<>(__INSTANCE, 20, 21, boolean.class, "dirty");
    pendingDestroy = new Property<>(__INSTANCE, 21, 22, boolean.class, "pendingDestroy");
    syncError = new Property<>(__INSTANCE, 22, 23, boolean.class, "syncError");
    discard = new Property<>(__INSTANCE, 23, 24, boolean.class, "discard");
    copied = new Property<>(__INSTANCE, 24, 28, boolean.class, "copied");
    pendingFinalize = new Property<>(__INSTANCE, 25, 25, boolean.class, "pendingFinalize");
    uuid = new Property<>(__INSTANCE, 26, 30, String.class, "uuid");
    draft = new Property<>(__INSTANCE, 27, 32, boolean.class, "draft");
    // _id is the only handle with the id flag set, which makes it the key column. It sits at
    // ordinal 28, not last, because editable follows it.
    _id = new Property<>(__INSTANCE, 28, 26, long.class, "_id", true, "_id");
    editable = new Property<>(__INSTANCE, 29, 1, boolean.class, "editable");
  }

  /**
   * Placed after the static block so that it captures the assigned handles; its order must match
   * the ordinals, ending with _id and then editable.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Estimate>[] __ALL_PROPERTIES = new Property[]{
      id,
      estimateDate,
      dateStart,
      title,
      totalApplicationPrice,
      totalMaterialsPrice,
      totalEquipmentPrice,
      totalOtherPrice,
      totalNormHours,
      totalTeamTargetHours,
      totalBudgetTargetHours,
      dateEnd,
      estimateCost,
      requestId,
      responsibleId,
      estimateStatusId,
      updatedAt,
      updatedAtValue,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      copied,
      pendingFinalize,
      uuid,
      draft,
      _id,
      editable
  };

  /**
   * Must stay below the static block, or it would copy a null _id.
   */
  public static final Property<Estimate> __ID_PROPERTY = _id;

  @Override
  public Class<Estimate> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<Estimate>[] getAllProperties() {
    // Returns the shared array itself, not a copy.
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Estimate> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Estimate> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Estimate> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "Estimate";
  }

  @Override
  public int getEntityId() {
    return 44;
  }

  @Override
  public String getEntityName() {
    return "Estimate";
  }

  /**
   * Reads the key through get_id, which matches the _id key property, rather than through the int
   * id field.
   */
  static final class EstimateIdGetter implements IdGetter<Estimate> {
    @Override
    public long getId(Estimate object) {
      return object.get_id();
    }
  }
}
