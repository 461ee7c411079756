/*
 * Writes a ProgressService entity into an ObjectBox store by turning each property into the typed
 * collect calls of the ObjectBox Cursor base class. Property ids are read once from the
 * ProgressService_ metadata into static fields. put then sends the entity's values through a fixed
 * series of collect calls: the first is flagged to begin the record, and the last is flagged to
 * complete it under the object key, which is written back to the entity. Lists and maps pass
 * through converter instances, dates become epoch milliseconds and booleans become 1 or 0. The
 * nested Factory lets the store build this cursor for a transaction.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.ForecastedDataConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cursor for entity "ProgressService".
 */
public final class ProgressServiceCursor extends Cursor<ProgressService> {
/**
 * Builds a new cursor for a given transaction and native cursor handle; each call creates a fresh
 * instance, so the converter fields below are not shared between cursors made here.
 */
static final class Factory implements CursorFactory<ProgressService> {
    @Override
    public Cursor<ProgressService> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        return new ProgressServiceCursor(tx, cursor, boxStoreForEntities);
    }
}

/**
 * Key accessor taken from the metadata class; getId delegates to it instead of reading the entity
 * itself.
 */
private static final ProgressService_.ProgressServiceIdGetter ID_GETTER = ProgressService_.__ID_GETTER;

/**
 * Numeric property ids cached once from the entity metadata; put passes them so the native side
 * knows which column each value fills, and an id of 0 in any slot marks that slot as unused.
 */
private final static int __ID_id = ProgressService_.id.id;
private final static int __ID_progressId = ProgressService_.progressId.id;
private final static int __ID_progressServiceStatusId = ProgressService_.progressServiceStatusId.id;
private final static int __ID_number = ProgressService_.number.id;
private final static int __ID_disciplineId = ProgressService_.disciplineId.id;
private final static int __ID_estimateServiceId = ProgressService_.estimateServiceId.id;
private final static int __ID_contractServiceId = ProgressService_.contractServiceId.id;
private final static int __ID_servicePriceId = ProgressService_.servicePriceId.id;
private final static int __ID_responsibleId = ProgressService_.responsibleId.id;
private final static int __ID_description = ProgressService_.description.id;
private final static int __ID_applicationPrice = ProgressService_.applicationPrice.id;
private final static int __ID_materialsPrice = ProgressService_.materialsPrice.id;
private final static int __ID_equipmentPrice = ProgressService_.equipmentPrice.id;
private final static int __ID_otherPrice = ProgressService_.otherPrice.id;
private final static int __ID_normHours = ProgressService_.normHours.id;
private final static int __ID_teamTargetHours = ProgressService_.teamTargetHours.id;
private final static int __ID_budgetTargetHours = ProgressService_.budgetTargetHours.id;
private final static int __ID_quantity = ProgressService_.quantity.id;
private final static int __ID_eavTemplateId = ProgressService_.eavTemplateId.id;
private final static int __ID_servicePackageId = ProgressService_.servicePackageId.id;
private final static int __ID_factor = ProgressService_.factor.id;
private final static int __ID_crews = ProgressService_.crews.id;
private final static int __ID_crewSize = ProgressService_.crewSize.id;
private final static int __ID_workingHours = ProgressService_.workingHours.id;
private final static int __ID_startDate = ProgressService_.startDate.id;
private final static int __ID_endDate = ProgressService_.endDate.id;
private final static int __ID_updatedAt = ProgressService_.updatedAt.id;
private final static int __ID_createdAt = ProgressService_.createdAt.id;
private final static int __ID_active = ProgressService_.active.id;
private final static int __ID_dirty = ProgressService_.dirty.id;
private final static int __ID_pendingDestroy = ProgressService_.pendingDestroy.id;
private final static int __ID_syncError = ProgressService_.syncError.id;
private final static int __ID_discard = ProgressService_.discard.id;
private final static int __ID_pendingComplete = ProgressService_.pendingComplete.id;
private final static int __ID_pendingCancel = ProgressService_.pendingCancel.id;
private final static int __ID_forecastByDate = ProgressService_.forecastByDate.id;
private final static int __ID_flexibleColumns = ProgressService_.flexibleColumns.id;
private final static int __ID_flexibleComments = ProgressService_.flexibleComments.id;
private final static int __ID_attachments = ProgressService_.attachments.id;
private final static int __ID_isCommentable = ProgressService_.isCommentable.id;
private final static int __ID_editable = ProgressService_.editable.id;
private final static int __ID_copied = ProgressService_.copied.id;
private final static int __ID_uuid = ProgressService_.uuid.id;
private final static int __ID_searchParam = ProgressService_.searchParam.id;
private final static int __ID_historyName = ProgressService_.historyName.id;
private final static int __ID_draft = ProgressService_.draft.id;

