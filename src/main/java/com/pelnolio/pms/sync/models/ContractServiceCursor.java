/*
 * Writes ContractService entities into the store for the ObjectBox cursor API. put reads each
 * field from the entity and converts maps and lists to strings through the converter fields. It
 * then passes everything as property-id/value pairs over five collect calls, which must run as one
 * sequence: the first call is flagged PUT_FLAG_FIRST and the last is flagged PUT_FLAG_COMPLETE.
 * Property ids are copied once from ContractService_, and ids are read and written through the _id
 * field, not the id field.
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

/**
 * Cursor class for {@link ContractService}. Used for transactions and queries.
 */
public final class ContractServiceCursor extends Cursor<ContractService> {
    /**
     * Handed out through ContractService_.__CURSOR_FACTORY so the store can build a cursor bound
     * to a transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<ContractService> {
        @Override
        public Cursor<ContractService> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ContractServiceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with ContractService_ so getId and the entity info read the same key, which is _id.
     */
    private static final ContractService_.ContractServiceIdGetter ID_GETTER = ContractService_.__ID_GETTER;

    /**
     * Each constant holds the model id of a property (the third constructor argument in
     * ContractService_), not its position; uuid, for example, is at position 17 but resolves to
     * 27.
     */
    private static final int __ID_id = ContractService_.id.id;
    private static final int __ID_description = ContractService_.description.id;
    private static final int __ID_unitId = ContractService_.unitId.id;
    private static final int __ID_projectContractId = ContractService_.projectContractId.id;
    private static final int __ID_disciplineId = ContractService_.disciplineId.id;
    private static final int __ID_amount = ContractService_.amount.id;
    private static final int __ID_normHours = ContractService_.normHours.id;
    private static final int __ID_teamTargetHours = ContractService_.teamTargetHours.id;
    private static final int __ID_budgetTargetHours = ContractService_.budgetTargetHours.id;
    private static final int __ID_eavTemplateId = ContractService_.eavTemplateId.id;
    private static final int __ID_updatedAt = ContractService_.updatedAt.id;
    private static final int __ID_createdAt = ContractService_.createdAt.id;
    private static final int __ID_active = ContractService_.active.id;
    private static final int __ID_dirty = ContractService_.dirty.id;
    private static final int __ID_pendingDestroy = ContractService_.pendingDestroy.id;
    private static final int __ID_syncError = ContractService_.syncError.id;
    private static final int __ID_discard = ContractService_.discard.id;
    private static final int __ID_uuid = ContractService_.uuid.id;
    private static final int __ID_flexibleColumns = ContractService_.flexibleColumns.id;
    private static final int __ID_flexibleComments = ContractService_.flexibleComments.id;
    private static final int __ID_attachments = ContractService_.attachments.id;
    private static final int __ID_isCommentable = ContractService_.isCommentable.id;
    private static final int __ID_editable = ContractService_.editable.id;
    private static final int __ID_number = ContractService_.number.id;
    private static final int __ID_copied = ContractService_.copied.id;
    private static final int __ID_draft = ContractService_.draft.id;

    /**
     * One converter instance per cursor; put calls them only for non-null values, and each returns
     * the string form that goes into a string slot.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    public ContractServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContractService_.__INSTANCE, boxStore);
    }

    /**
     * Returns the store key (_id) via the shared getter; the entity's own id field is stored as an
     * ordinary property.
     */
    @Override
    public final long getId(ContractService entity) {
        return ID_GETTER.getId(entity);
    }

    /** Note: no {@link ToOne ToOnes}/{@link ToMany ToManys} to put. */
    @Override
    @SuppressWarnings("unchecked")
    public final long put(ContractService entity) {
        // An id of 0 in a slot marks it as unused, which is how a null value is left out of the
        // record instead of being stored.
        String description = entity.getDescription();
        int __id1 = description != null ? __ID_description : 0;
        String uuid = entity.getUuid();
        int __id27 = uuid != null ? __ID_uuid : 0;

        // The first collect call carries PUT_FLAG_FIRST and starts the record with description,
        // uuid and both converted maps; a null map gets id 0 and a null value, so its converter
        // never runs.
        final Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        final int __id18 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        final Map<String, String> flexibleComments = entity.getFlexibleComments();
        final int __id19 = flexibleComments != null ? __ID_flexibleComments : 0;

        // first batch: strings and converted map columns
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, description, __id27, uuid,
                __id18, __id18 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id19, __id19 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null);

        // The second call fills the attachments string, both dates, the id field, the three
        // nullable integer ids and amount; unused slots are passed as 0 with null or 0.
        List<Attachment> attachments = entity.getAttachments();
        int __id20 = attachments != null ? __ID_attachments : 0;
        Date updatedAt = entity.getUpdatedAt();
        // Dates go in as epoch milliseconds from getTime(); a null date stores nothing rather than
        // 0.
        int __id11 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id12 = createdAt != null ? __ID_createdAt : 0;
        // Boxed Integer values are unboxed only when their id is non-zero, so a null never reaches
        // the unboxing and cannot throw.
        Integer unitId = entity.getUnitId();
        int __id3 = unitId != null ? __ID_unitId : 0;
        Integer projectContractId = entity.getProjectContractId();
        int __id4 = projectContractId != null ? __ID_projectContractId : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id5 = disciplineId != null ? __ID_disciplineId : 0;
        Double amount = entity.getAmount();
        int __id6 = amount != null ? __ID_amount : 0;

        // attachments, dates, ids and amount
        collect313311(this.cursor, 0, 0,
                __id20, __id20 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                0, null,
                0, null,
                0, null,
                __id11, __id11 != 0 ? updatedAt.getTime() : 0,
                __id12, __id12 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id3, __id3 != 0 ? unitId : 0,
                __id4, __id4 != 0 ? projectContractId : 0,
                __id5, __id5 != 0 ? disciplineId : 0,
                0, 0,
                __id6, __id6 != 0 ? amount.doubleValue() : 0);

        // The third call stores eavTemplateId, number and normHours when present; the four sync
        // flags are always written, as 1 or 0, because they are primitive booleans with fixed ids.
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id10 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer number = entity.getNumber();
        int __id23 = number != null ? __ID_number : 0;
        Double normHours = entity.getNormHours();
        int __id7 = normHours != null ? __ID_normHours : 0;

        // template id, number, sync flags and norm hours
        collect313311(this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id10, __id10 != 0 ? eavTemplateId : 0,
                __id23, __id23 != 0 ? number : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                0, 0,
                __id7, __id7 != 0 ? normHours : 0);

        // The fourth call writes the remaining five flags the same way, plus teamTargetHours when
        // it is not null.
        Double teamTargetHours = entity.getTeamTargetHours();
        int __id8 = teamTargetHours != null ? __ID_teamTargetHours : 0;

        // remaining flags and team target hours
        collect313311(this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0,
                0, 0,
                __id8, __id8 != 0 ? teamTargetHours.doubleValue() : 0);
        // The last call passes the current _id and PUT_FLAG_COMPLETE, which closes the record
        // opened by the first call and returns the key used for it.
        Double budgetTargetHours = entity.getBudgetTargetHours();
        int __id9 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;

        // last batch: budget target hours, completes the put
        long __assignedId = collect313311(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id9, __id9 != 0 ? budgetTargetHours.doubleValue() : 0);
        // The returned key is copied back so the entity carries the id it was stored under; for a
        // new entity this replaces its previous _id.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
