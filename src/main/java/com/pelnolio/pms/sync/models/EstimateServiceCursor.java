/*
 * Writes EstimateService objects into an ObjectBox store. put() sends the entity's values to the
 * native cursor in a fixed run of collect calls, from PUT_FLAG_FIRST through PUT_FLAG_COMPLETE.
 * The map and list properties first pass through converters held by this cursor, and the results
 * go into string slots. The last call returns the stored key, and put() writes it back into the
 * entity and returns it.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class EstimateServiceCursor extends Cursor<EstimateService> {
    
    /**
     * Property ids come from the EstimateService_ metadata when the class loads; each put() sends
     * every value paired with one of them.
     */
    private final static int __ID_id = EstimateService_.id.id;
    private final static int __ID_estimateId = EstimateService_.estimateId.id;
    private final static int __ID_number = EstimateService_.number.id;
    private final static int __ID_disciplineId = EstimateService_.disciplineId.id;
    private final static int __ID_contractServiceId = EstimateService_.contractServiceId.id;
    private final static int __ID_servicePriceId = EstimateService_.servicePriceId.id;
    private final static int __ID_scopeId = EstimateService_.scopeId.id;
    private final static int __ID_description = EstimateService_.description.id;
    private final static int __ID_quantity = EstimateService_.quantity.id;
    private final static int __ID_normHours = EstimateService_.normHours.id;
    private final static int __ID_budgetTargetHours = EstimateService_.budgetTargetHours.id;
    private final static int __ID_teamTargetHours = EstimateService_.teamTargetHours.id;
    private final static int __ID_servicePackageId = EstimateService_.servicePackageId.id;
    private final static int __ID_factor = EstimateService_.factor.id;
    private final static int __ID_crews = EstimateService_.crews.id;
    private final static int __ID_crewSize = EstimateService_.crewSize.id;
    private final static int __ID_workingHours = EstimateService_.workingHours.id;
    private final static int __ID_weight = EstimateService_.weight.id;
    private final static int __ID_latitude = EstimateService_.latitude.id;
    private final static int __ID_longitude = EstimateService_.longitude.id;
    private final static int __ID_observation = EstimateService_.observation.id;
    private final static int __ID_uuid = EstimateService_.uuid.id;
    private final static int __ID_eavTemplateId = EstimateService_.eavTemplateId.id;
    private final static int __ID_updatedAt = EstimateService_.updatedAt.id;
    private final static int __ID_createdAt = EstimateService_.createdAt.id;
    private final static int __ID_active = EstimateService_.active.id;
    private final static int __ID_dirty = EstimateService_.dirty.id;
    private final static int __ID_pendingDestroy = EstimateService_.pendingDestroy.id;
    private final static int __ID_syncError = EstimateService_.syncError.id;
    private final static int __ID_discard = EstimateService_.discard.id;
    private final static int __ID_pendingComplete = EstimateService_.pendingComplete.id;
    private final static int __ID_pendingApprove = EstimateService_.pendingApprove.id;
    private final static int __ID_pendingReject = EstimateService_.pendingReject.id;
    private final static int __ID_flexibleColumns = EstimateService_.flexibleColumns.id;
    private final static int __ID_flexibleComments = EstimateService_.flexibleComments.id;
    private final static int __ID_attachments = EstimateService_.attachments.id;
    private final static int __ID_isCommentable = EstimateService_.isCommentable.id;
    private final static int __ID_editable = EstimateService_.editable.id;
    private final static int __ID_copied = EstimateService_.copied.id;
    private final static int __ID_draft = EstimateService_.draft.id;
    
    /**
     * Gives the store an EstimateServiceCursor for each transaction that works on EstimateService
     * boxes.
     */
    static final class Factory implements CursorFactory<EstimateService> {
        @Override
        public Cursor<EstimateService> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new EstimateServiceCursor(tx, cursor, boxStoreForEntities);
        }
    }
    
    /**
     * Reads the store key from an entity for getId().
     */
    private static final EstimateService_.EstimateServiceIdGetter ID_GETTER = EstimateService_.__ID_GETTER;
    
    /**
     * Each cursor has its own converter objects, so the three convertible properties are turned
     * into stored values by these same instances for every put through this cursor.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();
    
    
    /**
     * Passes the transaction, native handle and EstimateService_ metadata to the base class.
     */
    public EstimateServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EstimateService_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(EstimateService entity) {
        return ID_GETTER.getId(entity);
    }
    
    /**
     * The order of the collect calls matters: the native cursor adds each call's values to one
     * pending record, and nothing is stored until the final call.
     */
    @SuppressWarnings("UnusedAssignment")
    @Override
    public final long put(EstimateService entity) {
        String description = entity.getDescription();
        int __id9 = description != null ? __ID_description : 0;
        String observation = entity.getObservation();
        int __id16 = observation != null ? __ID_observation : 0;
        String uuid = entity.getUuid();
        int __id17 = uuid != null ? __ID_uuid : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        // A null map gets id 0, so the converter is never called with null.
        int __id23 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        // The flexibleColumns map goes through its converter and lands in the fourth string slot
        // of the call that opens the record.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id9, description, __id16 ,observation, __id17, uuid, __id23,
                flexibleColumns != null ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null);
        
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id24 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id25 = attachments != null ? __ID_attachments : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id21 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id20 = createdAt != null ? __ID_createdAt : 0;
        Integer number = entity.getNumber();
        int __id3 = number != null ? __ID_number : 0;
        Double quantity = entity.getQuantity();
        int __id11 = quantity != null ? __ID_quantity : 0;
        // flexibleComments and attachments are converted like flexibleColumns and use the string
        // slots. The dates become epoch milliseconds. A null number or quantity goes out with id 0
        // and value 0, so the wrapper is never unboxed.
        collect313311(this.cursor, 0, 0, __id24, flexibleComments != null ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
                __id25, attachments != null ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                0, null, 0, null, __id21, __id21 != 0 ? updatedAt.getTime() : 0,
                __id20, __id20 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_estimateId, entity.getEstimateId(), __id3, __id3 != 0 ? number : 0, __ID_disciplineId, entity.getDisciplineId(),
                0, 0, __id11, __id11 != 0 ? quantity : 0);
        
        Integer servicePriceId = entity.getServicePriceId();
        int __id6 = servicePriceId != null ? __ID_servicePriceId : 0;
        Integer servicePackageId = entity.getServicePackageId();
        int __id14 = servicePackageId != null ? __ID_servicePackageId : 0;
        Integer crews = entity.getCrews();
        int __id18 = crews != null ? __ID_crews : 0;
        Integer crewSize = entity.getCrewSize();
        int __id19 = crewSize != null ? __ID_crewSize : 0;
        Double normHours = entity.getNormHours();
        int __id10 = normHours != null ? __ID_normHours : 0;
        // contractServiceId and scopeId are written every time, while the nullable Integer ids and
        // counts are skipped when null.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_contractServiceId, entity.getContractServiceId(),
                __id6, __id6 != 0 ? servicePriceId : 0, __ID_scopeId, entity.getScopeId(), __id14, __id14 != 0 ? servicePackageId : 0, __id18, __id18 != 0 ? crews : 0, __id19, __id19 != 0 ? crewSize : 0, 0, 0, __id10, __id10 != 0 ? normHours : 0);
        
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id30 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Double budgetTargetHours = entity.getBudgetTargetHours();
        int __id8 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;
        // The sync flags active, dirty, pendingDestroy, syncError and discard are stored as 1 or 0
        // on every put.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id30, __id30 != 0 ? eavTemplateId : 0,
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy,
                entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, __id8, __id8 != 0 ? budgetTargetHours : 0);
    
        Double teamTargetHours = entity.getTeamTargetHours();
        int __id13 = teamTargetHours != null ? __ID_teamTargetHours : 0;
        Double workingHours = entity.getWorkingHours();
        int __id22 = workingHours != null ? __ID_workingHours : 0;
        // factor is passed without a null check, unlike the other doubles in this call, so it is
        // written on every put.
        collect002033(this.cursor, 0, 0, __ID_pendingComplete, entity.getPendingComplete() ? 1 : 0, __ID_pendingApprove, entity.getPendingApprove() ? 1 : 0,0, 0,0, 0,0, 0,
                __id13, __id13 != 0 ? teamTargetHours : 0, __ID_factor, entity.getFactor(), __id22, __id22 != 0 ? workingHours : 0);
        
        Double weight = entity.getWeight();
        int __id15 = weight != null ? __ID_weight : 0;
        // This call carries the last five boolean flags as 1 or 0, plus the weight double.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_pendingReject, entity.getPendingReject() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0, __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, __id15, __id15 != 0 ? weight : 0);
        
        Double latitude = entity.getLatitude();
        int __id11b = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __id12b = longitude != null ? __ID_longitude : 0;
        
        // Closes the record with the entity's key and PUT_FLAG_COMPLETE. Only the latitude and
        // longitude slots are filled here, each skipped when null. A key of 0 makes the store
        // assign a new key.
        long insertedId = collect002033(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, __id11b, __id11b != 0 ? latitude : 0, __id12b, __id12b != 0 ? longitude : 0, 0, 0);
        // Storing the returned key on the entity means the next put of this object updates the
        // same record.
        entity.set_id(insertedId);
        return insertedId;
    }
}
