/*
 * Writes RequestStatus entities into the ObjectBox store in two collect calls. The first call,
 * flagged 1, carries the two strings, the two dates as milliseconds, the id and three flags. The
 * second, flagged 2, carries the last two flags and the _id key and returns the stored key, which
 * put writes back with set_id. Factory lets the store create this cursor per transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for RequestStatus.
 */
@SuppressWarnings("unchecked")
public final class RequestStatusCursor extends Cursor<RequestStatus> {

    /**
     * Key reader from RequestStatus_, which returns get_id, so the key is the _id field and not
     * the id property.
     */
    private static final RequestStatus_.RequestStatusIdGetter ID_GETTER = RequestStatus_.__ID_GETTER;
    private static final int __ID_id = RequestStatus_.id.id;
    private static final int __ID_description = RequestStatus_.description.id;
    private static final int __ID_i18nId = RequestStatus_.i18nId.id;
    private static final int __ID_updatedAt = RequestStatus_.updatedAt.id;
    private static final int __ID_createdAt = RequestStatus_.createdAt.id;
    private static final int __ID_active = RequestStatus_.active.id;
    private static final int __ID_dirty = RequestStatus_.dirty.id;
    private static final int __ID_pendingDestroy = RequestStatus_.pendingDestroy.id;
    private static final int __ID_syncError = RequestStatus_.syncError.id;
    private static final int __ID_discard = RequestStatus_.discard.id;

    public RequestStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RequestStatus_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RequestStatus entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A null description, i18nId, updatedAt or createdAt sends property id 0, so its slot is
     * skipped, while id and the flags are always written. With a null i18nId and a createdAt of
     * 2000 ms, the first call gets __id3 = 0 and the long 2000 under __ID_createdAt.
     */
    @Override
    public final long put(RequestStatus entity) {
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        collect313311(cursor, 0, 1,
                __id2, description,
                __id3, i18nId,
                0, null,
                0, null,
                __id4, updatedAt != null ? updatedAt.getTime() : 0,
                __id5, createdAt != null ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0,
                0, 0);
        // The closing call: a get_id() of 0 makes the store assign a new key, and setting it back
        // makes the next put update this object instead of inserting another.
        long __insertedId = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
        entity.set_id(__insertedId);
        return __insertedId;
    }

    static final class Factory implements CursorFactory<RequestStatus> {
        @Override
        public Cursor<RequestStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RequestStatusCursor(tx, cursor, boxStore);
        }
    }
}
