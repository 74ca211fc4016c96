package es.telvaro.gazzanet.holders.noticias;

import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Comments block at the end of an article (R.layout.noticia_detail_commenti): the number of
 * comments the article has and the button to write one. Commenting needs a logged-in user, so
 * the button asks the listener to log the user in.
 */
public class CommentsViewHolder extends UEViewHolder {

    private final TextView mNumComments;
    private final TextView mCommentButton;

    public CommentsViewHolder(View itemView) {
        super(itemView);
        ((TextView) itemView.findViewById(R.id.comments_title)).setText(R.string.comments_title);
        mNumComments = itemView.findViewById(R.id.numComments);
        mCommentButton = itemView.findViewById(R.id.comments_button);
        mCommentButton.setText(R.string.comments_write);
    }

    /**
     * @param noticia  the article whose comments count is shown
     * @param menuItem the menu item of the section the article was opened from (may be null)
     * @param listener asked to log the user in when the user wants to comment
     */
    public void onBind(NoticiaItem noticia, MenuItem menuItem, final OnCommentListener listener) {
        // String.valueOf is needed because setText(int) would take the count as a string resource
        // id.
        mNumComments.setText(String.valueOf(noticia.getTtlComments()));
        // The button always asks for a login; the logged-in state is not checked here.
        mCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captured at bind time is used; a null listener only fails when the
                // button is tapped.
                listener.goToLogin();
            }
        });
    }

    public interface OnCommentListener {

        /**
         * The article now has numComments comments.
         */
        void updateNumComments(int numComments);

        /**
         * The user wants to comment and has to log in first.
         */
        void goToLogin();
    }
}
