/*
 * Ordered list of CMSItem objects with a section id and an id, passing each common list operation
 * straight to an internal ArrayList. The Parcel form holds the item count followed by each item
 * written with writeParcelable. The Parcel constructor reads them back into a new list.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class CMSList implements Parcelable {

	/**
	 * Shared, not copied: the second constructor, setCMSList and getCMSList all hand over the same
	 * list object, so changes through one reference show in the other.
	 */
	private ArrayList<CMSItem> mItems;
	private String idSeccion;
	private String id;
	
	public CMSList () {
		mItems = new ArrayList<CMSItem>();
	}
	
	public CMSList (ArrayList<CMSItem> items, String idSeccion) {
		this.mItems = items;
		this.idSeccion = idSeccion;
	}

	public boolean add(CMSItem object) {
		return mItems.add(object);
	}

	public void add(int location, CMSItem object) {
		mItems.add(location, object);
	}

	public boolean addAll(Collection<? extends CMSItem> collection) {
		return mItems.addAll(collection);
	}

	public boolean addAll(int location, Collection<? extends CMSItem> collection) {
		return mItems.addAll(location, collection);
	}

	public void clear() {
		mItems.clear();
	}
	
	public CMSItem get(int location) {
		return mItems.get(location);
	}

	public int size() {
		return mItems.size();
	}

	public boolean isEmpty() {
		return mItems.isEmpty();
	}

	public boolean contains(Object object) {
		return mItems.contains(object);
	}

	public int indexOf(Object object) {
		return mItems.indexOf(object);
	}
	
	public CMSItem remove(int location) {
		return mItems.remove(location);
	}
	
	public boolean remove(Object object) {
		return mItems.remove(object);
	}
	
	public CMSItem set(int location, CMSItem object) {
		return mItems.set(location, object);
	}
	
	public ArrayList<CMSItem> getCMSList () {
		return mItems;
	}
	
	public void setCMSList (ArrayList<CMSItem> items) {
		this.mItems = items;
	}
	
	public String getIdSeccion() {
		return idSeccion;
	}

	public void setIdSeccion(String idSeccion) {
		this.idSeccion = idSeccion;
	}
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mItems.size());
		
		for (CMSItem item : mItems) {
			// writeParcelable records each item's class, so an AlbumItem in the list comes back as
			// an AlbumItem through its own CREATOR.
			dest.writeParcelable(item, flags);
		}

	}
	
	private CMSList (Parcel in) {
		mItems = new ArrayList<CMSItem>();
		
		int count = in.readInt();
		
		for (int i = 0; i < count; i++) {
			// CMSItem's class loader is passed to locate the recorded item classes.
			mItems.add((CMSItem)in.readParcelable(CMSItem.class.getClassLoader()));			
		}
	}
	
	public static final Parcelable.Creator<CMSList> CREATOR = new Parcelable.Creator<CMSList>() {
	    public CMSList createFromParcel(Parcel in) {
	        return new CMSList(in);
	    }

	    public CMSList[] newArray(int size) {
	        return new CMSList[size];
	    }
	};
	
	public boolean equals (Object obj) {
		if (!(obj instanceof CMSList))
			return false;	
		
		CMSList oCMSList = (CMSList)obj;
		
		// Items are compared pairwise in order with each item's equals, so the same items in
		// another order make the lists unequal; two null ids match.
		return (TextUtils.equals(this.id, oCMSList.id) && TextUtils.equals(this.idSeccion, oCMSList.idSeccion) && mItems.equals(oCMSList.mItems));
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, idSeccion, mItems);
	}

}
