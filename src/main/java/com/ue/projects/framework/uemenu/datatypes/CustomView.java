/*
 * Base widget data: a position and a boolean flag, parcelled as two ints in that order. Subclasses
 * call super first when writing and reading, so these two values always lead their parcel.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomView implements Parcelable {
    private int position;
    private boolean contarParaDFP;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isContarParaDFP() {
        return contarParaDFP;
    }

    public void setContarParaDFP(boolean contarParaDFP) {
        this.contarParaDFP = contarParaDFP;
    }

    public CustomView() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        // The boolean travels as an int. The Parcel constructor must read the same fields in the
        // same order.
        dest.writeInt(this.contarParaDFP ? 1 : 0);

    }

    protected CustomView(Parcel in) {
        this.position = in.readInt();
        // Only the value 1 reads back as true, and any other int gives false.
        this.contarParaDFP = in.readInt() == 1;
    }

    public static final Parcelable.Creator<CustomView> CREATOR = new Parcelable.Creator<CustomView>() {
        @Override
        public CustomView createFromParcel(Parcel source) {
            return new CustomView(source);
        }

        @Override
        public CustomView[] newArray(int size) {
            return new CustomView[size];
        }
    };
}
