/*
 * Declares how ObjectBox stores EavDatasheetFilter: the entity name and id, its twelve properties
 * with their ordinals and ids, the long `_id` key, the id getter and the cursor factory. The
 * EntityInfo methods simply return these static fields. EavDatasheetFilterCursor reads the
 * property ids and the id getter from here, so this class and the cursor must agree. Static
 * initialisation runs top to bottom, which fixes the order of the declarations.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavDatasheetFilter_ implements EntityInfo<EavDatasheetFilter> {
  public static final String __DB_NAME = "EavDatasheetFilter";

  public static final int __ENTITY_ID = 48;

  public static final String __ENTITY_NAME = "EavDatasheetFilter";

  public static final Class<EavDatasheetFilter> __ENTITY_CLASS = EavDatasheetFilter.class;

  public static final CursorFactory<EavDatasheetFilter> __CURSOR_FACTORY = new EavDatasheetFilterCursor.Factory();

  static final EavDatasheetFilterIdGetter __ID_GETTER = new EavDatasheetFilterIdGetter();

  /**
   * This has to be created before the Property constants, since each one is passed __INSTANCE and
   * would otherwise get null.
   */
  public static final EavDatasheetFilter_ __INSTANCE = new EavDatasheetFilter_();

  /**
   * `id` is an ordinary int property with ordinal 0 and property id 1. It is not the store key.
   */
  public static final Property<EavDatasheetFilter> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<EavDatasheetFilter> datasheetTemplateId = new Property<>(__INSTANCE, 1, 2, int.class, "datasheetTemplateId");

  public static final Property<EavDatasheetFilter> datasheetColumnId = new Property<>(__INSTANCE, 2, 3, int.class, "datasheetColumnId");

  public static final Property<EavDatasheetFilter> eavColumnId = new Property<>(__INSTANCE, 3, 4, int.class, "eavColumnId");

  public static final Property<EavDatasheetFilter> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

  public static final Property<EavDatasheetFilter> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

  public static final Property<EavDatasheetFilter> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

  public static final Property<EavDatasheetFilter> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

  public static final Property<EavDatasheetFilter> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

  public static final Property<EavDatasheetFilter> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

  public static final Property<EavDatasheetFilter> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

  /**
   * The two extra arguments make `_id` the id property, with "_id" as its database name.
   */
  public static final Property<EavDatasheetFilter> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

  /**
   * Built after all the properties it lists. Index i holds the property whose ordinal is i, for
   * example `_id` at 11.
   */
  public static final Property<EavDatasheetFilter>[] __ALL_PROPERTIES = new Property[]{
      id,
      datasheetTemplateId,
      datasheetColumnId,
      eavColumnId,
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
   * Tells the store to key entities by the long `_id`.
   */
  public static final Property<EavDatasheetFilter> __ID_PROPERTY = _id;

  @Override
  public Class<EavDatasheetFilter> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<EavDatasheetFilter>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EavDatasheetFilter> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EavDatasheetFilter> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EavDatasheetFilter> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  static final class EavDatasheetFilterIdGetter implements IdGetter<EavDatasheetFilter> {
    @Override
    public long getId(EavDatasheetFilter object) {
      // The value returned here is the same key that the cursor's put sends and later overwrites
      // with the one the store assigns.
      return object.get_id();
    }
  }
}
