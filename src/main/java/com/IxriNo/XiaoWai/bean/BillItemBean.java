/*
 * Carries a filter entry through a Parcel. writeToParcel writes name and then index, and the
 * Parcel constructor reads them back in the same order, so the two must stay matched. CREATOR is
 * what Android uses to rebuild the object.
 */
package com.IxriNo.XiaoWai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单类型筛选的一项：名字和它在列表中的序号。作为Fragment的参数传递，所以是Parcelable。
 */
public class BillItemBean implements Parcelable {

    private String name;
    private int index;

    public BillItemBean() {
    }

    protected BillItemBean(Parcel in) {
        name = in.readString();
        index = in.readInt();
    }

    public static final Creator<BillItemBean> CREATOR = new Creator<BillItemBean>() {
        @Override
        public BillItemBean createFromParcel(Parcel in) {
            return new BillItemBean(in);
        }

        @Override
        public BillItemBean[] newArray(int size) {
            return new BillItemBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * index has a setter but no getter; it only travels through the Parcel.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
    }
}
