/*
 * Writes AppState objects to the ObjectBox store. The constructor binds the cursor to the metadata
 * in AppState_, and the static __ID_ constants copy property ids from there. put flattens one
 * entity into a single native collect call: the sync-date map and app version become strings
 * through their converters, dates become epoch milliseconds, and booleans become 1 or 0. The id
 * the store assigns is written back into the entity, so an object saved with id 0 carries its new
 * id once put returns.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AppVersionConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.SyncDatesConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.Map;

public final class AppStateCursor extends Cursor<AppState> {
  private static final AppState_.AppStateIdGetter ID_GETTER = AppState_.__ID_GETTER;

  private final SyncDatesConverter lastSyncDatesConverter = new SyncDatesConverter();

  private final AppVersionConverter appVersionConverter = new AppVersionConverter();

  /**
   * Each constant holds the property id, not the ordinal: lastUpdateNotice has ordinal 1 but id 9,
   * and 9 is what gets sent for it below.
   */
  private static final int __ID_lastUpdateNotice = AppState_.lastUpdateNotice.id;
  private static final int __ID_lastSyncDates = AppState_.lastSyncDates.id;
  private static final int __ID_lastCompleteSyncDate = AppState_.lastCompleteSyncDate.id;
  private static final int __ID_nextAvailableId = AppState_.nextAvailableId.id;
  private static final int __ID_signedIn = AppState_.signedIn.id;
  private static final int __ID_stateStarted = AppState_.stateStarted.id;
  private static final int __ID_appVersion = AppState_.appVersion.id;

  public AppStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AppState_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AppState entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its Box.
   *
   * @return The ID of the object within its Box.
   */
  @Override
  public final long put(AppState entity) {
    Map<String, Date> lastSyncDates = entity.getLastSyncDates();
    // A property id of 0 marks a skipped slot, so a null map or version is left out of the record
    // and never reaches its converter.
    int lastSyncDatesPropId = lastSyncDates != null ? __ID_lastSyncDates : 0;
    AppVersion appVersion = entity.getAppVersion();
    int appVersionPropId = appVersion != null ? __ID_appVersion : 0;

    Date lastUpdateNotice = entity.getLastUpdateNotice();
    int __id9 = lastUpdateNotice != null ? __ID_lastUpdateNotice : 0;
    Date lastCompleteSyncDate = entity.getLastCompleteSyncDate();
    int __id10 = lastCompleteSyncDate != null ? __ID_lastCompleteSyncDate : 0;

    // One call carrying both FIRST and COMPLETE writes the whole entity, and unused slots are
    // padded with id 0 and null or 0 values. An entity.getId() of 0 asks the store to assign a new
    // id.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        lastSyncDatesPropId,
        lastSyncDatesPropId != 0 ? lastSyncDatesConverter.convertToDatabaseValue(lastSyncDates) : null,
        appVersionPropId,
        appVersionPropId != 0 ? appVersionConverter.convertToDatabaseValue(appVersion) : null, 0, null, 0,
        null,
        __id9, __id9 != 0 ? lastUpdateNotice.getTime() : 0, __id10,
        __id10 != 0 ? lastCompleteSyncDate.getTime() : 0, __ID_nextAvailableId,
        entity.getNextAvailableId(),
        __ID_signedIn, entity.getSignedIn() ? 1 : 0, __ID_stateStarted, entity.getStateStarted() ? 1 : 0,
        0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<AppState> {
    @Override
    public Cursor<AppState> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AppStateCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
