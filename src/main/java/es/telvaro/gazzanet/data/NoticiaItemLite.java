/*
 * Holds a lightweight news item (ids, headline texts, two long values, section data, image
 * strings, a video flag and an icon string) behind plain getters and setters, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, because a Parcel carries no field names. CREATOR is
 * what Android calls to rebuild items, and subclasses can reach the protected fields and the
 * Parcel constructor.
 */
package es.telvaro.gazzanet.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticiaItemLite implements Parcelable{

    protected String id;

    protected String titulo;

    protected String type;

    protected String cintillo;

    protected String entradilla;

    protected String antetitulo;

    protected long publishedAt;

    protected long firstPublishedAt;

    protected String sectionId;

    protected String sectionName;

    protected String linkRedireccion;

    private String image;

    private String thumbnail;

    protected boolean hasVideo;

    /**
     * Kept as a String rather than a boolean, and written last in the parcel, after the hasVideo
     * byte.
     */
    private String hasIcon;

    public String getHasIcon() {
        return hasIcon;
    }

    public void setHasIcon(String hasIcon) {
        this.hasIcon = hasIcon;
    }

    public String getLinkRedireccion() {
        return linkRedireccion;
    }

    public void setLinkRedireccion(String linkRedireccion) {
        this.linkRedireccion = linkRedireccion;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCintillo() {
        return cintillo;
    }

    public void setCintillo(String cintillo) {
        this.cintillo = cintillo;
    }

    public String getEntradilla() {
        return entradilla;
    }

    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public String getAntetitulo() {
        return antetitulo;
    }

    public void setAntetitulo(String antetitulo) {
        this.antetitulo = antetitulo;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public long getFirstPublishedAt() {
        return firstPublishedAt;
    }

    public void setFirstPublishedAt(long firstPublishedAt) {
        this.firstPublishedAt = firstPublishedAt;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Leaves every String null, both longs 0 and hasVideo false, for callers that fill the item
     * through the setters.
     */
    public NoticiaItemLite() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.titulo);
        dest.writeString(this.type);
        dest.writeString(this.cintillo);
        dest.writeString(this.entradilla);
        dest.writeString(this.antetitulo);
        dest.writeLong(this.publishedAt);
        dest.writeLong(this.firstPublishedAt);
        dest.writeString(this.sectionId);
        dest.writeString(this.sectionName);
        dest.writeString(this.linkRedireccion);
        dest.writeString(this.image);
        dest.writeString(this.thumbnail);
        // hasVideo goes out as byte 1 for true and 0 for false.
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.hasIcon);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. It is protected so a subclass can chain to
     * it and then read its own fields after these.
     */
    protected NoticiaItemLite(Parcel in) {
        this.id = in.readString();
        this.titulo = in.readString();
        this.type = in.readString();
        this.cintillo = in.readString();
        this.entradilla = in.readString();
        this.antetitulo = in.readString();
        this.publishedAt = in.readLong();
        this.firstPublishedAt = in.readLong();
        this.sectionId = in.readString();
        this.sectionName = in.readString();
        this.linkRedireccion = in.readString();
        this.image = in.readString();
        this.thumbnail = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 write.
        this.hasVideo = in.readByte() != 0;
        this.hasIcon = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one item and newArray to size arrays of items when
     * it unparcels lists.
     */
    public static final Creator<NoticiaItemLite> CREATOR = new Creator<NoticiaItemLite>() {
        @Override
        public NoticiaItemLite createFromParcel(Parcel source) {
            return new NoticiaItemLite(source);
        }

        @Override
        public NoticiaItemLite[] newArray(int size) {
            return new NoticiaItemLite[size];
        }
    };
}
