/*
 * Represents one picked media item by MediaStore id, file path, integer media type and a
 * cannot-select flag, and moves it between components as a Parcelable. fromPath builds one by
 * looking up a path in the external MediaStore files table. isVideo and isPicture compare the
 * stored type with the MediaType values. Identity is the id alone: equals and hashCode ignore
 * path, type and flag, and the selection lists depend on this through contains.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

public class Photo implements Parcelable,IPickerData {

    private int id;
    private String path;
    private int mediaType;
    private boolean cannotSelect;

    public boolean isCannotSelect() {
        return cannotSelect;
    }

    public void setCannotSelect(boolean cannotSelect) {
        this.cannotSelect = cannotSelect;
    }

    public Photo(int id, String path, int mediaType) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Photo() {
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
     * Photo, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (id != ((Photo)o).id) {
            return false;
        }

        return true;
    }

    /**
     * Returns the id to stay consistent with equals, so photos that are equal by id hash alike.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.getMediaType(this.mediaType);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaTypeValue(int mediaType){
        this.mediaType = mediaType;
    }

    public int getMediaTypeValue(){
        return mediaType;
    }

    public boolean isVideo(){
        return mediaType == MediaType.VIDEO.getValue();
    }

    public boolean isPicture(){
        return mediaType == MediaType.IMAGE.getValue();
    }

    //通过路径构造Photo对象
    public static Photo fromPath(Context mContext, String path) {
        // Queries rows whose DATA column equals the path, newest DATE_ADDED first, and builds a
        // Photo from the first row. It returns null when the query gives no cursor or no rows, and
        // the finally block closes the cursor on every path, exceptions included.
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.PARENT,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE};
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            cursor = mContext.getContentResolver().query(
                    uri, projection,
                    selection,
                    new String[]{path},
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Columns 0 and 1 are _ID and DATA only because of the projection order above, so
                // reordering the projection changes what these reads return.
                Photo photo = new Photo(cursor.getInt(0), cursor.getString(1), mediaType);
                return photo;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly: id, path, media type, then
     * the flag written as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeInt(this.mediaType);
        dest.writeByte(this.cannotSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; any nonzero byte means
     * cannot-select.
     */
    protected Photo(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.mediaType = in.readInt();
        this.cannotSelect = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild Photo objects and arrays from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
