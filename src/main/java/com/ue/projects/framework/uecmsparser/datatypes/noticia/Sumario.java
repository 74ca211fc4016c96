package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * Summary highlight of a noticia shown between its paragraphs: a title (optionally linked), a body
 * and/or a multimedia id. The paragraph number is 1-based: it is placed before paragraph
 * number - 1.
 */
public class Sumario extends CMSCell implements Parcelable {

    private String idMultimedia;
    private String body;
    private String position;
    /**
     * 1-based paragraph number; 0 when never set.
     */
    private int paragraph;
    private String size;
    private String title;
    private String link;

    public Sumario() {
    }

    public String getIdMultimedia() {
        return idMultimedia;
    }

    public void setIdMultimedia(String idMultimedia) {
        this.idMultimedia = idMultimedia;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getParagraph() {
        return paragraph;
    }

    public void setParagraph(int paragraph) {
        this.paragraph = paragraph;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Builds the sumario's HTML: a blockquote with the title (a link when there is one) and the
     * body, each left out when empty. A listener gets that HTML and returns what is written.
     *
     * @param listener Listener to customize the HTML, may be null
     * @return The HTML for the web view text
     */
    public String toHtml(SumariosParserListener listener) {
        // Title "Clave" without link and body "Texto" give <blockquote class="sumario"><p
        // class="sumario-title">Clave</p><p>Texto</p></blockquote>; with both empty only the empty
        // blockquote is left.
        StringBuilder sb = new StringBuilder("<blockquote class=\"sumario\">");
        if (!TextUtils.isEmpty(title)) {
            sb.append("<p class=\"sumario-title\">");
            // The link is only used when there is a title to wrap.
            if (!TextUtils.isEmpty(link)) {
                sb.append("<a href=\"").append(link).append("\">").append(title).append("</a>");
            } else {
                sb.append(title);
            }
            sb.append("</p>");
        }
        if (!TextUtils.isEmpty(body)) {
            sb.append("<p>").append(body).append("</p>");
        }
        sb.append("</blockquote>");
        String html = sb.toString();
        // Whatever the listener returns, including null, is what this method returns.
        return listener != null ? listener.onSumarioParsed(this, html) : html;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Sumario)) {
            return false;
        }
        Sumario that = (Sumario) o;
        // Every field takes part, including position and size, which are only set and never read
        // elsewhere here.
        return paragraph == that.paragraph
                && TextUtils.equals(idMultimedia, that.idMultimedia)
                && TextUtils.equals(body, that.body)
                && TextUtils.equals(position, that.position)
                && TextUtils.equals(size, that.size)
                && TextUtils.equals(title, that.title)
                && TextUtils.equals(link, that.link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idMultimedia);
        dest.writeString(body);
        dest.writeString(position);
        // paragraph is the only int and sits fourth; reading it out of this order would shift
        // every later string.
        dest.writeInt(paragraph);
        dest.writeString(size);
        dest.writeString(title);
        dest.writeString(link);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Sumario(Parcel in) {
        idMultimedia = in.readString();
        body = in.readString();
        position = in.readString();
        paragraph = in.readInt();
        size = in.readString();
        title = in.readString();
        link = in.readString();
    }

    public static final Creator<Sumario> CREATOR = new Creator<Sumario>() {
        @Override
        public Sumario createFromParcel(Parcel in) {
            return new Sumario(in);
        }

        @Override
        public Sumario[] newArray(int size) {
            return new Sumario[size];
        }
    };
}