/**
 * Converters that turn the list and map properties into values placed in string slots by put; as
 * instance fields they belong to this one cursor.
 */
private final ForecastedDataConverter forecastByDateConverter = new ForecastedDataConverter();
private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

/**
 * Binds the cursor to its transaction and native handle and supplies the entity metadata instance
 * the base class works with.
 */
public ProgressServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProgressService_.__INSTANCE, boxStore);
}

/**
 * Returns the key through the metadata accessor; note that put stores entity.getId() as an
 * ordinary int column and uses get_id() separately as the record key.
 */
@Override
public final long getId(ProgressService entity) {
    return ID_GETTER.getId(entity);
}

/**
 * Stores the entity and returns its object key. Each nullable value travels with its property id
 * only when it is non-null; otherwise the id becomes 0 and a placeholder is sent, so that property
 * is left unset. For example, a null description makes __id1 0, and the first string slot is
 * ignored. Values are spread over several calls because each collect variant has a fixed count of
 * string, byte-array, long, int, float and double slots.
 */
@Override
public final long put(ProgressService entity) {
    String description = entity.getDescription();
    int __id1 = description != null ? __ID_description : 0;
    List<ForecastedData> forecastByDate = entity.getForecastByDate();
    int __id2 = forecastByDate != null ? __ID_forecastByDate : 0;
    Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
    int __id3 = flexibleColumns != null ? __ID_flexibleColumns : 0;
    Map<String, String> flexibleComments = entity.getFlexibleComments();
    int __id4 = flexibleComments != null ? __ID_flexibleComments : 0;

    // First batch, flag 1 begins a new record: description plus the converted forecast, flexible
    // columns and flexible comments in the four string slots. Each converter runs only after its
    // null check, so it never receives null here.
    collect400000(cursor, 0, 1, __id1, description, __id2, __id2 != 0 ? forecastByDateConverter.convertToDatabaseValue(forecastByDate) : null, __id3, __id3 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null, __id4, __id4 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null);
    List<Attachment> attachments = entity.getAttachments();
    int __id5 = attachments != null ? __ID_attachments : 0;
    String uuid = entity.getUuid();
    int __id6 = uuid != null ? __ID_uuid : 0;
    String searchParam = entity.getSearchParam();
    int __id7 = searchParam != null ? __ID_searchParam : 0;
    String historyName = entity.getHistoryName();
    int __id8 = historyName != null ? __ID_historyName : 0;

    // Flags 0 add to the record already begun: converted attachments, uuid, searchParam and
    // historyName fill the four string slots.
    collect400000(cursor, 0, 0, __id5, __id5 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null, __id6, uuid, __id7, searchParam, __id8, historyName);
    Date startDate = entity.getStartDate();
    int __id9 = startDate != null ? __ID_startDate : 0;
    Date endDate = entity.getEndDate();
    int __id10 = endDate != null ? __ID_endDate : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id11 = updatedAt != null ? __ID_updatedAt : 0;

    // String and byte-array slots stay empty; the three long slots carry the dates as epoch
    // milliseconds (0 under id 0 when null), id, progressId and status id fill the int slots, the
    // float slot is unused and applicationPrice takes the double.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
        __id9, __id9 != 0 ? startDate.getTime() : 0, __id10, __id10 != 0 ? endDate.getTime() : 0, __id11, __id11 != 0 ? updatedAt.getTime() : 0, __ID_id, entity.getId(), __ID_progressId, entity.getProgressId(), __ID_progressServiceStatusId, entity.getProgressServiceStatusId(), 0, 0, __ID_applicationPrice, entity.getApplicationPrice());

    Date createdAt = entity.getCreatedAt();
    int __id12 = createdAt != null ? __ID_createdAt : 0;
    Integer number = entity.getNumber();
    int __id13 = number != null ? __ID_number : 0;
    Integer estimateServiceId = entity.getEstimateServiceId();
    int __id14 = estimateServiceId != null ? __ID_estimateServiceId : 0;

    // createdAt, number and disciplineId fill the long slots; a null Integer is unboxed only after
    // its check, so a null number sends 0 under id 0 instead of throwing. The int slots hold
    // estimateServiceId, contractServiceId and servicePriceId.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
        __id12, __id12 != 0 ? createdAt.getTime() : 0, __id13, __id13 != 0 ? number : 0, __ID_disciplineId, entity.getDisciplineId(), __id14, __id14 != 0 ? estimateServiceId : 0, __ID_contractServiceId, entity.getContractServiceId(), __ID_servicePriceId, entity.getServicePriceId(), 0, 0, __ID_materialsPrice, entity.getMaterialsPrice());

    Integer responsibleId = entity.getResponsibleId();
    int __id15 = responsibleId != null ? __ID_responsibleId : 0;
    Integer eavTemplateId = entity.getEavTemplateId();
    int __id16 = eavTemplateId != null ? __ID_eavTemplateId : 0;
    Integer servicePackageId = entity.getServicePackageId();
    int __id17 = servicePackageId != null ? __ID_servicePackageId : 0;

    // The three nullable ids take the long slots, while crews, crewSize and active (as 1 or 0)
    // take the int slots, and equipmentPrice is the double.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
        __id15, __id15 != 0 ? responsibleId : 0, __id16, __id16 != 0 ? eavTemplateId : 0, __id17, __id17 != 0 ? servicePackageId : 0, __ID_crews, entity.getCrews(), __ID_crewSize, entity.getCrewSize(), __ID_active, entity.getActive() ? 1 : 0, 0, 0, __ID_equipmentPrice, entity.getEquipmentPrice());

    // Variant with two long and three double slots, its three float slots passed as zero ids:
    // dirty and pendingDestroy as 1/0 longs, then otherPrice, normHours and teamTargetHours.
    collect002033(cursor, 0, 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0, 0, 0, __ID_otherPrice, entity.getOtherPrice(), __ID_normHours, entity.getNormHours(), __ID_teamTargetHours, entity.getTeamTargetHours());
    // Six more boolean flags fill both the long and the int slots as 1 or 0; budgetTargetHours
    // takes the double slot.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_pendingComplete, entity.getPendingComplete() ? 1 : 0, __ID_pendingCancel, entity.getPendingCancel() ? 1 : 0, __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0, 0, 0, __ID_budgetTargetHours, entity.getBudgetTargetHours());
    // Final call passes the entity's current key and flag 2 to complete the record; a key of 0
    // asks ObjectBox to assign a new one, and the key used is returned.
    long __id = collect002033(cursor, entity.get_id(), 2, __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 0, 0, __ID_quantity, entity.getQuantity(), __ID_factor, entity.getFactor(), __ID_workingHours, entity.getWorkingHours());
    // Writing the key back means a later put of the same object updates this record instead of
    // inserting another.
    entity.set_id(__id);
    return __id;
}
}
