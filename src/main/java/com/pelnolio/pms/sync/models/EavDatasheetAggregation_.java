/*
 * Describes the EavDatasheetAggregation entity to ObjectBox: its name, entity id, twelve
 * properties, which property is the key, how to read that key from an object and which factory
 * builds cursors for it. The store reads this metadata through the EntityInfo getters, each of
 * which returns one of the static fields, while query code can use the public Property constants
 * directly. The key is the long `_id`, not the int `id`, which is stored as an ordinary property.
 * Static fields initialise in textual order, so their sequence here matters.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavDatasheetAggregation_ implements EntityInfo<EavDatasheetAggregation> {
  public static final String __DB_NAME = "EavDatasheetAggregation";

  public static final int __ENTITY_ID = 54;

  public static final String __ENTITY_NAME = "EavDatasheetAggregation";

  public static final Class<EavDatasheetAggregation> __ENTITY_CLASS = EavDatasheetAggregation.class;

  public static final CursorFactory<EavDatasheetAggregation> __CURSOR_FACTORY = new EavDatasheetAggregationCursor.Factory();

  static final EavDatasheetAggregationIdGetter __ID_GETTER = new EavDatasheetAggregationIdGetter();

  /**
   * Must stay above the Property fields, because each Property constructor receives __INSTANCE and
   * a later declaration would hand them null during class initialisation.
   */
  public static final EavDatasheetAggregation_ __INSTANCE = new EavDatasheetAggregation_();

  /**
   * The arguments are the owning entity, the ordinal, which is the position in __ALL_PROPERTIES (0
   * to 11), and the property id (1 to 12) that cursors use when writing values.
   */
  public static final Property<EavDatasheetAggregation> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<EavDatasheetAggregation> eavAggregationFunctionId = new Property<>(__INSTANCE, 1, 2, int.class, "eavAggregationFunctionId");

  public static final Property<EavDatasheetAggregation> datasheetTemplateId = new Property<>(__INSTANCE, 2, 3, int.class, "datasheetTemplateId");

  public static final Property<EavDatasheetAggregation> eavColumnId = new Property<>(__INSTANCE, 3, 4, int.class, "eavColumnId");

  public static final Property<EavDatasheetAggregation> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

  public static final Property<EavDatasheetAggregation> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

  public static final Property<EavDatasheetAggregation> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

  public static final Property<EavDatasheetAggregation> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

  public static final Property<EavDatasheetAggregation> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

  public static final Property<EavDatasheetAggregation> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

  public static final Property<EavDatasheetAggregation> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

  /**
   * The extra arguments flag this as the id property and give its database name. It is the only
   * property here with that flag.
   */
  public static final Property<EavDatasheetAggregation> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

  /**
   * Declared after every Property so that no entry is still null when the array is built. The
   * entries follow each property's ordinal.
   */
  public static final Property<EavDatasheetAggregation>[] __ALL_PROPERTIES = new Property[]{
      id,
      eavAggregationFunctionId,
      datasheetTemplateId,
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

  public static final Property<EavDatasheetAggregation> __ID_PROPERTY = _id;

  @Override
  public Class<EavDatasheetAggregation> getEntityClass() {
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
  public Property<EavDatasheetAggregation>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EavDatasheetAggregation> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EavDatasheetAggregation> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EavDatasheetAggregation> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Gives the store the `_id` key of an object, which is the same value that __ID_PROPERTY
   * describes.
   */
  static final class EavDatasheetAggregationIdGetter implements IdGetter<EavDatasheetAggregation> {
    @Override
    public long getId(EavDatasheetAggregation object) {
      return object.get_id();
    }
  }
}
