/*
 * A CustomView subtype that adds no fields. Its parcel form is just the parent's position and
 * flag, and CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogsWidget extends CustomView implements Parcelable {

    public BlogsWidget() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the parent's fields are written, so the Parcel constructor reads nothing beyond
        // what super(in) reads.
        super.writeToParcel(dest, flags);
    }

    protected BlogsWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BlogsWidget> CREATOR = new Parcelable.Creator<BlogsWidget>() {
        @Override
        public BlogsWidget createFromParcel(Parcel in) {
            return new BlogsWidget(in);
        }

        @Override
        public BlogsWidget[] newArray(int size) {
            return new BlogsWidget[size];
        }
    };
}
