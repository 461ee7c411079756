/*
 * Stores Subproject objects through a native ObjectBox cursor. put() spreads the fifteen data
 * fields over three collect calls. The first call, with flag 1, writes all four strings and opens
 * the put; the second, with flag 0, adds the dates and the four numeric IDs; the third, with flag
 * 2, adds the booleans, passes the _id key and returns the stored ID, which is written back onto
 * the object. The Factory builds a cursor bound to a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SubprojectCursor extends Cursor<Subproject> {
    private static final Subproject_.SubprojectIdGetter ID_GETTER = Subproject_.__ID_GETTER;

    private final static int __ID_id = Subproject_.id.id;
    private final static int __ID_description = Subproject_.description.id;
    private final static int __ID_projectId = Subproject_.projectId.id;
    private final static int __ID_scopeDetailId = Subproject_.scopeDetailId.id;
    private final static int __ID_omrScope = Subproject_.omrScope.id;
    private final static int __ID_progressType = Subproject_.progressType.id;
    private final static int __ID_updatedAt = Subproject_.updatedAt.id;
    private final static int __ID_createdAt = Subproject_.createdAt.id;
    private final static int __ID_scopeSchedule = Subproject_.scopeSchedule.id;
    private final static int __ID_progressSchedule = Subproject_.progressSchedule.id;
    private final static int __ID_active = Subproject_.active.id;
    private final static int __ID_dirty = Subproject_.dirty.id;
    private final static int __ID_pendingDestroy = Subproject_.pendingDestroy.id;
    private final static int __ID_syncError = Subproject_.syncError.id;
    private final static int __ID_discard = Subproject_.discard.id;

    public SubprojectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Subproject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Subproject entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Subproject entity) {
        String description = entity.getDescription();
        // A null string gets property ID 0, which leaves its slot unused, so nulls are skipped
        // rather than written.
        int __id2 = description != null ? __ID_description : 0;
        String progressType = entity.getProgressType();
        int __id6 = progressType != null ? __ID_progressType : 0;
        String scopeSchedule = entity.getScopeSchedule();
        int __id9 = scopeSchedule != null ? __ID_scopeSchedule : 0;
        String progressSchedule = entity.getProgressSchedule();
        int __id10 = progressSchedule != null ? __ID_progressSchedule : 0;

        // collect400000 has four string slots, enough for description, progressType, scopeSchedule
        // and progressSchedule in one call. Key 0 is passed because the put is not complete yet.
        collect400000(cursor, 0, 1, __id2, description, __id6, progressType,__id9, scopeSchedule, __id10, progressSchedule);
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        Integer scopeDetailId = entity.getScopeDetailId();
        // scopeDetailId and omrScope are nullable Integer. The guarded ternaries below unbox them
        // only when present, so a null is skipped instead of throwing NullPointerException during
        // unboxing.
        int __id4 = scopeDetailId != null ? __ID_scopeDetailId : 0;
        Integer omrScope = entity.getOmrScope();
        int __id5 = omrScope != null ? __ID_omrScope : 0;

        // The string slots are all empty here because the strings went in above. Dates are stored
        // as epoch milliseconds; id and projectId go in the long slots, and the two nullable
        // integers go in the int slots.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id7, __id7 != 0 ? updatedAt.getTime() : 0, __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_projectId, entity.getProjectId(), __id4, __id4 != 0 ? scopeDetailId : 0, __id5, __id5 != 0 ? omrScope : 0,
                0, 0, 0, 0);
        // The five booleans, sent as 1 or 0, fill the three long slots and two of the int slots.
        // Flag 2 completes the put with key get_id() and yields the stored ID.
        long insertId = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // When get_id() was 0 the store assigns a new ID; writing it back makes the next put of
        // this object an update.
        entity.set_id(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<Subproject> {
        @Override
        public Cursor<Subproject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubprojectCursor(tx, cursor, boxStore);
        }
    }
}
