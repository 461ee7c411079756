/*
 * Writes Picture objects into an ObjectBox store. put reads every field and gives each null
 * string, date or Integer slot id 0 so it is left out. It sends the values in four calls:
 * collect400000 opens the record with four strings. Two collect313311 calls add the remaining
 * strings, dates, integers and the first booleans. collect004000 closes the record under the
 * entity's _id with the last four booleans, and the key it returns is written back to the entity.
 * Slot ids come from Picture_, and the nested Factory is what Picture_ exposes to create cursors.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link Picture}. Usage of this class is considered internal.
 * When in doubt, prefer {@link io.objectbox.Box}.
 */
@SuppressWarnings("unused")
public final class PictureCursor extends Cursor<Picture> {
    /**
     * Wraps a native cursor handle for the given transaction; Picture_.__CURSOR_FACTORY holds the
     * instance.
     */
    static final class Factory implements CursorFactory<Picture> {
        @Override
        public Cursor<Picture> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PictureCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Picture_'s getter reads _id, so the store key is _id rather than the int id field.
     */
    private static final Picture_.PictureIdGetter ID_GETTER = Picture_.__ID_GETTER;


    /**
     * Each constant copies the Property id from Picture_, not its position; filePath, for example,
     * is position 5 but is sent with id 25.
     */
    private final static int __ID_id = Picture_.id.id;
    private final static int __ID_description = Picture_.description.id;
    private final static int __ID_imageableId = Picture_.imageableId.id;
    private final static int __ID_imageableType = Picture_.imageableType.id;
    private final static int __ID_photoFileName = Picture_.photoFileName.id;
    private final static int __ID_filePath = Picture_.filePath.id;
    private final static int __ID_localFilePath = Picture_.localFilePath.id;
    private final static int __ID_photoFileSize = Picture_.photoFileSize.id;
    private final static int __ID_photoUpdatedAt = Picture_.photoUpdatedAt.id;
    private final static int __ID_width = Picture_.width.id;
    private final static int __ID_height = Picture_.height.id;
    private final static int __ID_comment = Picture_.comment.id;
    private final static int __ID_uuid = Picture_.uuid.id;
    private final static int __ID_eavColumnId = Picture_.eavColumnId.id;
    private final static int __ID_uploading = Picture_.uploading.id;
    private final static int __ID_updatedAt = Picture_.updatedAt.id;
    private final static int __ID_createdAt = Picture_.createdAt.id;
    private final static int __ID_active = Picture_.active.id;
    private final static int __ID_dirty = Picture_.dirty.id;
    private final static int __ID_pendingDestroy = Picture_.pendingDestroy.id;
    private final static int __ID_syncError = Picture_.syncError.id;
    private final static int __ID_discard = Picture_.discard.id;
    private final static int __ID_isSignature = Picture_.isSignature.id;

    public PictureCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Picture_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Picture entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Picture entity) {
        // The null tests run before any call so every value and its slot id are ready; a null
        // field gets id 0 and its pair is left out.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String imageableType = entity.getImageableType();
        int __id4 = imageableType != null ? __ID_imageableType : 0;
        String photoFileName = entity.getPhotoFileName();
        int __id5 = photoFileName != null ? __ID_photoFileName : 0;
        String filePath = entity.getFilePath();
        int __id21 = filePath != null ? __ID_filePath : 0;

        String localFilePath = entity.getLocalFilePath();
        int __id6 = localFilePath != null ? __ID_localFilePath : 0;
        String comment = entity.getComment();
        int __id12 = comment != null ? __ID_comment : 0;
        String uuid = entity.getUuid();
        int __id13 = uuid != null ? __ID_uuid : 0;
        Date photoUpdatedAt = entity.getPhotoUpdatedAt();
        int __id9 = photoUpdatedAt != null ? __ID_photoUpdatedAt : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id16 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id17 = createdAt != null ? __ID_createdAt : 0;
        // Integer fields may be null, so intValue is called only when their slot id is non-zero,
        // which avoids a NullPointerException.
        Integer imageableId = entity.getImageableId();
        int __id3 = imageableId != null ? __ID_imageableId : 0;
        Integer photoFileSize = entity.getPhotoFileSize();
        int __id7 = photoFileSize != null ? __ID_photoFileSize : 0;

        // PUT_FLAG_FIRST with key 0 begins a new record; the pk returned here is replaced by the
        // closing call.
        long pk = collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id4, imageableType, __id5, photoFileName, __id21, filePath);
        // Flag 0 marks a middle call whose result is not kept. Dates go as epoch milliseconds,
        // e.g. 1000 ms after the epoch is sent as 1000, and the int id is always sent.
        collect313311(cursor, 0, 0, __id6, localFilePath, __id12, comment, __id13, uuid, 0, null, __id9, __id9 != 0 ? photoUpdatedAt.getTime() : 0, __id16, __id16 != 0 ? updatedAt.getTime() : 0, __id17, __id17 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id3, __id3 != 0 ? imageableId.intValue() : 0, __id7, __id7 != 0 ? photoFileSize.intValue() : 0, 0, 0, 0, 0);
        // These three Integer fields are read only after the first two calls, with the same null
        // test deciding their slot ids.
        Integer width = entity.getWidth();
        int __id10 = width != null ? __ID_width : 0;
        Integer height = entity.getHeight();
        int __id11 = height != null ? __ID_height : 0;
        Integer eavColumnId = entity.getEavColumnId();
        int __id14 = eavColumnId != null ? __ID_eavColumnId : 0;

        // Booleans are sent as 1 or 0 and always carry their real slot id, unlike the nullable
        // fields.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id10, __id10 != 0 ? width.intValue() : 0, __id11, __id11 != 0 ? height.intValue() : 0, __id14, __id14 != 0 ? eavColumnId.intValue() : 0, __ID_uploading, entity.isUploading() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);
        // PUT_FLAG_COMPLETE ends the record under entity.get_id(); with an _id of 0 the store
        // assigns a new key, which this call returns.
        pk = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_isSignature, entity.isSignature() ? 1 : 0);
        // Storing the key on the entity makes a later put of the same object update this record.
        entity.set_id(pk);
        return pk;
    }
}
