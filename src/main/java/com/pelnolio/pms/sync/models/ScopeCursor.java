/*
 * Writes a Scope into ObjectBox by splitting its fields across a chain of native collect calls,
 * one batch of typed slots at a time. Property ids come from Scope_ once at class load, and three
 * converters turn the map and list fields into strings. A field that is null gets slot id 0, which
 * leaves it out of the write. The first call opens the put, the middle ones add fields, and the
 * last one finishes it with the entity's _id and returns the id stored, which put writes back onto
 * the entity.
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
 * Cursor implementation for "Scope".
 * Note that this is a low-level class: usually you should stick to the Box class.
 */
public final class ScopeCursor extends Cursor<Scope> {
/**
 * The store calls this through Scope_'s cursor factory to get a cursor bound to a transaction and
 * native handle.
 */
static final class Factory implements CursorFactory<Scope> {
@Override
public Cursor<Scope> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
return new ScopeCursor(tx, cursorHandle, boxStoreForEntities);
}
}

/**
 * Same getter Scope_ exposes, so getId and the store agree on _id as the key.
 */
private final static Scope_.ScopeIdGetter ID_GETTER = Scope_.__ID_GETTER;


/**
 * Cached property ids from Scope_; a real id is never 0, which lets 0 act as the "skip this slot"
 * marker in put.
 */
private final static int
__ID_id = Scope_.id.id,
__ID_number = Scope_.number.id,
__ID_requestId = Scope_.requestId.id,
__ID_quantity = Scope_.quantity.id,
__ID_normHours = Scope_.normHours.id,
__ID_teamTargetHours = Scope_.teamTargetHours.id,
__ID_budgetTargetHours = Scope_.budgetTargetHours.id,
__ID_eavTemplateId = Scope_.eavTemplateId.id,
__ID_crews = Scope_.crews.id,
__ID_crewSize = Scope_.crewSize.id,
__ID_workingHours = Scope_.workingHours.id,
__ID_updatedAt = Scope_.updatedAt.id,
__ID_updatedAtValue = Scope_.updatedAtValue.id,
__ID_createdAt = Scope_.createdAt.id,
__ID_active = Scope_.active.id,
__ID_dirty = Scope_.dirty.id,
__ID_pendingDestroy = Scope_.pendingDestroy.id,
__ID_syncError = Scope_.syncError.id,
__ID_copied = Scope_.copied.id,
__ID_discard = Scope_.discard.id,
__ID_duplicatedFromId = Scope_.duplicatedFromId.id,
__ID_uuid = Scope_.uuid.id,
__ID_flexibleColumns = Scope_.flexibleColumns.id,
__ID_flexibleComments = Scope_.flexibleComments.id,
__ID_attachments = Scope_.attachments.id,
__ID_isCommentable = Scope_.isCommentable.id,
__ID_editable = Scope_.editable.id,
__ID_draft = Scope_.draft.id;
/**
 * Held per cursor and reused on each put rather than built for every field.
 */
private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
private final AttachmentConverter attachmentsConverter = new AttachmentConverter();


public ScopeCursor(Transaction tx, long cursor, BoxStore boxStore) {
super(tx, cursor, Scope_.__INSTANCE, boxStore);
}

/**
 * Returns the entity's _id through the shared getter.
 */
@Override
public final long getId(Scope entity) {
return ID_GETTER.getId(entity);
}

