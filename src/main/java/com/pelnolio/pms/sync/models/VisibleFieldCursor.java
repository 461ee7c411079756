/*
 * Writes VisibleField objects into an ObjectBox store. put() spreads an entity's sixteen values
 * over three native collect calls: the four strings first with PUT_FLAG_FIRST, then dates, numbers
 * and the flexibleField flag, then the five status booleans with PUT_FLAG_COMPLETE. The last call
 * stores the record and returns its key. Property ids are copied from VisibleField_ when the class
 * loads, and _id is the key that is read and written back.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class VisibleFieldCursor extends Cursor<VisibleField> {

  private static final VisibleField_.VisibleFieldIdGetter ID_GETTER = VisibleField_.__ID_GETTER;

  /**
   * These are the property ids, such as 3 for tableName; each collect call pairs one of them with
   * a value.
   */
  private final static int __ID_id = VisibleField_.id.id;
  private final static int __ID_subprojectId = VisibleField_.subprojectId.id;
  private final static int __ID_tableName = VisibleField_.tableName.id;
  private final static int __ID_fieldName = VisibleField_.fieldName.id;
  private final static int __ID_flexibleField = VisibleField_.flexibleField.id;
  private final static int __ID_uiType = VisibleField_.uiType.id;
  private final static int __ID_title = VisibleField_.title.id;
  private final static int __ID_position = VisibleField_.position.id;
  private final static int __ID_ppmCardContentId = VisibleField_.ppmCardContentId.id;
  private final static int __ID_updatedAt = VisibleField_.updatedAt.id;
  private final static int __ID_createdAt = VisibleField_.createdAt.id;
  private final static int __ID_active = VisibleField_.active.id;
  private final static int __ID_dirty = VisibleField_.dirty.id;
  private final static int __ID_pendingDestroy = VisibleField_.pendingDestroy.id;
  private final static int __ID_syncError = VisibleField_.syncError.id;
  private final static int __ID_discard = VisibleField_.discard.id;

  public VisibleFieldCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, VisibleField_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(VisibleField entity) {
    return ID_GETTER.getId(entity);
  }

  /**
  * Puts an object into its box.
  *
  * @return The ID of the object within its box.
  */
  @Override
  public final long put(VisibleField entity) {
    String tableName = entity.getTableName();
    // A slot id of 0 makes the collect call skip that pair, so a null string is left out of the
    // record. A non-null tableName goes out under id 3.
    int __id3 = tableName != null ? __ID_tableName : 0;
    String fieldName = entity.getFieldName();
    int __id4 = fieldName != null ? __ID_fieldName : 0;
    String uiType = entity.getUiType();
    int __id6 = uiType != null ? __ID_uiType : 0;
    String title = entity.getTitle();
    int __id7 = title != null ? __ID_title : 0;

    // The four-string variant carries all strings in one call, and PUT_FLAG_FIRST opens the put
    // that the next two calls continue.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, tableName, __id4, fieldName, __id6, uiType, __id7, title);

    Date updatedAt = entity.getUpdatedAt();
    int __id10 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id11 = createdAt != null ? __ID_createdAt : 0;
    Integer ppmCardContentId = entity.getPpmCardContentId();
    // The Integer is unboxed only when __id9 is non-zero. A null ppmCardContentId passed straight
    // into the int slot would throw NullPointerException.
    int __id9 = ppmCardContentId != null ? __ID_ppmCardContentId : 0;
    
    long id = entity.getId();

    // Slots run three strings, one byte array, three longs, three ints, one float and one double.
    // The dates go in as epoch milliseconds, the int id is widened into the third long slot, and
    // position takes the float slot. Flags 0 mark a middle call of the same put.
    collect313311(cursor, 0, 0,
        0, null, 0, null, 0, null,
        0, null, __id10, __id10 != 0 ? updatedAt.getTime() : 0, __id11, __id11 != 0 ? createdAt.getTime() : 0,
        __ID_id, id, __ID_subprojectId, entity.getSubprojectId(), __id9, __id9 != 0 ? ppmCardContentId : 0, __ID_flexibleField, entity.isFlexibleField() ? 1 : 0, 
        __ID_position, entity.getPosition(), 0, 0);

    boolean active = entity.getActive();
    boolean dirty = entity.getDirty();
    boolean pendingDestroy = entity.getPendingDestroy();
    boolean syncError = entity.getSyncError();
    boolean discard = entity.getDiscard();

    // The booleans travel as 1 or 0 through three long and two int slots. PUT_FLAG_COMPLETE writes
    // the record under get_id(), and the store assigns a new key when that is 0.
    long __insertedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 
        __ID_active, active ? 1 : 0, 
        __ID_dirty, dirty ? 1 : 0,
        __ID_pendingDestroy, pendingDestroy ? 1 : 0, 
        __ID_syncError, syncError ? 1 : 0, 
        __ID_discard, discard ? 1 : 0, 0, 0, 0, 0, 0, 0);

    // Writing the key back makes a later put of the same object update this record instead of
    // adding another.
    entity.set_id(__insertedId);

    return __insertedId;
  }

  static final class Factory implements CursorFactory<VisibleField> {
    @Override
    public Cursor<VisibleField> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new VisibleFieldCursor(tx, cursor, boxStore);
    }
  }
  
}
