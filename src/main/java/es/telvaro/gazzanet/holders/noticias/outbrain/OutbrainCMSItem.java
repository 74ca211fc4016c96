package es.telvaro.gazzanet.holders.noticias.outbrain;

import android.view.View;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell of the recommendations shown under an article, in order: the recommendations of the
 * several recommendation widgets are gathered here.
 */
public class OutbrainCMSItem extends CMSCell {

    /**
     * The same list is handed out by getCmsItems, so callers see every later change.
     */
    private final List<OBRecommendation> cmsItems = new ArrayList<>();

    public List<OBRecommendation> getCmsItems() {
        return cmsItems;
    }

    /**
     * Inserts the recommendations at index (0 puts them first, the current size after the rest).
     */
    public void addCmsItems(int index, List<OBRecommendation> items) {
        // The index must be between 0 and the current size, or IndexOutOfBoundsException is
        // thrown.
        cmsItems.addAll(index, items);
    }

    public void removeAllItems() {
        cmsItems.clear();
    }

    public interface OnOutbrainItemClickListener {

        /**
         * A recommendation was tapped.
         *
         * @param content the recommendation's title
         * @param url     the address the recommendation opens
         */
        void onOutbrainItemClickListener(View view, String content, String url);

        /**
         * The recommendations' header was tapped.
         *
         * @param url the page that explains the recommendations
         */
        void onOutbrainTitleClickListener(View view, String url);
    }
}
