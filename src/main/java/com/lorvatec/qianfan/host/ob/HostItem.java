/*
 * Holds one tile's server id, title, page address, key, table indexes colorId and iconId, resolved
 * resources and followed flag. HostItemProvider fills every field except key. CREATOR rebuilds an
 * item from a parcel by reading the fields in exactly the order writeToParcel wrote them.
 */
package com.lorvatec.qianfan.host.ob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home tile. It travels between the home screen and the follow editor as a Parcelable, so every
 * field is written to the parcel. "Selected" is the followed flag.
 */
public class HostItem implements Parcelable {

    private int id;
    private String title;
    private String url;
    private String key;
    private int colorId;
    private int iconId;
    private int backgroundRes;
    private int iconRes;
    /**
     * createDefaultItems sets it for the default set; loadItems sets it from the server's
     * "selected" value of "1".
     */
    private boolean selected;

    public HostItem() {
    }

    /**
     * The reads must mirror writeToParcel field for field; a field added to only one side, or at a
     * different place, makes every later field read the wrong data.
     */
    protected HostItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        key = in.readString();
        colorId = in.readInt();
        iconId = in.readInt();
        backgroundRes = in.readInt();
        iconRes = in.readInt();
        // The flag travels as one byte, 1 for true, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(key);
        dest.writeInt(colorId);
        dest.writeInt(iconId);
        dest.writeInt(backgroundRes);
        dest.writeInt(iconRes);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    public static final Creator<HostItem> CREATOR = new Creator<HostItem>() {
        @Override
        public HostItem createFromParcel(Parcel in) {
            return new HostItem(in);
        }

        @Override
        public HostItem[] newArray(int size) {
            // Gives an array of nulls, used when a parcel holds an array of items.
            return new HostItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
