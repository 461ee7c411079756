/*
 * Supplies ObjectBox with the metadata for EavSection: the entity name and id, twelve Property
 * descriptors, the `_id` key, an id getter and the cursor factory. The getters return the static
 * fields unchanged. EavSectionCursor takes its property ids and id getter from here, and queries
 * can use the Property constants. The static fields are initialised in the order written.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavSection_ implements EntityInfo<EavSection> {
  public static final String __DB_NAME = "EavSection";

  public static final int __ENTITY_ID = 20;

  public static final String __ENTITY_NAME = "EavSection";

  public static final Class<EavSection> __ENTITY_CLASS = EavSection.class;

  public static final CursorFactory<EavSection> __CURSOR_FACTORY = new EavSectionCursor.Factory();

  static final EavSectionIdGetter __ID_GETTER = new EavSectionIdGetter();

  /**
   * Declared before the properties because each Property constructor is given __INSTANCE, which
   * would still be null if it came later.
   */
  public static final EavSection_ __INSTANCE = new EavSection_();

  public static final Property<EavSection> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  /**
   * `position` is the one double property of this entity. The cursor writes it through the double
   * slot of its first collect call.
   */
  public static final Property<EavSection> position = new Property<>(__INSTANCE, 1, 2, double.class, "position");

  /**
   * `title` is the only String property. A null title is left unset when an object is put.
   */
  public static final Property<EavSection> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

  public static final Property<EavSection> eavTemplateId = new Property<>(__INSTANCE, 3, 4, int.class, "eavTemplateId");

  public static final Property<EavSection> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

  public static final Property<EavSection> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

  public static final Property<EavSection> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

  public static final Property<EavSection> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

  public static final Property<EavSection> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

  public static final Property<EavSection> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

  public static final Property<EavSection> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

  /**
   * The flag true and the database name mark `_id` as the id property, ordinal 11 and property id
   * 12.
   */
  public static final Property<EavSection> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

  /**
   * Must follow the properties so that the entries are not null. The array order matches the
   * ordinals 0 to 11.
   */
  public static final Property<EavSection>[] __ALL_PROPERTIES = new Property[]{
      id,
      position,
      title,
      eavTemplateId,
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
   * The key is the long `_id`, not the int `id` at ordinal 0.
   */
  public static final Property<EavSection> __ID_PROPERTY = _id;

  @Override
  public Class<EavSection> getEntityClass() {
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
  public Property<EavSection>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EavSection> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EavSection> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EavSection> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  static final class EavSectionIdGetter implements IdGetter<EavSection> {
    @Override
    public long getId(EavSection object) {
      // Returns the `_id` key that the cursor's put sends and then replaces with the key the store
      // assigns.
      return object.get_id();
    }
  }
}
