/*
 * Carries a tab strip's current position through view state saving. The position is written to the
 * parcel after the superclass state and read back in the same order, and the two methods must keep
 * that order matching. CREATOR rebuilds an instance from a parcel.
 */
package com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class PagerSlidingTabStrip$SavedState extends View.BaseSavedState {
    int currentPosition;

    public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR = new Parcelable.Creator<PagerSlidingTabStrip$SavedState>() {
        @Override
        public PagerSlidingTabStrip$SavedState createFromParcel(Parcel in) {
            return new PagerSlidingTabStrip$SavedState(in);
        }

        @Override
        public PagerSlidingTabStrip$SavedState[] newArray(int size) {
            return new PagerSlidingTabStrip$SavedState[size];
        }
    };

    PagerSlidingTabStrip$SavedState(Parcelable superState) {
        super(superState);
    }

    private PagerSlidingTabStrip$SavedState(Parcel in) {
        super(in);
        this.currentPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the superclass write, matching the read in the parcel constructor.
        dest.writeInt(this.currentPosition);
    }
}
