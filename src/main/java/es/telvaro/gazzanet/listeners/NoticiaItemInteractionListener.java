package es.telvaro.gazzanet.listeners;

import android.view.View;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

/**
 * Actions on the app's news cells: the framework's item clicks plus sharing an item. The widget,
 * album and section link callbacks are optional; by default they do nothing and no stories
 * widget view is created.
 */
public interface NoticiaItemInteractionListener extends UECMSListInteractionListener {

    /**
     * The share button of the cell showing the item was pressed.
     */
    void onShareItemClicked(CMSItem item);

    /**
     * Empty defaults let implementers override only the callbacks their screens use.
     */
    default void onAlbumClick(int position, View itemContainerView) {
    }

    /**
     * @return the view that shows the widget, or null for none
     */
    default View onCreateViewStoriesWidget(StoriesWidget widget) {
        // Null tells the caller to show no view for the widget.
        return null;
    }

    default void onFlexWidgetItemClick(String noticiaLink) {
    }

    default void onPremiumWidgetItemClick(View premiumWidgetImageView) {
    }

    default void onBlogWidgetItemClick(BlogItem item) {
    }

    default void onSectionLinkClick(SectionLink sectionLink) {
    }
}
