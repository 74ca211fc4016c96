/*
 * Renders an embedded Instagram post. Binding builds an API request URL from the cell's post URL
 * and a token made of the configured app id and client token. It fetches that URL through the
 * shared connections interface and passes either the resulting InstagramCell or an error cell to
 * onInstagramResult. That method fills the image, caption and author views, and wires image and
 * author clicks to open the post's original URL in a Chrome custom tab, falling back to a plain
 * view intent. Recycling clears all three views.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEFacebookConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.noticias.InstagramCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

/**
 * Holder para una celda de tipo cInstagram
 */
public class InstagramCellViewHolder extends UEViewHolder {

    protected ImageView mInstagramImage;
    protected TextView mInstagramText;
    protected TextView mInstagramAuthor;

    public InstagramCellViewHolder(View view) {
        super(view);
        mInstagramImage = view.findViewById(R.id.ue_cell_instagram_image);
        mInstagramText = view.findViewById(R.id.ue_cell_instagram_text);
        mInstagramAuthor = view.findViewById(R.id.ue_cell_instagram_user);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderInstagramCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutToLoad(), parent, false);
        return new InstagramCellViewHolder(view);
    }

    /**
     * Layout inflated by the factory above.
     */
    protected static int getLayoutToLoad() {
        return R.layout.ue_cell_instagram;
    }

    @Override
    public void recycleHolder() {
        if (mInstagramText != null) {
            mInstagramText.clearComposingText();
            mInstagramText.setText(null);
        }
        if (mInstagramAuthor != null) {
            mInstagramAuthor.clearComposingText();
            mInstagramAuthor.setText(null);
        }
        if (mInstagramImage != null) {
            mInstagramImage.setImageDrawable(null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void onBindViewHolderInstagramCell(final CMSCell cell) {
        ElementInstagram instagram = (ElementInstagram) cell;
        // Requires a non-empty post URL and an initialized master. If either is missing, or the
        // config is null, no request is made and the views stay as recycling left them.
        if (!TextUtils.isEmpty(instagram.getUrl()) && UEMaster.isInitialized()) {

            UEConfig config = UEMaster.getMaster(getContext()).getmConfig();
            if (config != null) {
                UEFacebookConfig ueFacebookConfig = config.getUeFacebookConfig();
                if (ueFacebookConfig != null && !TextUtils.isEmpty(ueFacebookConfig.getmAppId()) && !TextUtils.isEmpty(ueFacebookConfig.getmClientToken())) {
                    // The token is appId|clientToken; for example, app id 123 and token abc give
                    // 123|abc. Post URL and token are both inserted into the string resource
                    // format.
                    String accessToken = ueFacebookConfig.getmAppId() + "|" + ueFacebookConfig.getmClientToken();
                    String url = getContext().getString(R.string.url_instagram_api, instagram.getUrl(), accessToken);
                    // Commas are percent-encoded, so a,b becomes a%2Cb. This encoded form is
                    // stored in the result cell, while the request itself is made with url.
                    final String finalUrl = url.replaceAll(",", "%2C");
                    UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
                        @Override
                        public void onSuccess(String response) {
                            // The response, the encoded request URL and the original post URL go
                            // into the cell, whose fields drive the views.
                            onInstagramResult(new InstagramCell(response, finalUrl, instagram.getUrl()));
                        }

                        @Override
                        public void onError(String result) {
                            showError(instagram.getUrl());
                        }
                    });
                } else {
                    // A missing app id or client token shows the error cell instead of making a
                    // request.
                    showError(instagram.getUrl());
                }
            }
        }
    }

    /**
     * Builds a cell from the localized error message and keeps the original post URL, so taps on
     * the error cell still open the post.
     */
    private void showError(String url) {
        InstagramCell errorInstagram = new InstagramCell(getContext().getString(R.string.error_instagram_load));
        errorInstagram.setOriginalUrl(url);
        onInstagramResult(errorInstagram);
    }

    /**
     * The cast requires the holder's context to be an Activity. Any exception here, including a
     * failed cast, is caught and printed.
     */
    protected void onImageClick(final InstagramCell instagramCell) {
        try {
            Utils.openOnChromeCustomTab((Activity) this.itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    // The fallback opens the original URL with a generic view intent.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl()));
                    activity.startActivity(intent);
                }

                @Override
                public String getCustomAction() {
                    return "android.support.customtabs.action.CustomTabsService";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same original URL as an image click; unlike onImageClick, exceptions propagate to
     * the caller.
     */
    protected void onAuthorClick(InstagramCell instagramCell) {
        Utils.openOnChromeCustomTab((Activity) this.itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl()));
                activity.startActivity(intent);
            }

            @Override
            public String getCustomAction() {
                return "android.support.customtabs.action.CustomTabsService";
            }
        });
    }

    /**
     * Shared display path for both real and error cells; a null cell changes nothing. The image
     * and caption are set only when present, while the author text and its click handler are set
     * whenever the author view exists.
     */
    private void onInstagramResult(final InstagramCell instagramCell) {

        if (instagramCell != null) {
            if (mInstagramImage != null && !TextUtils.isEmpty(instagramCell.getUrlImage())) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), instagramCell.getUrlImage(), mInstagramImage);
                // The image click listener is attached only when there is an image URL to load.
                mInstagramImage.setOnClickListener((view) -> {
                    Utils.preventMultiClick(view);
                    onImageClick(instagramCell);
                });
            }

            if (mInstagramText != null && !TextUtils.isEmpty(instagramCell.getTitle())) {
                mInstagramText.setText(Html.fromHtml(instagramCell.getTitle()));
            }
            if (mInstagramAuthor != null) {
                mInstagramAuthor.setText(Html.fromHtml(instagramCell.getAuthor()));
                mInstagramAuthor.setOnClickListener((view) -> {
                    Utils.preventMultiClick(view);
                    onAuthorClick(instagramCell);
                });
            }
        }
    }
}
