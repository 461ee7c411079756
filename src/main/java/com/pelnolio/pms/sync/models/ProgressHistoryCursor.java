/*
 * Stores ProgressHistory entities in ObjectBox by sending their values to the native cursor in
 * four batched collect calls. Property IDs are cached from ProgressHistory_ at class load and
 * passed beside each value. A null field is given ID 0 so its slot is skipped. The LocalDate field
 * goes through a LocalDateConverter into a long slot, and the Date fields become epoch
 * milliseconds. The first call opens the put with PUT_FLAG_FIRST, and the last closes it with
 * PUT_FLAG_COMPLETE and the entity's _id. The key it returns is set back on the entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * {@link Cursor} implementation for "ProgressHistory" entity.
 */
public final class ProgressHistoryCursor extends Cursor<ProgressHistory> {

    /**
     * Gives ObjectBox a new ProgressHistoryCursor for each transaction and native cursor handle it
     * asks for.
     */
    static final class Factory implements CursorFactory<ProgressHistory> {
        @Override
        public Cursor<ProgressHistory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProgressHistoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * This getter reads get_id(), so getId returns the same key that put sends and writes back.
     */
    private static final ProgressHistory_.ProgressHistoryIdGetter ID_GETTER = ProgressHistory_.__ID_GETTER;

    /**
     * Model property IDs from the meta class, fixed at class load; put passes 0 instead of one of
     * these to leave a slot empty.
     */
    private final static int __ID_id = ProgressHistory_.id.id;
    private final static int __ID_progressId = ProgressHistory_.progressId.id;
    private final static int __ID_date = ProgressHistory_.date.id;
    private final static int __ID_dailyQuantity = ProgressHistory_.dailyQuantity.id;
    private final static int __ID_accumulatedQuantity = ProgressHistory_.accumulatedQuantity.id;
    private final static int __ID_dailyProgress = ProgressHistory_.dailyProgress.id;
    private final static int __ID_accumulatedProgress = ProgressHistory_.accumulatedProgress.id;
    private final static int __ID_dailyHours = ProgressHistory_.dailyHours.id;
    private final static int __ID_accumulatedHours = ProgressHistory_.accumulatedHours.id;
    private final static int __ID_comment = ProgressHistory_.comment.id;
    private final static int __ID_crews = ProgressHistory_.crews.id;
    private final static int __ID_crewSize = ProgressHistory_.crewSize.id;
    private final static int __ID_workingHours = ProgressHistory_.workingHours.id;
    private final static int __ID_updatedAt = ProgressHistory_.updatedAt.id;
    private final static int __ID_createdAt = ProgressHistory_.createdAt.id;
    private final static int __ID_active = ProgressHistory_.active.id;
    private final static int __ID_dirty = ProgressHistory_.dirty.id;
    private final static int __ID_copied = ProgressHistory_.copied.id;
    private final static int __ID_pendingDestroy = ProgressHistory_.pendingDestroy.id;
    private final static int __ID_syncError = ProgressHistory_.syncError.id;
    private final static int __ID_discard = ProgressHistory_.discard.id;
    private final static int __ID_draft = ProgressHistory_.draft.id;
    private final static int __ID_uuid = ProgressHistory_.uuid.id;
    private final static int __ID_parentId = ProgressHistory_.parentId.id;

    /**
     * Converts the LocalDate date to the long that the date property is declared to store; used
     * only in put.
     */
    private final LocalDateConverter dateConverter = new LocalDateConverter();


    public ProgressHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProgressHistory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The assigned ID.
     */
    @Override
    public final long put(ProgressHistory entity) {
        String comment = entity.getComment();
        int __id10 = comment != null ? __ID_comment : 0;
        String uuid = entity.getUuid();
        int __id35 = uuid != null ? __ID_uuid : 0;
        LocalDate date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id16 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id17 = createdAt != null ? __ID_createdAt : 0;
        Double dailyQuantity = entity.getDailyQuantity();
        int __id4 = dailyQuantity != null ? __ID_dailyQuantity : 0;

        // First batch with PUT_FLAG_FIRST. It sends comment and uuid in two string slots, then the
        // date converted to a long and the two Date values as milliseconds. It also sends id,
        // progressId and crews in int slots, an idle float slot, and dailyQuantity as a double. A
        // null date gives __id3 = 0, so the converter is not called.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id10, __id10 != 0 ? comment : null,
                __id35, uuid,
                0, null,
                0, null,
                __id3, __id3 != 0 ? dateConverter.convertToDatabaseValue(date) : 0,
                __id16, __id16 != 0 ? updatedAt.getTime() : 0,
                __id17, __id17 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_progressId, entity.getProgressId(),
                __ID_crews, entity.getCrews(),
                0, 0,
                __id4, __id4 != 0 ? dailyQuantity : 0);

        Double accumulatedQuantity = entity.getAccumulatedQuantity();
        int __id5 = accumulatedQuantity != null ? __ID_accumulatedQuantity : 0;
        Double dailyProgress = entity.getDailyProgress();
        int __id6 = dailyProgress != null ? __ID_dailyProgress : 0;
        Double accumulatedProgress = entity.getAccumulatedProgress();
        int __id7 = accumulatedProgress != null ? __ID_accumulatedProgress : 0;

        // Two long slots take crewSize and parentId, widened from int. The three float slots are
        // idle, and the three double slots take the nullable quantity and progress values, each
        // skipped when null.
        collect002033(cursor, 0, 0,
                __ID_crewSize, entity.getCrewSize(),
                __ID_parentId, entity.getParentId(),
                0, 0,
                0, 0,
                0, 0,
                __id5, __id5 != 0 ? accumulatedQuantity : 0,
                __id6, __id6 != 0 ? dailyProgress : 0,
                __id7, __id7 != 0 ? accumulatedProgress : 0);

        Double dailyHours = entity.getDailyHours();
        int __id8 = dailyHours != null ? __ID_dailyHours : 0;

        // Writes the six status flags as 1/0 in the long and int slots, plus dailyHours in the
        // double slot when it is non-null.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                __id8, __id8 != 0 ? dailyHours : 0);

        Double accumulatedHours = entity.getAccumulatedHours();
        int __id9 = accumulatedHours != null ? __ID_accumulatedHours : 0;

        // Closing call, keyed by the current _id. It writes draft as 1/0, accumulatedHours when
        // non-null and workingHours unconditionally, matching its primitive double type in the
        // meta class. It returns the key the record was stored under.
        long insertId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id9, __id9 != 0 ? accumulatedHours : 0,
                __ID_workingHours, entity.getWorkingHours(),
                0, 0);
        // Keeps the object tied to the stored record, so the next put updates it rather than
        // inserting a copy.
        entity.set_id(insertId);
        return insertId;
    }
}
