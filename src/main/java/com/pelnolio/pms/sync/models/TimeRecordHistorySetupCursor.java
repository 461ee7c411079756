/*
 * Stores TimeRecordHistorySetup objects through a native ObjectBox cursor. put() feeds the
 * fourteen data fields, none of them strings, into three collect calls. The first call, with flag
 * 1, opens the put; the middle one, with flag 0, adds values; the last, with flag 2, passes the
 * _id key and returns the stored ID, which is written back onto the object. The property IDs come
 * from TimeRecordHistorySetup_, and the nested Factory builds a cursor bound to a transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TimeRecordHistorySetupCursor extends Cursor<TimeRecordHistorySetup> {
    private static final TimeRecordHistorySetup_.TimeRecordHistorySetupIdGetter ID_GETTER = TimeRecordHistorySetup_.__ID_GETTER;

    private final static int __ID_id = TimeRecordHistorySetup_.id.id;
    private final static int __ID_progressTemplateId = TimeRecordHistorySetup_.progressTemplateId.id;
    private final static int __ID_datasheetTemplateId = TimeRecordHistorySetup_.datasheetTemplateId.id;
    private final static int __ID_datasheetColumnFilterId = TimeRecordHistorySetup_.datasheetColumnFilterId.id;
    private final static int __ID_datasheetColumnDateId = TimeRecordHistorySetup_.datasheetColumnDateId.id;
    private final static int __ID_datasheetColumnHourId = TimeRecordHistorySetup_.datasheetColumnHourId.id;
    private final static int __ID_progressColumnFilterId = TimeRecordHistorySetup_.progressColumnFilterId.id;
    private final static int __ID_updatedAt = TimeRecordHistorySetup_.updatedAt.id;
    private final static int __ID_createdAt = TimeRecordHistorySetup_.createdAt.id;
    private final static int __ID_active = TimeRecordHistorySetup_.active.id;
    private final static int __ID_dirty = TimeRecordHistorySetup_.dirty.id;
    private final static int __ID_pendingDestroy = TimeRecordHistorySetup_.pendingDestroy.id;
    private final static int __ID_syncError = TimeRecordHistorySetup_.syncError.id;
    private final static int __ID_discard = TimeRecordHistorySetup_.discard.id;

    public TimeRecordHistorySetupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TimeRecordHistorySetup_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TimeRecordHistorySetup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(TimeRecordHistorySetup entity) {
        java.util.Date updatedAt = entity.getUpdatedAt();
        // A null date gets property ID 0, an unused slot, so it is not written; getTime() below
        // runs only for non-null dates.
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;

        // The string and byte-array slots are empty because the entity has no such fields. The
        // long slots take the two dates as epoch milliseconds and the id; the three int slots take
        // the template and filter IDs.
        collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, __id7, __id7 != 0 ? updatedAt.getTime() : 0, __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_progressTemplateId, entity.getProgressTemplateId(), __ID_datasheetTemplateId, entity.getDatasheetTemplateId(), __ID_datasheetColumnFilterId, entity.getDatasheetColumnFilterId(),
                0, 0, 0, 0);
        // collect004000 offers four long slots, here taking three int IDs widened to long plus
        // active as 1 or 0. As a middle call, it uses key 0 and flag 0, and its return value is
        // ignored.
        collect004000(cursor, 0, 0,
                __ID_datasheetColumnDateId, entity.getDatasheetColumnDateId(), __ID_datasheetColumnHourId, entity.getDatasheetColumnHourId(), __ID_progressColumnFilterId, entity.getProgressColumnFilterId(), __ID_active, entity.getActive() ? 1 : 0);
        // Flag 2 completes the put with the remaining four booleans; only this call carries
        // get_id() as the key and returns the ID the store used.
        long insertId = collect004000(cursor, entity.get_id(), 2,
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0);
        // When get_id() was 0 the store assigns a new ID; storing it back means a later put of
        // this object updates it instead of inserting a duplicate.
        entity.set_id(insertId);
        return insertId;
    }

    /**
     * TimeRecordHistorySetup_ is expected to expose this factory so the store can create cursors
     * bound to a given transaction.
     */
    static final class Factory implements CursorFactory<TimeRecordHistorySetup> {
        @Override
        public Cursor<TimeRecordHistorySetup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TimeRecordHistorySetupCursor(tx, cursor, boxStore);
        }
    }
}
