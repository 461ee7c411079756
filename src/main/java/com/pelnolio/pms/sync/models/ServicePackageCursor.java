/*
 * Writes ServicePackage entities into their ObjectBox box. put collects every column over two
 * native calls: the first, flagged PUT_FLAG_FIRST, carries the description, the dates and the int
 * fields. The second, flagged PUT_FLAG_COMPLETE, carries the five flags, commits the row and
 * returns its key. Nullable values get column id 0 so they are skipped. Cursors come from the
 * nested Factory that ServicePackage_ exposes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor of entity "ServicePackage". Do not instantiate directly - use {@link ServicePackage_#__CURSOR_FACTORY} instead.
 */
public final class ServicePackageCursor extends Cursor<ServicePackage> {

    private static final ServicePackage_.ServicePackageIdGetter ID_GETTER = ServicePackage_.__ID_GETTER;

    private static final int __ID_id = ServicePackage_.id.id;
    private static final int __ID_description = ServicePackage_.description.id;
    private static final int __ID_responsibleId = ServicePackage_.responsibleId.id;
    private static final int __ID_projectContractId = ServicePackage_.projectContractId.id;
    private static final int __ID_disciplineId = ServicePackage_.disciplineId.id;
    private static final int __ID_updatedAt = ServicePackage_.updatedAt.id;
    private static final int __ID_createdAt = ServicePackage_.createdAt.id;
    private static final int __ID_active = ServicePackage_.active.id;
    private static final int __ID_dirty = ServicePackage_.dirty.id;
    private static final int __ID_pendingDestroy = ServicePackage_.pendingDestroy.id;
    private static final int __ID_syncError = ServicePackage_.syncError.id;
    private static final int __ID_discard = ServicePackage_.discard.id;

    public ServicePackageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServicePackage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ServicePackage entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its ObjectBox box making it persistent.
     *
     * @param entity the object to put.
     * @return the new entity ID.
     */
    @Override
    public final long put(ServicePackage entity) {
        // For each nullable value a column id of 0 means "not written"; a non-zero id tells the
        // native side to store the value in that column.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt  : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt  : 0;
        // responsibleId is unboxed only when it is non-null, because the conditional picks 0
        // otherwise, so a null never throws here.
        Integer responsibleId = entity.getResponsibleId();
        int __id13 = responsibleId != null ? __ID_responsibleId : 0;

        // Slot layout: description is the first of three strings, the dates and the int id fill
        // the three longs, responsibleId, projectContractId and disciplineId fill the three ints,
        // and the float and double slots are unused. The key argument is 0 because only the
        // completing call uses it.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? updatedAt.getTime() : 0,
                __id7, __id7 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id13, __id13 != 0 ? responsibleId : 0,
                __ID_projectContractId, entity.getProjectContractId(),
                __ID_disciplineId, entity.getDisciplineId(),
                0, 0,
                0, 0);

        // active, dirty and pendingDestroy take the long slots and syncError and discard two int
        // slots, each as 1 or 0. A current _id of 0 gets a new key; a non-zero _id replaces that
        // row.
        long __insertedKey = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Storing the returned key on the entity makes a repeated put update the same row.
        entity.set_id(__insertedKey);
        return __insertedKey;
    }

    static final class Factory implements CursorFactory<ServicePackage> {
        @Override
        public Cursor<ServicePackage> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ServicePackageCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
