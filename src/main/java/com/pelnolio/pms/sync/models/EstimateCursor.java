/*
 * Writes Estimate objects into an ObjectBox store through a native cursor. Each property's numeric
 * id is looked up once from the Estimate_ metadata, and put() uses those ids to pass the entity's
 * values to the native cursor in a fixed run of collect calls. The first call carries
 * PUT_FLAG_FIRST, the middle calls add more values to the same record, and only the last call,
 * flagged PUT_FLAG_COMPLETE, stores the record. That last call returns the key, which is then
 * written back into the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EstimateCursor extends Cursor<Estimate> {
    
    /**
     * Property ids are read once when the class loads, so each put() reuses them instead of
     * querying the Estimate_ metadata again; a put() sends each value paired with one of these
     * ids.
     */
    private final static int __ID_id = Estimate_.id.id;
    private final static int __ID_estimateDate = Estimate_.estimateDate.id;
    private final static int __ID_dateStart = Estimate_.dateStart.id;
    private final static int __ID_title = Estimate_.title.id;
    private final static int __ID_totalApplicationPrice = Estimate_.totalApplicationPrice.id;
    private final static int __ID_totalMaterialsPrice = Estimate_.totalMaterialsPrice.id;
    private final static int __ID_totalEquipmentPrice = Estimate_.totalEquipmentPrice.id;
    private final static int __ID_totalOtherPrice = Estimate_.totalOtherPrice.id;
    private final static int __ID_totalNormHours = Estimate_.totalNormHours.id;
    private final static int __ID_totalTeamTargetHours = Estimate_.totalTeamTargetHours.id;
    private final static int __ID_totalBudgetTargetHours = Estimate_.totalBudgetTargetHours.id;
    private final static int __ID_dateEnd = Estimate_.dateEnd.id;
    private final static int __ID_estimateCost = Estimate_.estimateCost.id;
    private final static int __ID_requestId = Estimate_.requestId.id;
    private final static int __ID_responsibleId = Estimate_.responsibleId.id;
    private final static int __ID_estimateStatusId = Estimate_.estimateStatusId.id;
    private final static int __ID_updatedAt = Estimate_.updatedAt.id;
    private final static int __ID_updatedAtValue = Estimate_.updatedAtValue.id;
    private final static int __ID_createdAt = Estimate_.createdAt.id;
    private final static int __ID_active = Estimate_.active.id;
    private final static int __ID_dirty = Estimate_.dirty.id;
    private final static int __ID_pendingDestroy = Estimate_.pendingDestroy.id;
    private final static int __ID_syncError = Estimate_.syncError.id;
    private final static int __ID_discard = Estimate_.discard.id;
    private final static int __ID_copied = Estimate_.copied.id;
    private final static int __ID_pendingFinalize = Estimate_.pendingFinalize.id;
    private final static int __ID_uuid = Estimate_.uuid.id;
    private final static int __ID_draft = Estimate_.draft.id;
    private final static int __ID_editable = Estimate_.editable.id;
    
    /**
     * Lets the store build an EstimateCursor for a given transaction and native cursor handle, so
     * Estimate boxes get this class rather than a general-purpose cursor.
     */
    static final class Factory implements CursorFactory<Estimate> {
        @Override
        public Cursor<Estimate> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new EstimateCursor(tx, cursor, boxStoreForEntities);
        }
    }
    
    /**
     * Reads the box key from an entity; getId() hands that key to the base Cursor.
     */
    private static final Estimate_.EstimateIdGetter ID_GETTER = Estimate_.__ID_GETTER;
    
    
    /**
     * The native cursor handle and the transaction are owned by the caller; Estimate_.__INSTANCE
     * gives the base class this entity's metadata.
     */
    public EstimateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Estimate_.__INSTANCE, boxStore);
    }
    
    /**
     * Returns the store key, which is separate from the id property that put() writes as a plain
     * int value.
     */
    @Override
    public final long getId(Estimate entity) {
        return ID_GETTER.getId(entity);
    }
    
    /**
     * Values go out in groups sized to each collect method's slots: strings first, then longs,
     * ints and doubles, then flags. Unused slots get id 0 and a null or 0 value so the call fills
     * nothing for them.
     */
    @SuppressWarnings("UnusedAssignment")
    @Override
    public final long put(Estimate entity) {
        String dateStart = entity.getDateStart();
        // A null value is sent with property id 0, so the record leaves that property out rather
        // than storing an empty value.
        int __id4 = dateStart != null ? __ID_dateStart : 0;
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String dateEnd = entity.getDateEnd();
        int __id17 = dateEnd != null ? __ID_dateEnd : 0;
        String uuid = entity.getUuid();
        int __id31 = uuid != null ? __ID_uuid : 0;
        
        // Opens the record with PUT_FLAG_FIRST and key 0; all four slots used here are strings.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id4, dateStart, __id5, title, __id17, dateEnd, __id31,
                uuid);
        
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id22 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        Date estimateDate = entity.getEstimateDate();
        int __id3 = estimateDate != null ? __ID_estimateDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id21 = updatedAt != null ? __ID_updatedAt : 0;
        Integer responsibleId = entity.getResponsibleId();
        int __id12 = responsibleId != null ? __ID_responsibleId : 0;
        Double totalApplicationPrice = entity.getTotalApplicationPrice();
        int __id6 = totalApplicationPrice != null ? __ID_totalApplicationPrice : 0;
        // Dates are stored as epoch milliseconds via getTime(). The ternaries unbox a wrapper only
        // when its id is non-zero, so a null Long, Integer or Double is never unboxed. The
        // entity's id, its requestId and estimateStatusId further down are written on every put,
        // whatever their value.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id22, __id22 != 0 ? updatedAtValue : 0,
                __id3, __id3 != 0 ? estimateDate.getTime() : 0, __id21, __id21 != 0 ? updatedAt.getTime() : 0, __ID_id,
                entity.getId(), __ID_requestId, entity.getRequestId(), __id12, __id12 != 0 ? responsibleId : 0, 0, 0,
                __id6, __id6 != 0 ? totalApplicationPrice : 0);
        
        Date createdAt = entity.getCreatedAt();
        int __id20 = createdAt != null ? __ID_createdAt : 0;
        Double totalMaterialsPrice = entity.getTotalMaterialsPrice();
        int __id7 = totalMaterialsPrice != null ? __ID_totalMaterialsPrice : 0;
        Double totalEquipmentPrice = entity.getTotalEquipmentPrice();
        int __id8 = totalEquipmentPrice != null ? __ID_totalEquipmentPrice : 0;
        Double totalOtherPrice = entity.getTotalOtherPrice();
        int __id9 = totalOtherPrice != null ? __ID_totalOtherPrice : 0;
        collect002033(this.cursor, 0, 0, __id20, __id20 != 0 ? createdAt.getTime() : 0, __ID_estimateStatusId, entity.getEstimateStatusId(), 0, 0, 0, 0, 0, 0,
                __id7, __id7 != 0 ? totalMaterialsPrice : 0, __id8, __id8 != 0 ? totalEquipmentPrice : 0,
                __id9, __id9 != 0 ? totalOtherPrice : 0);
        
        Double totalNormHours = entity.getTotalNormHours();
        int __id10 = totalNormHours != null ? __ID_totalNormHours : 0;
        // Booleans are stored as 1 or 0; these flags are written on every put, not only when true.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard,
                entity.getDiscard() ? 1 : 0, __ID_copied, entity.getCopied() ? 1 : 0, 0, 0, __id10, __id10 != 0 ? totalNormHours : 0);
        
        Double totalTeamTargetHours = entity.getTotalTeamTargetHours();
        int __id13 = totalTeamTargetHours != null ? __ID_totalTeamTargetHours : 0;
        Double totalBudgetTargetHours = entity.getTotalBudgetTargetHours();
        int __id14 = totalBudgetTargetHours != null ? __ID_totalBudgetTargetHours : 0;
        Double estimateCost = entity.getEstimateCost();
        int __id16 = estimateCost != null ? __ID_estimateCost : 0;
        // The float slots stay at id 0 because no Estimate property in this put is a float.
        collect002033(this.cursor, 0, 0, __ID_pendingFinalize, entity.getPendingFinalize() ? 1 : 0, __ID_draft,
                entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 0, 0,
                __id13, __id13 != 0 ? totalTeamTargetHours : 0, __id14, __id14 != 0 ? totalBudgetTargetHours : 0,
                __id16, __id16 != 0 ? estimateCost : 0);
        
        // Passes the entity's current key with PUT_FLAG_COMPLETE, which stores the collected
        // record and returns its key. With key 0 the store assigns a new one, for example 7; a
        // non-zero key overwrites the record with that key.
        long insertedId = collect004000(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_editable,
                entity.getEditable() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned key back means a second put of the same object, for example with
        // key 7, updates that record instead of adding another.
        entity.set_id(insertedId);
        return insertedId;
    }
}
