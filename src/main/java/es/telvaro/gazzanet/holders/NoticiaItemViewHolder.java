package es.telvaro.gazzanet.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.fragments.PortadillaListFragment;
import es.telvaro.gazzanet.listeners.NoticiaItemInteractionListener;

/**
 * News cell of the app's lists: the framework's image, section and title, plus the publication
 * date and a share button. The highlighted item at the top of a list (the header) shows a full
 * width image; the other cells a thumbnail of the size their layout gives it.
 */
public class NoticiaItemViewHolder extends NoticiaViewHolder {

    private final boolean mHeader;
    private final TextView mDate;
    private final View mShare;

    /**
     * @param header true for the highlighted cell with the full width image
     */
    public NoticiaItemViewHolder(View itemView, boolean header) {
        super(itemView);
        mHeader = header;
        mDate = itemView.findViewById(R.id.portadilla_item_date);
        mShare = itemView.findViewById(R.id.portadilla_item_share);
    }

    /**
     * The header cell for PortadillaListFragment.TYPE_HEADER_NOTICIA, the normal cell for any
     * other type.
     */
    public static NoticiaItemViewHolder onCreate(ViewGroup parent, int viewType) {
        // The view type sets the layout and the header flag together, so a header flag always
        // comes with the header layout.
        boolean header = viewType == PortadillaListFragment.TYPE_HEADER_NOTICIA;
        int layout = header ? R.layout.portadilla_noticia_header_item : R.layout.portadilla_noticia_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new NoticiaItemViewHolder(view, header);
    }

    @Override
    public void onBind(int position, final CMSItem cmsItem, ViewOutlineProvider provider,
                       final UECMSListInteractionListener mListener) {
        // The framework binds image, section and title first; this only adds the date and the
        // share button.
        super.onBind(position, cmsItem, provider, mListener);
        // Like the framework's binding, only news items are shown.
        if (!(cmsItem instanceof NoticiaItem)) {
            return;
        }

        String date = cmsItem.getPublishedAt();
        // Visibility is set both ways because holders are recycled; a date hidden for one item
        // would otherwise stay hidden.
        if (TextUtils.isEmpty(date)) {
            mDate.setVisibility(View.GONE);
        } else {
            mDate.setText(date);
            mDate.setVisibility(View.VISIBLE);
        }

        // Share shows only when the listener can handle it. Otherwise the click listener is also
        // cleared, so a recycled cell cannot share through an earlier item's listener.
        if (mListener instanceof NoticiaItemInteractionListener) {
            mShare.setVisibility(View.VISIBLE);
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.preventMultiClick(view);
                    ((NoticiaItemInteractionListener) mListener).onShareItemClicked(cmsItem);
                }
            });
        } else {
            mShare.setVisibility(View.GONE);
            mShare.setOnClickListener(null);
        }
    }

    /**
     * The header asks for an image as wide as the screen, keeping its proportions; the other
     * cells for the size of their thumbnail.
     */
    @Override
    protected int getWidthImageSize() {
        if (mHeader) {
            return getContext().getResources().getDisplayMetrics().widthPixels;
        }
        // Needs a fixed size in the layout: MATCH_PARENT or WRAP_CONTENT would come through as -1
        // or -2.
        return image.getLayoutParams().width;
    }

    @Override
    protected int getHeightImageSize() {
        if (mHeader) {
            return 0;
        }
        return image.getLayoutParams().height;
    }
}
