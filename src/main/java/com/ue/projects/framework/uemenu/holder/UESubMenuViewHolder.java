package com.ue.projects.framework.uemenu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment;

/**
 * Holder for a sub menu text row: shows the item name and reports clicks to the sub menu listener.
 */
public class UESubMenuViewHolder extends RecyclerView.ViewHolder {

    protected TextView text;

    public UESubMenuViewHolder(View view) {
        super(view);
        this.text = view.findViewById(R.id.ue_submenu_text_cell_text);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_submenu_text_cell, parent, false);
        return new UESubMenuViewHolder(view);
    }

    /**
     * The listener may be null when the fragment found none on attach; the click is then ignored.
     */
    public void onBindViewHolderTextCell(final MenuItem menuItem, final UESubMenuFragment.OnSubMenuItemSelectedListener listener) {
        this.text.setText(menuItem.getName());
        // Each bind replaces the click listener, so a recycled row reports the item it currently
        // shows.
        this.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSubMenuItemSelected(menuItem);
            }
        });
    }
}
