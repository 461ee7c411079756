/*
 * Gives ObjectBox the metadata for Area: its name, entity id, one Property per field with its
 * store id, and _id as the ID property, along with the id getter and the cursor factory. The int
 * property named id is plain data. The long _id is what AreaIdGetter returns and what AreaCursor
 * writes back after a put.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Area_ implements EntityInfo<Area> {

  public static final String __ENTITY_NAME = "Area";

  public static final String __DB_NAME = "Area";

  public static final int __ENTITY_ID = 15;

  public static final Class<Area> __ENTITY_CLASS = Area.class;

  public static final CursorFactory<Area> __CURSOR_FACTORY = new AreaCursor.Factory();

  static final AreaIdGetter __ID_GETTER = new AreaIdGetter();

  /**
   * __INSTANCE has to be set before the Property fields, which pass it to their constructors;
   * static fields initialize top to bottom.
   */
  public static final Area_ __INSTANCE = new Area_();

  /**
   * Ordinals here start at 0 and each store id is the ordinal plus one; for example, description
   * is ordinal 1 and id 2. AreaCursor writes using the id.
   */
  public static final Property<Area> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<Area> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

  public static final Property<Area> customerSiteId = new Property<>(__INSTANCE, 2, 3, Integer.class, "customerSiteId");

  public static final Property<Area> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

  public static final Property<Area> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

  public static final Property<Area> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

  public static final Property<Area> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

  public static final Property<Area> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

  public static final Property<Area> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

  public static final Property<Area> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

  /**
   * Only this property sets the ID flag, so _id, not the int id, keys Area records in the store.
   */
  public static final Property<Area> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public static final Property<Area>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      customerSiteId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public static final Property<Area> __ID_PROPERTY = _id;

  @Override
  public Class<Area> getEntityClass() {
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
  public Property<Area>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Area> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Area> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Area> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads get_id rather than getId, which matches __ID_PROPERTY.
   */
  static final class AreaIdGetter implements IdGetter<Area> {
    @Override
    public long getId(Area object) {
      return object.get_id();
    }
  }
}
