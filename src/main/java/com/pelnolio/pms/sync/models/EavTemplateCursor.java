/*
 * Writes EavTemplate objects to an ObjectBox store. put reads every field, marks each null String,
 * Date or Integer with property id 0 so that the native collect call skips it, and then sends the
 * values in two chunks. The store-assigned key comes back from the second chunk and is set on the
 * entity. The factory creates one such cursor per transaction and native handle.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavTemplateCursor extends Cursor<EavTemplate> {
  private static final EavTemplate_.EavTemplateIdGetter ID_GETTER = EavTemplate_.__ID_GETTER;

  /**
   * Each constant copies a property id from EavTemplate_, keeping put in step with the metadata.
   */
  private static final int __ID_id = EavTemplate_.id.id;

  private static final int __ID_title = EavTemplate_.title.id;

  private static final int __ID_templateType = EavTemplate_.templateType.id;

  private static final int __ID_parentTemplateId = EavTemplate_.parentTemplateId.id;

  private static final int __ID_datasheetCategoryId = EavTemplate_.datasheetCategoryId.id;

  private static final int __ID_visibleOnMobile = EavTemplate_.visibleOnMobile.id;

  private static final int __ID_disciplineId = EavTemplate_.disciplineId.id;

  private static final int __ID_position = EavTemplate_.position.id;

  private static final int __ID_updatedAt = EavTemplate_.updatedAt.id;

  private static final int __ID_createdAt = EavTemplate_.createdAt.id;

  private static final int __ID_active = EavTemplate_.active.id;

  private static final int __ID_dirty = EavTemplate_.dirty.id;

  private static final int __ID_pendingDestroy = EavTemplate_.pendingDestroy.id;

  private static final int __ID_syncError = EavTemplate_.syncError.id;

  private static final int __ID_discard = EavTemplate_.discard.id;

  public EavTemplateCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EavTemplate_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(EavTemplate entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(EavTemplate entity) {
    String string = entity.getTitle();
    // With property id 0 the title slot is ignored, so a null title is not stored.
    int __id2 = string != null ? __ID_title : 0;
    String string2 = entity.getTemplateType();
    int __id3 = string2 != null ? __ID_templateType : 0;
    // Dates are sent as epoch milliseconds. The id check prevents getTime() from being called on a
    // null date.
    Date date = entity.getUpdatedAt();
    int __id9 = date != null ? __ID_updatedAt : 0;
    Date date2 = entity.getCreatedAt();
    int __id10 = date2 != null ? __ID_createdAt : 0;
    // The three nullable Integer ids follow the same rule. For example, a null parentTemplateId
    // gives __id4 = 0, so its int slot is skipped, and intValue() is never called on the null.
    Integer parentTemplateId = entity.getParentTemplateId();
    int __id4 = parentTemplateId != null ? __ID_parentTemplateId : 0;
    Integer datasheetCategoryId = entity.getDatasheetCategoryId();
    int __id5 = datasheetCategoryId != null ? __ID_datasheetCategoryId : 0;
    Integer disciplineId = entity.getDisciplineId();
    int __id7 = disciplineId != null ? __ID_disciplineId : 0;
    // Properties are written in two chunks; only the final chunk returns the assigned id.
    collect313311(cursor, 0, 1, __id2, string, __id3, string2, 0, null, 0, null, __id9, __id9 != 0 ? date.getTime(): 0, __id10, __id10 != 0 ? date2.getTime(): 0, __ID_id, entity.getId(), __id4, __id4 != 0 ? parentTemplateId.intValue(): 0, __id5, __id5 != 0 ? datasheetCategoryId.intValue(): 0, __id7, __id7 != 0 ? disciplineId.intValue(): 0, 0, 0, __ID_position, entity.getPosition());
    // This completing chunk passes `_id` with flag 2. It carries visibleOnMobile and the five
    // status booleans as 1 or 0. Its string, float and double slots have id 0 and are skipped.
    long __assignedId2 = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null, __ID_visibleOnMobile, entity.getVisibleOnMobile() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
    // Saving the returned key on the entity makes a later put of the same object an update.
    entity.set_id(__assignedId2);
    return __assignedId2;
  }

  static final class Factory implements CursorFactory<EavTemplate> {
    @Override
    public Cursor<EavTemplate> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EavTemplateCursor(tx, cursor, boxStore);
    }
  }
}
