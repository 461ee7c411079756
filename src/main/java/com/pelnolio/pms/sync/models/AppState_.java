/*
 * Describes the AppState entity to ObjectBox: its name, numeric entity id, one Property per stored
 * field, which property is the id, and how to read ids and create cursors. Every member is a
 * static singleton, and the instance methods only return them. AppStateCursor reads the Property
 * ids from here when it writes.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AppVersionConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.SyncDatesConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.Map;

public final class AppState_ implements EntityInfo<AppState> {

  public static final String __ENTITY_NAME = "AppState";

  public static final String __DB_NAME = "AppState";

  public static final int __ENTITY_ID = 40;

  public static final Class<AppState> __ENTITY_CLASS = AppState.class;

  public static final CursorFactory<AppState> __CURSOR_FACTORY = new AppStateCursor.Factory();

  static final AppStateIdGetter __ID_GETTER = new AppStateIdGetter();

  /**
   * __INSTANCE must be assigned before the Property fields below, because each passes it to its
   * constructor. Static fields initialize top to bottom, so moving it after them would hand them
   * null.
   */
  public static final AppState_ __INSTANCE = new AppState_();

  /**
   * The arguments are the entity info, the ordinal (its position in __ALL_PROPERTIES), the
   * property id used in the store, the Java type and the name. true marks this long as the ID
   * property.
   */
  public static final Property<AppState> id = new Property<>(__INSTANCE, 0, 1, long.class, "id",
      true, "id");

  public static final Property<AppState> lastUpdateNotice = new Property<>(__INSTANCE, 1, 9, Date.class, "lastUpdateNotice");

  /**
   * The map is stored in a String column, and SyncDatesConverter translates between that string
   * and the Map custom type.
   */
  public static final Property<AppState> lastSyncDates = new Property<>(__INSTANCE, 2, 2, String.class, "lastSyncDates", false, "lastSyncDates", SyncDatesConverter.class, Map.class);

  public static final Property<AppState> lastCompleteSyncDate = new Property<>(__INSTANCE, 3, 3, Date.class, "lastCompleteSyncDate");

  public static final Property<AppState> nextAvailableId = new Property<>(__INSTANCE, 4, 4, int.class, "nextAvailableId");

  public static final Property<AppState> signedIn = new Property<>(__INSTANCE, 5, 5, boolean.class, "signedIn");

  public static final Property<AppState> stateStarted = new Property<>(__INSTANCE, 6, 6, boolean.class, "stateStarted");

  public static final Property<AppState> appVersion = new Property<>(__INSTANCE, 7, 7, String.class, "appVersion", false, "appVersion", AppVersionConverter.class, AppVersion.class);

  /**
   * The order must match each Property's ordinal, from id at 0 to appVersion at 7.
   */
  @SuppressWarnings("unchecked")
  public static final Property<AppState>[] __ALL_PROPERTIES = new Property[]{
      id,
      lastUpdateNotice,
      lastSyncDates,
      lastCompleteSyncDate,
      nextAvailableId,
      signedIn,
      stateStarted,
      appVersion
  };

  public static final Property<AppState> __ID_PROPERTY = id;

  @Override
  public Class<AppState> getEntityClass() {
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
  public Property<AppState>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AppState> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AppState> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AppState> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  static final class AppStateIdGetter implements IdGetter<AppState> {
    @Override
    public long getId(AppState object) {
      return object.getId();
    }
  }
}
