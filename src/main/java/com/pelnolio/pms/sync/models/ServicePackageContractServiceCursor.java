/*
 * Writes ServicePackageContractService entities into their ObjectBox box. put spreads the entity's
 * values over two native collect calls. The first, flagged PUT_FLAG_FIRST, carries the dates, the
 * int fields and factor. The second, flagged PUT_FLAG_COMPLETE, carries the remaining flags,
 * commits the row and returns its key. Column ids come from the ServicePackageContractService_
 * properties, and instances come from the nested Factory that the descriptor exposes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor of entity "ServicePackageContractService". Do not instantiate directly - use {@link ServicePackageContractService_#__CURSOR_FACTORY} instead.
 */
public final class ServicePackageContractServiceCursor extends Cursor<ServicePackageContractService> {

    private static final ServicePackageContractService_.ServicePackageContractServiceIdGetter ID_GETTER = ServicePackageContractService_.__ID_GETTER;

    private static final int __ID_id = ServicePackageContractService_.id.id;
    private static final int __ID_servicePackageId = ServicePackageContractService_.servicePackageId.id;
    private static final int __ID_contractServiceId = ServicePackageContractService_.contractServiceId.id;
    private static final int __ID_factor = ServicePackageContractService_.factor.id;
    private static final int __ID_updatedAt = ServicePackageContractService_.updatedAt.id;
    private static final int __ID_createdAt = ServicePackageContractService_.createdAt.id;
    private static final int __ID_active = ServicePackageContractService_.active.id;
    private static final int __ID_dirty = ServicePackageContractService_.dirty.id;
    private static final int __ID_pendingDestroy = ServicePackageContractService_.pendingDestroy.id;
    private static final int __ID_syncError = ServicePackageContractService_.syncError.id;
    private static final int __ID_discard = ServicePackageContractService_.discard.id;

    public ServicePackageContractServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServicePackageContractService_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ServicePackageContractService entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its ObjectBox box making it persistent.
     *
     * @param entity the object to put.
     * @return the new entity ID.
     */
    @Override
    public final long put(ServicePackageContractService entity) {
        // A null Date gets column id 0, which leaves its slot unused so nothing is written for it.
        // Otherwise the date is written as epoch milliseconds from getTime().
        Date updatedAt = entity.getUpdatedAt();
        int __id8 = updatedAt != null ? __ID_updatedAt  : 0;
        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt  : 0;

        // The slots run as three strings, one byte array, three longs, three ints, one float and
        // one double. The string, byte array and float slots are unused. The int id rides in the
        // third long slot, servicePackageId, contractServiceId and active fill the ints, and
        // factor takes the double. The key argument is 0 because only the completing call reads
        // it.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? updatedAt.getTime() : 0,
                __id9, __id9 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_servicePackageId, entity.getServicePackageId(),
                __ID_contractServiceId, entity.getContractServiceId(),
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0,
                __ID_factor, entity.getFactor());

        // The four flags go in as 1 or 0 through long slots, since there is no boolean slot. A
        // current _id of 0 asks ObjectBox for a new key; a non-zero _id overwrites that row.
        long __insertedKey = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0);
        // Writing the key back makes a later put of the same object update its row instead of
        // adding a second one.
        entity.set_id(__insertedKey);
        return __insertedKey;
    }

    static final class Factory implements CursorFactory<ServicePackageContractService> {
        @Override
        public Cursor<ServicePackageContractService> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ServicePackageContractServiceCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
