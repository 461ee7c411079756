/*
 * Describes the VariableType entity to ObjectBox: its store name, entity id 7, its ten stored
 * properties and which of them is the key. The store reads this metadata through the EntityInfo
 * getters. It builds cursors for the entity through __CURSOR_FACTORY and reads each object's key
 * through __ID_GETTER. Every member is a static constant shared by all callers, and each Property
 * points back to the single __INSTANCE.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class VariableType_ implements EntityInfo<VariableType> {

  public static final String __DB_NAME = "VariableType";

  public static final int __ENTITY_ID = 7;

  public static final String __ENTITY_NAME = "VariableType";

  public static final Class<VariableType> __ENTITY_CLASS = VariableType.class;

  public static final CursorFactory<VariableType> __CURSOR_FACTORY = new VariableTypeCursor.Factory();

  static final VariableTypeIdGetter __ID_GETTER = new VariableTypeIdGetter();

  /**
   * __INSTANCE must stay above the Property fields, because static fields initialize in textual
   * order. If it were moved below them, each Property would receive null as its entity.
   */
  public final static VariableType_ __INSTANCE = new VariableType_();

  /**
   * Each Property takes the entity, its ordinal (its index in __ALL_PROPERTIES, 0 here) and its
   * property id (1 here), then the Java type and name. Cursors read the second number through
   * Property.id.
   */
  public final static Property<VariableType> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public final static Property<VariableType> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

  public final static Property<VariableType> updatedAt = new Property<>(__INSTANCE, 2, 3, Date.class, "updatedAt");

  public final static Property<VariableType> createdAt = new Property<>(__INSTANCE, 3, 4, Date.class, "createdAt");

  public final static Property<VariableType> active = new Property<>(__INSTANCE, 4, 5, boolean.class, "active");

  public final static Property<VariableType> dirty = new Property<>(__INSTANCE, 5, 6, boolean.class, "dirty");

  public final static Property<VariableType> pendingDestroy = new Property<>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

  public final static Property<VariableType> syncError = new Property<>(__INSTANCE, 7, 8, boolean.class, "syncError");

  public final static Property<VariableType> discard = new Property<>(__INSTANCE, 8, 9, boolean.class, "discard");

  /**
   * _id is the only property built with the key flag set, which makes this long the box key. It is
   * separate from the int id above, which is stored as an ordinary value.
   */
  public final static Property<VariableType> _id = new Property<>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public final static Property<VariableType>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public final static Property<VariableType> __ID_PROPERTY = _id;

  @Override
  public Class<VariableType> getEntityClass() {
      return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
      return __ENTITY_NAME;
  }

  @Override
  public Property<VariableType> getIdProperty() {
      return __ID_PROPERTY;
  }

  @Override
  public Property<VariableType>[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<VariableType> getIdGetter() {
      return __ID_GETTER;
  }

  @Override
  public CursorFactory<VariableType> getCursorFactory() {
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
   * Returns whatever get_id() holds, so an object's key is exactly its _id field.
   */
  static final class VariableTypeIdGetter implements IdGetter<VariableType> {
      @Override
      public long getId(VariableType object) {
          return object.get_id();
      }
  }

}
