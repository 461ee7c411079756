/*
 * Describes the VisibleField entity to ObjectBox: store name, entity id 12, seventeen properties
 * and the key property _id. The store reads this through the EntityInfo getters.
 * VisibleFieldCursor copies each Property's id to tag the values it writes, so a property id
 * changed here changes where its value lands in the record. __CURSOR_FACTORY supplies that cursor,
 * and __ID_GETTER reads an object's key.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class VisibleField_ implements EntityInfo<VisibleField> {

  public static final String __DB_NAME = "VisibleField";

  public static final int __ENTITY_ID = 12;

  public static final String __ENTITY_NAME = "VisibleField";

  public static final Class<VisibleField> __ENTITY_CLASS = VisibleField.class;

  public static final CursorFactory<VisibleField> __CURSOR_FACTORY = new VisibleFieldCursor.Factory();

  static final VisibleFieldIdGetter __ID_GETTER = new VisibleFieldIdGetter();

  /**
   * Static fields initialize in textual order, so __INSTANCE has to exist before the Property
   * fields below pass it in; declared after them, each would hold a null entity.
   */
  public final static VisibleField_ __INSTANCE = new VisibleField_();

  /**
   * The two numbers are the ordinal, which matches the index in __ALL_PROPERTIES (0 to 16), and
   * the property id (1 to 17) that the cursor sends with each value.
   */
  public final static Property<VisibleField> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public final static Property<VisibleField> subprojectId = new Property<>(__INSTANCE, 1, 2, int.class, "subprojectId");

  public final static Property<VisibleField> tableName = new Property<>(__INSTANCE, 2, 3, String.class, "tableName");

  public final static Property<VisibleField> fieldName = new Property<>(__INSTANCE, 3, 4, String.class, "fieldName");

  public final static Property<VisibleField> flexibleField = new Property<>(__INSTANCE, 4, 5, boolean.class, "flexibleField");

  public final static Property<VisibleField> uiType = new Property<>(__INSTANCE, 5, 6, String.class, "uiType");

  public final static Property<VisibleField> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

  /**
   * position is the only float property, so the cursor sends it through the single float slot of
   * its collect call.
   */
  public final static Property<VisibleField> position = new Property<>(__INSTANCE, 7, 8, float.class, "position");

  /**
   * Because ppmCardContentId is a boxed Integer, it can be null. The cursor then sends slot id 0
   * and the value is not stored.
   */
  public final static Property<VisibleField> ppmCardContentId = new Property<>(__INSTANCE, 8, 9, Integer.class, "ppmCardContentId");

  /**
   * Both dates are written as epoch milliseconds taken from Date.getTime().
   */
  public final static Property<VisibleField> updatedAt = new Property<>(__INSTANCE, 9, 10, Date.class, "updatedAt");

  public final static Property<VisibleField> createdAt = new Property<>(__INSTANCE, 10, 11, Date.class, "createdAt");

  public final static Property<VisibleField> active = new Property<>(__INSTANCE, 11, 12, boolean.class, "active");

  public final static Property<VisibleField> dirty = new Property<>(__INSTANCE, 12, 13, boolean.class, "dirty");

  public final static Property<VisibleField> pendingDestroy = new Property<>(__INSTANCE, 13, 14, boolean.class, "pendingDestroy");

  public final static Property<VisibleField> syncError = new Property<>(__INSTANCE, 14, 15, boolean.class, "syncError");

  public final static Property<VisibleField> discard = new Property<>(__INSTANCE, 15, 16, boolean.class, "discard");

  /**
   * Only _id is built with the key flag, making it the box key; the int id at ordinal 0 is stored
   * like any other value.
   */
  public final static Property<VisibleField> _id = new Property<>(__INSTANCE, 16, 17, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public final static Property<VisibleField>[] __ALL_PROPERTIES = new Property[]{
      id,
      subprojectId,
      tableName,
      fieldName,
      flexibleField,
      uiType,
      title,
      position,
      ppmCardContentId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public final static Property<VisibleField> __ID_PROPERTY = _id;

  @Override
  public Class<VisibleField> getEntityClass() {
      return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
      return __ENTITY_NAME;
  }

  @Override
  public Property<VisibleField> getIdProperty() {
      return __ID_PROPERTY;
  }

  @Override
  public Property<VisibleField>[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<VisibleField> getIdGetter() {
      return __ID_GETTER;
  }

  @Override
  public CursorFactory<VisibleField> getCursorFactory() {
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
   * Returns get_id(), the same field the cursor overwrites with the key the store returns.
   */
  static final class VisibleFieldIdGetter implements IdGetter<VisibleField> {
      @Override
      public long getId(VisibleField object) {
          return object.get_id();
      }
  }

}
