package es.telvaro.gazzanet.data;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

/**
 * A list row that only shows an image, such as the section's icon at the top of its list.
 */
public class ImageItem extends CMSItem {

    /**
     * Null until set; this URL is all the row shows.
     */
    private String urlImage;

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
