/*
 * Describes the WorkPosition entity to ObjectBox: store name, entity id 9, thirteen properties and
 * the key property _id. The store reads this metadata through the EntityInfo getters.
 * WorkPositionCursor tags each value it writes with the matching Property's id. __CURSOR_FACTORY
 * builds that cursor, and __ID_GETTER reads an object's key.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class WorkPosition_ implements EntityInfo<WorkPosition> {

  public static final String __DB_NAME = "WorkPosition";

  public static final int __ENTITY_ID = 9;

  public static final String __ENTITY_NAME = "WorkPosition";

  public static final Class<WorkPosition> __ENTITY_CLASS = WorkPosition.class;

  public static final CursorFactory<WorkPosition> __CURSOR_FACTORY = new WorkPositionCursor.Factory();

  static final WorkPositionIdGetter __ID_GETTER = new WorkPositionIdGetter();

  /**
   * __INSTANCE is declared before the properties because static fields initialize top to bottom;
   * after them, each Property would receive null as its entity.
   */
  public final static WorkPosition_ __INSTANCE = new WorkPosition_();

  /**
   * The arguments are the ordinal (its position in __ALL_PROPERTIES, 0 here), then the property id
   * (1 here) that the cursor pairs with the value, then the type and name.
   */
  public final static Property<WorkPosition> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public final static Property<WorkPosition> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

  public final static Property<WorkPosition> operational = new Property<>(__INSTANCE, 2, 3, boolean.class, "operational");

  public final static Property<WorkPosition> productionCalculate = new Property<>(__INSTANCE, 3, 4, boolean.class, "productionCalculate");

  /**
   * superiorId is a boxed Integer so it can be null, and the cursor skips it in that case.
   */
  public final static Property<WorkPosition> superiorId = new Property<>(__INSTANCE, 4, 5, Integer.class, "superiorId");

  public final static Property<WorkPosition> updatedAt = new Property<>(__INSTANCE, 5, 6, Date.class, "updatedAt");

  public final static Property<WorkPosition> createdAt = new Property<>(__INSTANCE, 6, 7, Date.class, "createdAt");

  public final static Property<WorkPosition> active = new Property<>(__INSTANCE, 7, 8, boolean.class, "active");

  public final static Property<WorkPosition> dirty = new Property<>(__INSTANCE, 8, 9, boolean.class, "dirty");

  public final static Property<WorkPosition> pendingDestroy = new Property<>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

  public final static Property<WorkPosition> syncError = new Property<>(__INSTANCE, 10, 11, boolean.class, "syncError");

  public final static Property<WorkPosition> discard = new Property<>(__INSTANCE, 11, 12, boolean.class, "discard");

  /**
   * The key flag makes _id the long box key; the int id above is a plain stored value.
   */
  public final static Property<WorkPosition> _id = new Property<>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public final static Property<WorkPosition>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      operational,
      productionCalculate,
      superiorId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public final static Property<WorkPosition> __ID_PROPERTY = _id;

  @Override
  public Class<WorkPosition> getEntityClass() {
      return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
      return __ENTITY_NAME;
  }

  @Override
  public Property<WorkPosition> getIdProperty() {
      return __ID_PROPERTY;
  }

  @Override
  public Property<WorkPosition>[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<WorkPosition> getIdGetter() {
      return __ID_GETTER;
  }

  @Override
  public CursorFactory<WorkPosition> getCursorFactory() {
      return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
      return __DB_NAME;
  }

  @Override
  public int getEntityId() {
      return __ENTITY_ID;
  }

  /**
   * Returns get_id(), the field put() fills with the returned key.
   */
  static final class WorkPositionIdGetter implements IdGetter<WorkPosition> {
      @Override
      public long getId(WorkPosition object) {
          return object.get_id();
      }
  }

}
