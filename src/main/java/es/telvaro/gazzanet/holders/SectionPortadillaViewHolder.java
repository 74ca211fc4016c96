/*
 * Inflates R.layout.section_portadilla_item unattached, keeps its section_portadilla_title view,
 * and on bind sets the given title as that view's text; the holder keeps no other state.
 */
package es.telvaro.gazzanet.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Header that opens a section of a list, showing the section's title.
 */
public class SectionPortadillaViewHolder extends UEViewHolder {

    private final TextView mTitle;

    public SectionPortadillaViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.section_portadilla_title);
    }

    public static SectionPortadillaViewHolder onCreateViewHolderSection(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_portadilla_item, parent, false);
        return new SectionPortadillaViewHolder(view);
    }

    /**
     * Setting the text replaces whatever a recycled row showed, so no clearing step is needed
     * before rebinding.
     */
    public void onBindViewHolderSection(String title) {
        mTitle.setText(title);
    }
}