/**
* Puts an object into its box.
*
* @return The ID of the object within its box.
*/
@Override
public final long put(Scope entity) {String uuid = entity.getUuid();
// Pattern used for each nullable field: pass the property id only when the value exists, else 0 so
// the native side writes nothing for it.
int __id7 = uuid != null ? __ID_uuid : 0;
Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
int __id8 = flexibleColumns != null ? __ID_flexibleColumns : 0;
Map<String, String> flexibleComments = entity.getFlexibleComments();
int __id9 = flexibleComments != null ? __ID_flexibleComments : 0;
List<Attachment> attachments = entity.getAttachments();
int __id10 = attachments != null ? __ID_attachments : 0;

// Flag 1 starts the put; this batch takes four string slots, and each converter runs only when its
// field is non-null, so a null map stays absent rather than becoming an empty string.
collect400000(cursor, 0, 1,
__id7, uuid, 
__id8, __id8 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
__id9, __id9 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
__id10, __id10 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null);
// Timestamps are stored as long millis from getTime, and updatedAtValue is stored as its own long.
Long updatedAtValue = entity.getUpdatedAtValue();
int __id4 = updatedAtValue != null ? __ID_updatedAtValue : 0;
Date updatedAt = entity.getUpdatedAt();
int __id5 = updatedAt != null ? __ID_updatedAt : 0;
Date createdAt = entity.getCreatedAt();
int __id6 = createdAt != null ? __ID_createdAt : 0;
Integer number = entity.getNumber();
int __id11 = number != null ? __ID_number : 0;
Integer requestId = entity.getRequestId();
int __id12 = requestId != null ? __ID_requestId : 0;
Double quantity = entity.getQuantity();
int __id13 = quantity != null ? __ID_quantity : 0;
// Flag 0 adds more fields to the open put; the leading 0,null pairs fill string and byte-array
// slots it leaves unused, and the 0,0 before the double fills an unused float slot.
collect313311(cursor, 0, 0, 0,null, 0,null, 0,null, 0,null,
__id4, __id4 != 0 ? updatedAtValue.longValue() : 0, 
__id5, __id5 != 0 ? updatedAt.getTime() : 0,
__id6, __id6 != 0 ? createdAt.getTime() : 0,
__ID_id, entity.getId(),
__id11, __id11 != 0 ? number.intValue() : 0,
__id12, __id12 != 0 ? requestId.intValue() : 0,
0,0, __id13, __id13 != 0 ? quantity.doubleValue() : 0);
Integer eavTemplateId = entity.getEavTemplateId();
int __id17 = eavTemplateId != null ? __ID_eavTemplateId : 0;
Integer crews = entity.getCrews();
int __id18 = crews != null ? __ID_crews : 0;
Integer crewSize = entity.getCrewSize();
int __id19 = crewSize != null ? __ID_crewSize : 0;
Integer duplicatedFromId = entity.getDuplicatedFromId();
int __id20 = duplicatedFromId != null ? __ID_duplicatedFromId : 0;
Double normHours = entity.getNormHours();
int __id14 = normHours != null ? __ID_normHours : 0;
// Booleans go into integer slots as 1 or 0 with their real property id, so they are written even
// when false, unlike the nullable fields.
collect313311(cursor, 0, 0, 0,null, 0,null, 0,null, 0,null,
__id17, __id17 != 0 ? eavTemplateId.intValue() : 0, 
__id18, __id18 != 0 ? crews.intValue() : 0,
__id19, __id19 != 0 ? crewSize.intValue() : 0,
__id20, __id20 != 0 ? duplicatedFromId.intValue() : 0,
__ID_active, entity.getActive() ? 1 : 0,
__ID_dirty, entity.getDirty() ? 1 : 0,
0,0, __id14, __id14 != 0 ? normHours.doubleValue() : 0);
Double teamTargetHours = entity.getTeamTargetHours();
int __id15 = teamTargetHours != null ? __ID_teamTargetHours : 0;
// The third batch holds the rest of the boolean flags together with teamTargetHours in its double
// slot.
collect313311(cursor, 0, 0, 0,null, 0,null, 0,null, 0,null,
__ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
__ID_syncError, entity.getSyncError() ? 1 : 0,
__ID_copied, entity.getCopied() ? 1 : 0,
__ID_discard, entity.getDiscard() ? 1 : 0,
__ID_isCommentable, entity.isCommentable() ? 1 : 0,
__ID_editable, entity.getEditable() ? 1 : 0,
0,0, __id15, __id15 != 0 ? teamTargetHours.doubleValue() : 0);
Double budgetTargetHours = entity.getBudgetTargetHours();
int __id16 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;
Double workingHours = entity.getWorkingHours();
int __id21 = workingHours != null ? __ID_workingHours : 0;
// Flag 2 ends the put with get_id as the key; when that is 0 ObjectBox assigns a new id and
// returns it, otherwise the existing object is overwritten.
long __assignedId = collect002033(cursor, entity.get_id(), 2, __ID_draft, entity.getDraft() ? 1 : 0,
0, 0,
0,0, 0,0, 0,0,
__id16, __id16 != 0 ? budgetTargetHours.doubleValue() : 0, 
__id21, __id21 != 0 ? workingHours.doubleValue() : 0,
0,0);
// Writing the id back means a later put of the same object updates it instead of inserting a copy.
entity.set_id(__assignedId);
return __assignedId;
}
}
