package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

// @generated
public final class ProgressStatusCursor extends Cursor<ProgressStatus> {
    // @generated
  private static final ProgressStatus_.ProgressStatusIdGetter ID_GETTER =
      ProgressStatus_.__ID_GETTER;

    // @generated
  private static final int __ID_id = ProgressStatus_.id.id;
    // @generated
  private static final int __ID_description = ProgressStatus_.description.id;
    // @generated
  private static final int __ID_i18nId = ProgressStatus_.i18nId.id;
    // @generated
  private static final int __ID_updatedAt = ProgressStatus_.updatedAt.id;
    // @generated
  private static final int __ID_createdAt = ProgressStatus_.createdAt.id;
    // @generated
  private static final int __ID_active = ProgressStatus_.active.id;
    // @generated
  private static final int __ID_dirty = ProgressStatus_.dirty.id;
    // @generated
  private static final int __ID_pendingDestroy = ProgressStatus_.pendingDestroy.id;
    // @generated
  private static final int __ID_syncError = ProgressStatus_.syncError.id;
    // @generated
  private static final int __ID_discard = ProgressStatus_.discard.id;

    // @generated
  public ProgressStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProgressStatus_.__INSTANCE, boxStore);
  }

    // @generated
  @Override
  public final long getId(ProgressStatus entity) {
    return ID_GETTER.getId(entity);
  }

    // @generated
  @Override
  public final long put(ProgressStatus entity) {
        String description = entity.getDescription();
      int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
      int __id6 = i18nId != null ? __ID_i18nId : 0;

        Date updatedAt = entity.getUpdatedAt();
      int __id9 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
      int __id10 = createdAt != null ? __ID_createdAt : 0;

    collect313311(
      this.cursor, 0,
        PUT_FLAG_FIRST,
      __id2, description,
            __id6, i18nId,
                        0, null,
                        0, null,
        __id9, __id9 != 0 ? updatedAt.getTime() : 0,
        __id10, __id10 != 0 ? createdAt.getTime() : 0,
        __ID_id, entity.getId(),
        __ID_active, entity.getActive() ? 1 : 0,
        __ID_dirty, entity.getDirty() ? 1 : 0,
        __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                        0, 0,
                        0, 0);

    long __assignedId = collect004000(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE,
            __ID_syncError, entity.getSyncError() ? 1 : 0,
                  __ID_discard, entity.getDiscard() ? 1 : 0,
          0, 0,
          0, 0);

        entity.set_id(__assignedId);

    return __assignedId;
  }

    // @generated
  static final class Factory implements CursorFactory<ProgressStatus> {
        @Override
        public Cursor<ProgressStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProgressStatusCursor(tx, cursor, boxStore);
        }
    }
}
