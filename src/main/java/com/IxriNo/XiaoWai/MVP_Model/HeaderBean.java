/*
 * One avatar choice made of a path and a selection flag; the flag can be toggled after creation.
 * It is written to and read back from a Parcel field by field.
 */
package com.IxriNo.XiaoWai.MVP_Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 换头像列表的一项：图片路径和是否选中。作为Fragment的参数传递，所以是Parcelable。
 */
public class HeaderBean implements Parcelable {

    private final String path;
    private boolean selected;

    public HeaderBean(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    /**
     * Reads in the order writeToParcel writes: path first, then the flag as one byte. Changing one
     * order without the other mixes up the fields.
     */
    protected HeaderBean(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
        @Override
        public HeaderBean createFromParcel(Parcel in) {
            return new HeaderBean(in);
        }

        @Override
        public HeaderBean[] newArray(int size) {
            return new HeaderBean[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
