/*
 * Settings of a grid widget are set field by field and travel as a Parcelable. writeToParcel lays
 * out the base state and then each field. The protected Parcel constructor reads them back in the
 * same sequence, and CREATOR is how Android rebuilds single instances and arrays. A new field must
 * go at the same position in both methods, or every later value is read into the wrong field.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid widget of a menu item ("flex_widgets"): rows, cell design, source json, cell colours, the
 * field mapping params and the header (icon, title, internal and external link). Parcelled after
 * the CustomView base state.
 */
public class FlexWidget extends CustomView implements Parcelable {

    private int rows;
    private String cellDesign;
    private String jsonUrl;
    private String bgCellColor;
    private String textCellColor;
    /**
     * Null and empty stay distinct across a parcel: null is written as size -1 and an empty map as
     * size 0.
     */
    private Map<String, String> params;
    private String iconUrl;
    private String title;
    private String titleColor;
    private String titleBgColor;
    private String idParent;
    private String idNav;
    private String linkUrl;
    private String link;
    private String linkColor;

    public FlexWidget() {
        super();
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCellDesign(String cellDesign) {
        this.cellDesign = cellDesign;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void setBgCellColor(String bgCellColor) {
        this.bgCellColor = bgCellColor;
    }

    public void setTextCellColor(String textCellColor) {
        this.textCellColor = textCellColor;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    public void setIdNav(String idNav) {
        this.idNav = idNav;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkColor(String linkColor) {
        this.linkColor = linkColor;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base state first, then the fields in declaration order. The params map is written as its
     * size (-1 for null) followed by key/value pairs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.rows);
        dest.writeString(this.cellDesign);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.bgCellColor);
        dest.writeString(this.textCellColor);
        // The -1 marker lets the reader leave params null instead of creating an empty map.
        if (this.params == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.params.size());
            // A map {a=1, b=2} goes out as 2, "a", "1", "b", "2". Its iteration order does not
            // change the result, since it is read back into a HashMap.
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(this.iconUrl);
        dest.writeString(this.title);
        dest.writeString(this.titleColor);
        dest.writeString(this.titleBgColor);
        dest.writeString(this.idParent);
        dest.writeString(this.idNav);
        dest.writeString(this.linkUrl);
        dest.writeString(this.link);
        dest.writeString(this.linkColor);
    }

    protected FlexWidget(Parcel in) {
        // Must run first so the reads below start right after the base state written by
        // super.writeToParcel.
        super(in);
        this.rows = in.readInt();
        this.cellDesign = in.readString();
        this.jsonUrl = in.readString();
        this.bgCellColor = in.readString();
        this.textCellColor = in.readString();
        // Any negative size leaves params null; a size of 0 yields an empty map.
        int paramsSize = in.readInt();
        if (paramsSize >= 0) {
            this.params = new HashMap<>();
            for (int i = 0; i < paramsSize; i++) {
                // Key before value, mirroring the write loop; keys cannot repeat because they came
                // from a map.
                String key = in.readString();
                this.params.put(key, in.readString());
            }
        }
        this.iconUrl = in.readString();
        this.title = in.readString();
        this.titleColor = in.readString();
        this.titleBgColor = in.readString();
        this.idParent = in.readString();
        this.idNav = in.readString();
        this.linkUrl = in.readString();
        this.link = in.readString();
        this.linkColor = in.readString();
    }

    /**
     * Android uses this to rebuild a FlexWidget from a parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<FlexWidget> CREATOR = new Parcelable.Creator<FlexWidget>() {
        @Override
        public FlexWidget createFromParcel(Parcel source) {
            return new FlexWidget(source);
        }

        @Override
        public FlexWidget[] newArray(int size) {
            return new FlexWidget[size];
        }
    };
}
