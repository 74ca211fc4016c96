package es.telvaro.gazzanet.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Row at the end of the visible part of a paged list, with a button that shows more items.
 */
public class ShowMoreViewHolder extends UEViewHolder {

    /**
     * Only the factory builds these, so every holder has its button wired to a listener.
     */
    private ShowMoreViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param textoBoton the button's label
     * @param listener   told each time the button is pressed
     */
    public static ShowMoreViewHolder onCreateViewHolderCell(ViewGroup parent, int viewType, String textoBoton, final OnShowMoreListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_more_item, parent, false);
        Button button = view.findViewById(R.id.show_more_button);
        button.setText(textoBoton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null: it is called on every press, not just the first.
                listener.onShowMoreNews();
            }
        });
        // The holder keeps no reference to the button; its label and listener are fixed for the
        // holder's life.
        return new ShowMoreViewHolder(view);
    }

    public interface OnShowMoreListener {
        void onShowMoreNews();
    }
}
