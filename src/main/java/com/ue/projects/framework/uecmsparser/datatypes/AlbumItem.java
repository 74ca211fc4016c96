/*
 * Album entry that adds an antetitulo string to the CMSItem fields. It carries that string through
 * equality and Parcel transfer by appending it after everything the parent writes and reads.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AlbumItem extends CMSItem {

	private String antetitulo;
	
	public AlbumItem () {
		super();
	}

    public String getAntetitulo() {
        return antetitulo;
    }

    public void setAntetitulo(String antetitulo) {
        this.antetitulo = antetitulo;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first because the Parcel constructor calls super(in) before
		// reading antetitulo, so both sides must keep this order.
		super.writeToParcel(dest, flags);
		
		dest.writeString(antetitulo);
	}
	
	
	protected AlbumItem(Parcel in) {
		super(in);
		
		this.antetitulo = in.readString();
	}
	
	public boolean equals (Object obj) {
		if (!(obj instanceof AlbumItem))
			return false;
		
		AlbumItem oAlbumItem = (AlbumItem) obj;
		return (super.equals(obj) && (TextUtils.equals(this.antetitulo, oAlbumItem.antetitulo)));
	}

	public static final Parcelable.Creator<AlbumItem> CREATOR = new Parcelable.Creator<AlbumItem>() {
		public AlbumItem createFromParcel(Parcel in) {
			return new AlbumItem(in);
		}

		public AlbumItem[] newArray(int size) {
			return new AlbumItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
