/*
 * Ordered list of top-level MenuItems plus app and version strings. Most list operations pass
 * straight through to the backing list. Two methods flatten the tree for display, either fully or
 * only for nested items. After a parcel is read, each restored item gets this configuration set as
 * its parent.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds top-level menu items and a string config map. The config map is not parcelled and is not
 * part of equals or hashCode, so it comes back empty after a parcel round trip.
 */
public class MenuConfiguration implements Parcelable {
	private String mApp;
	private String mVersion;
	private Map<String, String> mConf;
	private ArrayList<MenuItem> mItems;

	public MenuConfiguration() {
		mItems = new ArrayList<>();
		mConf = new HashMap<>();
	}
	
	public void add(MenuItem item) {
		mItems.add(item);
	}

	public void add(String key, String value) {
		mConf.put(key, value);
	}
	
	public void add(int index, MenuItem item) {
		mItems.add(index, item);
	}
	
	public int size() {
		return mItems.size();
	}
	
	public MenuItem get(int index) {
		return mItems.get(index);
	}
	
	public MenuItem remove(int index) {
		return mItems.remove(index);
	}
	
	public boolean remove(MenuItem item) {
		return mItems.remove(item);
	}
	
	public MenuItem set(int index, MenuItem item) {
		return mItems.set(index, item);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller change this configuration.
	 */
	public ArrayList<MenuItem> getItems() {
		return mItems;
	}

	/**
	 * Replaces the list reference itself. Every list method then works on the new list.
	 */
	public void setItems(ArrayList<MenuItem> items) {
		mItems = items;
	}

	public boolean isEmpty() {
		return mItems.isEmpty();
	}

	public boolean contains(MenuItem item) {
		return mItems.contains(item);
	}

	public int indexOf(MenuItem item) { return mItems.indexOf(item); }

	/**
	 * Concatenates each top-level item's getAsUniqueList result, keeping menu order.
	 */
	public ArrayList<MenuItem> getAsUniqueList() {
		ArrayList<MenuItem> list = new ArrayList<>();
		for (MenuItem item : mItems) {
			list.addAll(item.getAsUniqueList());
		}
		return list;
	}
	
	/**
	 * Only items that are both nested and have children are expanded. Every other item is added
	 * as-is, without its descendants.
	 */
	public ArrayList<MenuItem> getAsUniqueListDirectChilds() {
		ArrayList<MenuItem> list = new ArrayList<>();
		for (MenuItem item : mItems) {
			if (item.isAnidado() && item.hasChildren()) {
				list.addAll(item.getAsUniqueList());
			}
			else {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Returns the getPositionInMenu of the first clickable item in list order. It returns -1 when
	 * the list is empty or nothing is clickable.
	 */
	public static int getFirstSelectableItem(ArrayList<MenuItem> items) {
		for (MenuItem item : items) {
			if(item.isClickable()) {
				return  item.getPositionInMenu();
			}
		}
		return -1;
	}
	
	public Map<String, String> getConf() {
		return mConf;
	}

	public void setConf(Map<String, String> conf) {
		mConf = conf;
	}

	public String getApp() {
		return mApp;
	}

	public void setApp(String app) {
		mApp = app;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}
	
	/**
	 * Runs after the parcel is read, so each restored item points back to this configuration.
	 */
	private void updateParentInItems() {
		for (MenuItem item : mItems) {
			item.setParent(this);
		}
	}
	
	/*
	 * Parcelable
	 */
	public static final Parcelable.Creator<MenuConfiguration> CREATOR = new Parcelable.Creator<MenuConfiguration>() {
		@Override
		public MenuConfiguration createFromParcel(Parcel in) {
			return new MenuConfiguration(in);
		}

		@Override
		public MenuConfiguration[] newArray(int size) {
			return new MenuConfiguration[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order app, version, items, which the Parcel constructor reads back in the
		// same order.
		dest.writeString(mApp);
		dest.writeString(mVersion);
		dest.writeList(mItems);
	}
	
	private MenuConfiguration(Parcel in) {
		mApp = in.readString();
		mVersion = in.readString();
		// mConf is not parcelled: it starts empty, as in the public constructor.
		mConf = new HashMap<>();
		mItems = new ArrayList<>();
		// The MenuItem class loader is what lets readList create the list's elements.
		in.readList(mItems, MenuItem.class.getClassLoader());
		updateParentInItems();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MenuConfiguration that = (MenuConfiguration) o;

		if (mApp != null ? !mApp.equals(that.mApp) : that.mApp != null) return false;
		if (mVersion != null ? !mVersion.equals(that.mVersion) : that.mVersion != null)
			return false;
		// Items are compared with List.equals, so order matters and each pair of items must be
		// equal.
		return mItems != null ? mItems.equals(that.mItems) : that.mItems == null;

	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals with the usual 31 multiplier, so equal
		// configurations give equal hashes.
		int result = mApp != null ? mApp.hashCode() : 0;
		result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
		result = 31 * result + (mItems != null ? mItems.hashCode() : 0);
		return result;
	}

	/*
	 * Constantes
	 */
	
	public static final int ELEMENT_TYPE_NORMAL = 15;
	public static final int ELEMENT_TYPE_SEPARATOR = 16;
	public static final int ELEMENT_TYPE_HEADER = 17;
	public static final int ELEMENT_TYPE_HIGHLIGHT = 18;
	public static final int ELEMENT_TYPE_NIVEL2 = 20;
	public static final int ELEMENT_TYPE_TAB = 21;
	public static final int ELEMENT_TYPE_HEADER2 = 22;
	public static final int ELEMENT_TYPE_SUBMENU = 23;
	public static final int ELEMENT_TYPE_MARCATV = 24;
	public static final int ELEMENT_TYPE_SPECIAL = 25;
}
