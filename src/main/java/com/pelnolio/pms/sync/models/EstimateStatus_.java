/*
 * Describes EstimateStatus to the ObjectBox store. It builds eleven Property handles, lists them
 * in a fixed-order array, and returns them with the entity id, names, cursor factory and id getter
 * through the EntityInfo methods. EstimateStatusCursor copies each handle's id into its own
 * constants, so the ids set here decide which column each value is written to during put.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EstimateStatus_ implements EntityInfo<EstimateStatus> {

  public static final Property<EstimateStatus> id;
  public static final Property<EstimateStatus> description;
  public static final Property<EstimateStatus> i18nId;
  public static final Property<EstimateStatus> updatedAt;
  public static final Property<EstimateStatus> createdAt;
  public static final Property<EstimateStatus> active;
  public static final Property<EstimateStatus> dirty;
  public static final Property<EstimateStatus> pendingDestroy;
  public static final Property<EstimateStatus> syncError;
  public static final Property<EstimateStatus> discard;
  public static final Property<EstimateStatus> _id;

  public static final String __DB_NAME = "EstimateStatus";
  /**
   * getEntityId repeats this number as a literal, and getDbName and getEntityName repeat the name,
   * so these must change together.
   */
  public static final int __ENTITY_ID = 8;
  public static final String __ENTITY_NAME = "EstimateStatus";
  public static final Class<EstimateStatus> __ENTITY_CLASS = EstimateStatus.class;
  public static final CursorFactory<EstimateStatus> __CURSOR_FACTORY = new EstimateStatusCursor.Factory();
  static final EstimateStatusIdGetter __ID_GETTER = new EstimateStatusIdGetter();
  /**
   * __INSTANCE must come before the static block, because each Property constructor there receives
   * it; static fields are initialized in textual order.
   */
  public static final EstimateStatus_ __INSTANCE = new EstimateStatus_();

  static {
    // Here the property id is always the ordinal plus one; for example, discard is ordinal 9 and
    // id 10. The cursor reads the id values, not the ordinals.
    id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    description = new Property<>(__INSTANCE, 1, 2, String.class, "description");
    i18nId = new Property<>(__INSTANCE, 2, 3, String.class, "i18nId");
    updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");
    createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");
    active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");
    dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");
    pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");
    discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");
    // This is the only handle with the id flag set, which makes _id the key column returned by
    // getIdProperty.
    _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");
  }

  /**
   * Declared after the static block so that it holds the assigned handles rather than nulls;
   * element order matches ordinals 0 through 10.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EstimateStatus>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      i18nId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public static final Property<EstimateStatus> __ID_PROPERTY = _id;

  @Override
  public Class<EstimateStatus> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<EstimateStatus>[] getAllProperties() {
    // Returns the shared array itself, so writes by a caller are seen everywhere.
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EstimateStatus> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EstimateStatus> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EstimateStatus> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "EstimateStatus";
  }

  @Override
  public int getEntityId() {
    return 8;
  }

  @Override
  public String getEntityName() {
    return "EstimateStatus";
  }

  /**
   * Reads the key through get_id, matching the _id key property, so that the store can tell new
   * objects from stored ones.
   */
  static final class EstimateStatusIdGetter implements IdGetter<EstimateStatus> {
    @Override
    public long getId(EstimateStatus object) {
      return object.get_id();
    }
  }
}
