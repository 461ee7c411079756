/*
 * Writes a ProgressServiceHistory entity into ObjectBox with the same scheme: property ids are
 * cached from the ProgressServiceHistory_ metadata, and values are grouped by type into collect
 * calls. The first call is flagged to begin the record, and the last completes it and returns the
 * key, which is set back on the entity. The LocalDate date goes through a converter into a long
 * slot and the formula-variable map into a string slot. Nullable Double and Integer values are
 * sent only when present.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.MapConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.Map;

import org.threeten.bp.LocalDate;

/**
 * Cursor for entity "ProgressServiceHistory".
 */
public final class ProgressServiceHistoryCursor extends Cursor<ProgressServiceHistory> {
/**
 * Creates a fresh cursor per transaction and native handle, so each instance has its own
 * converters.
 */
static final class Factory implements CursorFactory<ProgressServiceHistory> {
    @Override
    public Cursor<ProgressServiceHistory> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        return new ProgressServiceHistoryCursor(tx, cursor, boxStoreForEntities);
    }
}

/**
 * Key accessor from the metadata class, used by getId.
 */
private static final ProgressServiceHistory_.ProgressServiceHistoryIdGetter ID_GETTER = ProgressServiceHistory_.__ID_GETTER;

/**
 * Property ids cached from the metadata; put pairs each value with one of these, or with 0 to
 * leave a slot unused.
 */
private final static int __ID_id = ProgressServiceHistory_.id.id;
private final static int __ID_progressServiceId = ProgressServiceHistory_.progressServiceId.id;
private final static int __ID_date = ProgressServiceHistory_.date.id;
private final static int __ID_dailyQuantity = ProgressServiceHistory_.dailyQuantity.id;
private final static int __ID_dailyProgress = ProgressServiceHistory_.dailyProgress.id;
private final static int __ID_dailyHours = ProgressServiceHistory_.dailyHours.id;
private final static int __ID_accumulatedProgress = ProgressServiceHistory_.accumulatedProgress.id;
private final static int __ID_accumulatedQuantity = ProgressServiceHistory_.accumulatedQuantity.id;
private final static int __ID_accumulatedHours = ProgressServiceHistory_.accumulatedHours.id;
private final static int __ID_comment = ProgressServiceHistory_.comment.id;
private final static int __ID_crews = ProgressServiceHistory_.crews.id;
private final static int __ID_crewSize = ProgressServiceHistory_.crewSize.id;
private final static int __ID_workingHours = ProgressServiceHistory_.workingHours.id;
private final static int __ID_dropFormulaId = ProgressServiceHistory_.dropFormulaId.id;
private final static int __ID_dropFormulaVariables = ProgressServiceHistory_.dropFormulaVariables.id;
private final static int __ID_updatedAt = ProgressServiceHistory_.updatedAt.id;
private final static int __ID_createdAt = ProgressServiceHistory_.createdAt.id;
private final static int __ID_pendingDestroy = ProgressServiceHistory_.pendingDestroy.id;
private final static int __ID_syncError = ProgressServiceHistory_.syncError.id;
private final static int __ID_discard = ProgressServiceHistory_.discard.id;
private final static int __ID_active = ProgressServiceHistory_.active.id;
private final static int __ID_dirty = ProgressServiceHistory_.dirty.id;
private final static int __ID_copied = ProgressServiceHistory_.copied.id;
private final static int __ID_draft = ProgressServiceHistory_.draft.id;
private final static int __ID_uuid = ProgressServiceHistory_.uuid.id;
private final static int __ID_parentId = ProgressServiceHistory_.parentId.id;

/**
 * dateConverter's result goes into a long slot and the map converter's result into a string slot.
 */
private final LocalDateConverter dateConverter = new LocalDateConverter();
private final MapConverter dropFormulaVariablesConverter = new MapConverter();

/**
 * Supplies the entity metadata instance the base class needs alongside the transaction and handle.
 */
public ProgressServiceHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProgressServiceHistory_.__INSTANCE, boxStore);
}

