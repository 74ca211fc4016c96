/*
 * MenuItem is one node of a menu tree. It carries display, navigation, ad and analytics values, a
 * list of child items, and an untyped parent that may be another MenuItem or a MenuConfiguration.
 * The list methods (add, get, size, remove and so on) work directly on the child list. getBrothers
 * and getOwnPositionInParent go through the parent to reach the sibling list. The action type
 * string decides isClickable, isAnidado, hasTabs, isInTab, isSubMenu, and whether getAsUniqueList
 * descends into a node. As a Parcelable, an item writes its whole subtree, and on reading it
 * points each child back at its item.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Parcelable {
    /**
     * These three values are compared with mActionType by the type checks below.
     */
    public final static String ACTION_TYPE_TABS = "tabs";
    public final static String ACTION_TYPE_ANIDADO = "anidado";
    public final static String ACTION_TYPE_SUBMENU = "submenu";

    private String mActionType;
    private int mElementType;
    private String mName;
    private String mIcono;
    private int mPositionInMenu;
    private int mPositionInLevel;
    /**
     * The parent may be a MenuItem, a MenuConfiguration or null. Any other type makes getBrothers
     * return null and getOwnPositionInParent return -1.
     */
    private Object mParent;
    /**
     * Each public constructor starts this list empty, but setmChildren and the Parcel constructor
     * can leave it null. Of the methods here, only hasChildren checks for null.
     */
    private ArrayList<MenuItem> mChildren;
    private int mLevel;
    private String mId;
    private String mUrl;
    private String mUrlWeb;
    private String mUrlJSON;
    private String mAndroidScheme;
    private String mTabSelected;
    private String mAdModel;
    private String mIdAnalitica;
    /**
     * Starts as true, so an item built with the no-argument constructor is selectable.
     */
    private boolean selectable = true;
    private String permissions;
    private String titleNav;
    private Bundle extras;
    private String mPreset;
    private String mIdEquipo;
    private NavegacionContinuaMenuItem[] mNavegacionContinuaMenuItem;
    private List<SectionLink> mSectionLinks;
    private List<FlexWidget> mFlexWidgets;
    private List<HtmlWidget> mHtmlWidgets;
    private List<ModuloPremiumWidget> mPremiumWidgets;
    private BlogsWidget mBlogsWidget;
    private StoriesWidget mStoriesWidget;

    /**
     * Every String field and the parent start null and every int starts at 0. Only the child list
     * is created here.
     */
    public MenuItem(){
        mChildren = new ArrayList<>();
    }

    /**
     * The constructors do not add the new item to its parent's children. The caller must also call
     * add on the parent for getBrothers and getOwnPositionInParent to find it. The icon,
     * permissions, nav title, preset, team id and widget fields stay null until their setters run.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url,String urlWeb, String urlJSON, String tabSelected, String androidScheme, boolean selectable, Bundle extras) {
        mActionType = actionType;
        mElementType = elementType;
        mName = name;
        mPositionInMenu = positionInMenu;
        mPositionInLevel = positionInLevel;
        mParent = parent;
        mLevel = level;
        mId = id;
        this.selectable = selectable;
        this.mAndroidScheme = androidScheme;
        this.mUrl = url;
        this.mUrlWeb = urlWeb;
        this.mUrlJSON = urlJSON;
        this.mTabSelected = tabSelected;
        this.mAdModel = adModel;
        this.mIdAnalitica = idAnalitica;
        this.extras = extras;
        mChildren = new ArrayList<>();
    }

    /**
     * Passes null for extras.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url, String urlWeb, String urlJSON, String tabSelected, String androidScheme, boolean selectable) {
        this(actionType,elementType,name, positionInMenu,positionInLevel,level,parent,id,adModel,idAnalitica,url,urlWeb,urlJSON,tabSelected,androidScheme,selectable,null);
    }

    /**
     * Passes an empty string, not null, as the selected tab. getInitialTabSelected then returns ""
     * rather than null.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url, String urlWeb, String urlJSON, String androidScheme, boolean selectable) {
        this(actionType,elementType,name, positionInMenu,positionInLevel,level,parent,id,adModel,idAnalitica,url,urlWeb,urlJSON,"",androidScheme,selectable);
    }

    public boolean isInTab(){
        // Only the direct parent counts, and its action type must equal "tabs" exactly. A parent
        // that is a MenuConfiguration always gives false.
        return mParent!=null && mParent instanceof MenuItem && ACTION_TYPE_TABS.equals(((MenuItem) mParent).getActionType());
    }

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }

    public void setId(String id) { mId = id; }

    public String getId() { return mId; }

    public String getUrl() { return mUrl; }

    public void setUrl(String url) { mUrl = url; }

    public String getUrlWeb() { return mUrlWeb; }

    public void setUrlWeb(String url) { mUrlWeb = url; }

    public String getUrlJSON() { return mUrlJSON; }

    public void setUrlJSON(String url) { mUrlJSON = url; }

    public String getActionType() { return mActionType; }

    public void setActionType(String actionType) { mActionType = actionType; }

    public int getElementType() { return mElementType; }

    public void setElementType(int elementType) { mElementType = elementType; }

    public String getName() { return mName; }

    public void setName(String name) { mName = name; }

    /**
     * Neither add sets the child's parent, level or positions; the caller keeps those in step.
     */
    public boolean add(MenuItem menuItem) {
        return mChildren.add(menuItem);
    }

    /**
     * Inserting at an index shifts later children up by one. Their mPositionInLevel values are not
     * changed.
     */
    public void add(int index, MenuItem menuItem) {
        mChildren.add(index, menuItem);
    }

    public MenuItem get(int index) {
        return mChildren.get(index);
    }

    public int size() {
        return mChildren.size();
    }

    public boolean isEmpty() {
        return mChildren.isEmpty();
    }

    /**
     * contains, indexOf and remove(Object) go through equals. A different item with the same id,
     * action type, name, positions, level and selectable flag is therefore treated as the same
     * child.
     */
    public boolean contains(Object o) {
        return mChildren.contains(o);
    }

    public int indexOf(Object o) {
        return mChildren.indexOf(o);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size() - 1, as ArrayList does.
     */
    public MenuItem remove(int index) {
        return mChildren.remove(index);
    }

    public boolean remove(Object o) {
        return mChildren.remove(o);
    }

    public MenuItem set(int index, MenuItem element) {
        return mChildren.set(index,element);
    }

    public int getPositionInMenu() { return mPositionInMenu; }

    public void setPositionInMenu(int positionInMenu) { this.mPositionInMenu = positionInMenu; }

    public int getPositionInLevel() { return mPositionInLevel; }

    public void setPositionInLevel(int positionInLevel) { this.mPositionInLevel = positionInLevel; }

    /**
     * Returns the list itself, so changes made through it change this item's children.
     */
    public ArrayList<MenuItem> getChildren() {
        return mChildren;
    }

    /**
     * Replaces the list without pointing the new children back at this item. A null argument is
     * accepted.
     */
    public void setmChildren(ArrayList<MenuItem> children) { this.mChildren = children; }

    public boolean hasChildren() { return mChildren!=null && !mChildren.isEmpty(); }

    public Object getParent() { return mParent; }

    public void setParent(Object parent) { this.mParent = parent; }

    public int getLevel() { return mLevel; }

    public void setLevel(int level) { mLevel = level; }

    public String getAndroidScheme() {
        return mAndroidScheme;
    }

    public void setAndroidScheme(String mAndroidScheme) {
        this.mAndroidScheme = mAndroidScheme;
    }

    public String getInitialTabSelected() {
        return mTabSelected;
    }

    public void setTabSelected(String mTabSelected) {
        this.mTabSelected = mTabSelected;
    }

    public String getIdEquipo() {
        return mIdEquipo;
    }

    public void setIdEquipo(String mIdEquipo) {
        this.mIdEquipo = mIdEquipo;
    }

    public String getAdModel() {
        return mAdModel;
    }

    public void setAdModel(String adModel) {
        this.mAdModel = adModel;
    }

    public String getIdAnalitica() { return mIdAnalitica; }

    public void setIdAnalitica(String idAnalitica) { mIdAnalitica = idAnalitica; }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and gives false. URLs, parent, children,
        // extras and widgets are not compared. For example, two items with id "a" and the same
        // name, type, positions and level are equal even if their URLs differ.
        if(!(o instanceof MenuItem)) return false;
        MenuItem menuItem = (MenuItem) o;
        return TextUtils.equals(mId,menuItem.mId) && TextUtils.equals(mActionType,menuItem.mActionType)
            && mElementType == menuItem.mElementType && mPositionInLevel == menuItem.mPositionInLevel
            && mLevel == menuItem.mLevel && mPositionInMenu == menuItem.mPositionInMenu
            && TextUtils.equals(mName,menuItem.mName) && selectable == menuItem.selectable;
    }

    /**
     * This hash mixes in the fields that equals compares, and only those.
     */
    @Override
    public int hashCode() {
        int result = mActionType != null ? mActionType.hashCode() : 0;
        result = 31 * result + mElementType;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + mPositionInMenu;
        result = 31 * result + mPositionInLevel;
        result = 31 * result + mLevel;
        result = 31 * result + (selectable ? 1 : 0);
        return result;
    }

    public String getTitleNav(){
        return titleNav;
    }

    public void setTitleNav (String titleNav) {
        this.titleNav = titleNav;
    }

    public String getPermissions(){
        return permissions;
    }

    public void setPermissions (String permissions) {
        this.permissions = permissions;
    }

    public String getIcono(){
        return mIcono;
    }

    public void setIcono (String icono) {
        this.mIcono = icono;
    }

    /**
     * A null or empty action type gives false, and so does "anidado". "submenu", "tabs" or any
     * other non-empty value gives true.
     */
    public boolean isClickable() {
        return !TextUtils.isEmpty(mActionType) && !TextUtils.equals(mActionType,ACTION_TYPE_ANIDADO);
    }

    public Bundle getExtras(){
        return this.extras;
    }

    public void setExtras(Bundle extras){
        this.extras = extras;
    }

    public boolean isAnidado(){
        return TextUtils.equals(mActionType,ACTION_TYPE_ANIDADO);
    }

    public boolean isSelectable(){
        return selectable;
    }

    /**
     * Points every child back at this item. Rebuilding from a Parcel calls this too.
     */
    private void updateParentInChildren(){
        for (MenuItem child:mChildren) {
            child.setParent(this);
        }
    }

    public String getPreset() {
        return mPreset;
    }

    public void setPreset(String mPreset) {
        this.mPreset = mPreset;
    }

    public NavegacionContinuaMenuItem[] getNavegacionContinuaMenuItem() {
        return mNavegacionContinuaMenuItem;
    }

    public void setNavegacionContinuaMenuItem(NavegacionContinuaMenuItem[] navegacionContinuaMenuItem) {
        this.mNavegacionContinuaMenuItem = navegacionContinuaMenuItem;
    }

    public List<SectionLink> getSectionLinks() {
        return mSectionLinks;
    }

    public void setSectionLinks(List<SectionLink> sectionLinks) {
        this.mSectionLinks = sectionLinks;
    }

    public List<FlexWidget> getFlexWidgets() {
        return mFlexWidgets;
    }

    public void setFlexWidgets(List<FlexWidget> flexWidget) {
        this.mFlexWidgets = flexWidget;
    }

    public List<HtmlWidget> getHtmlWidgets(){
        return mHtmlWidgets;
    }

    public List<ModuloPremiumWidget> getModuloPremiumWidgets(){
        return mPremiumWidgets;
    }

    public void setHtmlWidgets(List<HtmlWidget> htmlWidgets){
        mHtmlWidgets = htmlWidgets;
    }

    public void setModuloPremiumWidgets(List<ModuloPremiumWidget> premiumWidgets){
        mPremiumWidgets = premiumWidgets;
    }

    public BlogsWidget getBlogsWidget(){
        return mBlogsWidget;
    }

    public void setBlogsWidget(BlogsWidget blogsWidget){
        mBlogsWidget = blogsWidget;
    }

    public StoriesWidget getStoriesWidget(){
        return mStoriesWidget;
    }

    public void setStoriesWidget(StoriesWidget storiesWidget){
        mStoriesWidget = storiesWidget;
    }

    /**
     * Builds a depth-first, pre-order list: this item first, then each child's own list in child
     * order. An item whose action type starts with "tabs" adds itself but none of its descendants.
     * For example, root with children A (tabs, children A1 and A2) and B gives [root, A, B].
     */
    public ArrayList<MenuItem> getAsUniqueList(){
        ArrayList<MenuItem> list = new ArrayList<>();
        list.add(this);
        if(!hasTabs()) {
            for (MenuItem menuItem : mChildren) {
                list.addAll(menuItem.getAsUniqueList());
            }
        }
        return list;
    }

    /**
     * Returns the parent's own list, which includes this item, so changes made through it change
     * the parent.
     */
    public ArrayList<MenuItem> getBrothers(){
        // A parent that is neither type also ends in null, at the last return.
        if(mParent==null){//No tiene parent
            return null;
        }
        if(mParent instanceof MenuItem){//Menu item padre
            return ((MenuItem)mParent).getChildren();
        }
        if(mParent instanceof MenuConfiguration){
            return ((MenuConfiguration) mParent).getItems();
        }
        return null;
    }

    /**
     * The index comes from indexOf and so from equals. If an earlier sibling is equal, its index
     * is returned. If the item was never added to its parent, the result is -1.
     */
    public int getOwnPositionInParent(){
        if(mParent==null){
            return -1;
        }

        if(mParent instanceof MenuItem){
            return ((MenuItem)mParent).indexOf(this);
        }
        if(mParent instanceof MenuConfiguration){
            return ((MenuConfiguration)mParent).getItems().indexOf(this);
        }

        return -1;
    }

    /**
     * Prefix match, so any action type starting with "tabs" counts as tabbed, unlike isInTab which
     * wants an exact match. A null action type has no tabs.
     */
    public boolean hasTabs(){
        return mActionType != null && mActionType.startsWith(ACTION_TYPE_TABS);
    }

    public boolean isSubMenu(){
        return TextUtils.equals(mActionType,ACTION_TYPE_SUBMENU);
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that no file descriptors are written.
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly; a Parcel has no field names, so a
     * swap or a missing field shifts every read after it. mParent is not written: the reader
     * points the children back at their item.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mActionType);
        dest.writeInt(this.mElementType);
        dest.writeString(this.mName);
        dest.writeString(this.mId);
        dest.writeString(this.mAdModel);
        dest.writeString(this.mIdAnalitica);
        dest.writeInt(this.mPositionInMenu);
        dest.writeInt(this.mPositionInLevel);
        dest.writeInt(this.mLevel);
        dest.writeString(this.mUrl);
        dest.writeString(this.mUrlWeb);
        dest.writeString(this.mUrlJSON);
        dest.writeString(this.mAndroidScheme);
        dest.writeString(this.mTabSelected);
        dest.writeByte(this.selectable ? (byte) 1 : (byte) 0);
        dest.writeString(this.titleNav);
        dest.writeString(this.permissions);
        dest.writeString(this.mIcono);
        dest.writeString(this.mPreset);
        dest.writeString(this.mIdEquipo);
        dest.writeBundle(this.extras);
        // writeTypedArray and writeTypedList accept null and write a marker that the matching
        // create methods read back as null.
        dest.writeTypedArray(this.mNavegacionContinuaMenuItem, flags);
        dest.writeTypedList(this.mSectionLinks);
        dest.writeTypedList(this.mFlexWidgets);
        dest.writeTypedList(this.mHtmlWidgets);
        dest.writeTypedList(this.mPremiumWidgets);
        // writeParcelable stores the object's class name before its content, so the reader can
        // build the right type. A null widget is written as null.
        dest.writeParcelable(this.mBlogsWidget, flags);
        dest.writeParcelable(this.mStoriesWidget,flags);
        // Children come last. Each child writes its own fields and then its own children, so the
        // whole subtree is written recursively.
        dest.writeTypedList(this.mChildren);
    }

    protected MenuItem(Parcel in) {
        this.mActionType = in.readString();
        this.mElementType = in.readInt();
        this.mName = in.readString();
        this.mId = in.readString();
        this.mAdModel = in.readString();
        this.mIdAnalitica = in.readString();
        this.mPositionInMenu = in.readInt();
        this.mPositionInLevel = in.readInt();
        this.mLevel = in.readInt();
        this.mUrl = in.readString();
        this.mUrlWeb = in.readString();
        this.mUrlJSON = in.readString();
        this.mAndroidScheme = in.readString();
        this.mTabSelected = in.readString();
        this.selectable = in.readByte() != 0;
        this.titleNav = in.readString();
        this.permissions = in.readString();
        this.mIcono = in.readString();
        this.mPreset = in.readString();
        this.mIdEquipo = in.readString();
        this.extras = in.readBundle();
        // Each read mirrors the write at the same position. Lists and arrays come back as new
        // instances built through each type's CREATOR.
        this.mNavegacionContinuaMenuItem = in.createTypedArray(NavegacionContinuaMenuItem.CREATOR);
        this.mSectionLinks = in.createTypedArrayList(SectionLink.CREATOR);
        this.mFlexWidgets = in.createTypedArrayList(FlexWidget.CREATOR);
        this.mHtmlWidgets = in.createTypedArrayList(HtmlWidget.CREATOR);
        this.mPremiumWidgets = in.createTypedArrayList(ModuloPremiumWidget.CREATOR);
        this.mBlogsWidget = in.readParcelable(BlogsWidget.class.getClassLoader());
        this.mStoriesWidget = in.readParcelable(BlogsWidget.class.getClassLoader());
        // Building each child recursively calls this constructor again. The children therefore
        // come back whole, and only their parent link to this item still needs setting.
        this.mChildren = in.createTypedArrayList(MenuItem.CREATOR);
        // A null child list was written as such and comes back null
        if (mChildren != null) {
            updateParentInChildren();
        }
    }

    /**
     * The Parcelable contract looks for this static field to rebuild items. MenuItem's own child
     * list and intent extras read through it.
     */
    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel source) {
            return new MenuItem(source);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };
}