/**
 * Returns the key via the metadata accessor; put keeps getId() as an ordinary column and uses
 * get_id() as the record key.
 */
@Override
public final long getId(ProgressServiceHistory entity) {
    return ID_GETTER.getId(entity);
}

/**
 * Stores the record and returns its key. Each Double or Integer is checked for null before
 * unboxing; a null accumulatedProgress, for example, sets __id11 to 0, so the 0 sent next to it is
 * ignored rather than stored as a real zero.
 */
@Override
public final long put(ProgressServiceHistory entity) {
    String comment = entity.getComment();
    int __id1 = comment != null ? __ID_comment : 0;
    Map<String, Object> dropFormulaVariables = entity.getDropFormulaVariables();
    int __id2 = dropFormulaVariables != null ? __ID_dropFormulaVariables : 0;
    String uuid = entity.getUuid();
    int __id3 = uuid != null ? __ID_uuid : 0;
    LocalDate date = entity.getDate();
    int __id4 = date != null ? __ID_date : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id5 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id6 = createdAt != null ? __ID_createdAt : 0;
    Double dailyQuantity = entity.getDailyQuantity();
    int __id7 = dailyQuantity != null ? __ID_dailyQuantity : 0;

    // Opening call with flag 1: comment, converted variables and uuid as strings, byte array
    // empty, date, updatedAt and createdAt as longs, id, progressServiceId and crews as ints, and
    // dailyQuantity as the double.
    collect313311(cursor, 0, 1, __id1, comment, __id2, __id2 != 0 ? dropFormulaVariablesConverter.convertToDatabaseValue(dropFormulaVariables) : null, __id3, uuid, 0, null, __id4, __id4 != 0 ? dateConverter.convertToDatabaseValue(date) : 0, __id5, __id5 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_progressServiceId, entity.getProgressServiceId(), __ID_crews, entity.getCrews(), 0, 0, __id7, __id7 != 0 ? dailyQuantity : 0);
    Integer dropFormulaId = entity.getDropFormulaId();
    int __id8 = dropFormulaId != null ? __ID_dropFormulaId : 0;
    Double dailyProgress = entity.getDailyProgress();
    int __id9 = dailyProgress != null ? __ID_dailyProgress : 0;
    Double dailyHours = entity.getDailyHours();
    int __id10 = dailyHours != null ? __ID_dailyHours : 0;
    Double accumulatedProgress = entity.getAccumulatedProgress();
    int __id11 = accumulatedProgress != null ? __ID_accumulatedProgress : 0;

    // crewSize and dropFormulaId take the two long slots, the float slots stay unused, and daily
    // progress, daily hours and accumulated progress fill the doubles.
    collect002033(cursor, 0, 0, __ID_crewSize, entity.getCrewSize(), __id8, __id8 != 0 ? dropFormulaId : 0, 0, 0, 0, 0, 0, 0, __id9, __id9 != 0 ? dailyProgress : 0, __id10, __id10 != 0 ? dailyHours : 0, __id11, __id11 != 0 ? accumulatedProgress : 0);
    Double accumulatedQuantity = entity.getAccumulatedQuantity();
    int __id12 = accumulatedQuantity != null ? __ID_accumulatedQuantity : 0;

    // parentId and five boolean flags as 1/0 fill the long and int slots; accumulatedQuantity is
    // the double.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_parentId, entity.getParentId(), __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, __id12, __id12 != 0 ? accumulatedQuantity : 0);
    Double accumulatedHours = entity.getAccumulatedHours();
    int __id13 = accumulatedHours != null ? __ID_accumulatedHours : 0;
    // Completes the record with flag 2 and the current key; only two of the three double slots are
    // used, accumulatedHours and workingHours, and the third carries id 0.
    long __id = collect002033(cursor, entity.get_id(), 2, __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 0, 0, __id13, __id13 != 0 ? accumulatedHours : 0, __ID_workingHours, entity.getWorkingHours(), 0, 0);
    // Keeps the returned key on the entity so a later put updates this same record.
    entity.set_id(__id);
    return __id;
}
}
