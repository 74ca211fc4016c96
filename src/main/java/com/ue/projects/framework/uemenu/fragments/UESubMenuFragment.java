/*
 * Shows the children of one MenuItem as a vertical list of text rows. newInstance stores the item
 * in the fragment arguments. onCreateView inflates the layout, adds a divider, reads the item back
 * and builds the adapter over its children. onAttach picks the selection listener from the host,
 * and the adapter hands it to every row it binds. onDetach unhooks the adapter from the list
 * again.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.decorator.DividerItemDecoration;
import com.ue.projects.framework.uemenu.holder.UESubMenuViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento que representa un menu de segundo nivel.
 */
public class UESubMenuFragment extends Fragment {

    /**
     * Bundle key for the Parcelable MenuItem. newInstance writes it and onCreateView reads it
     * back.
     */
    public static final String MENU_ARG = "MENU_ARG";

    /**
     * Handler para interactuar con este sub menu.
     */
    public interface OnSubMenuItemSelectedListener {
        void onSubMenuItemSelected(MenuItem menuItem);
    }

    /**
     * Chosen in onAttach and passed to every row on bind. It stays null when neither the host
     * context nor the parent fragment implements the interface.
     */
    protected OnSubMenuItemSelectedListener mListener;
    protected RecyclerView mMenuRecycler;
    protected UESubMenuRecyclerAdapter mAdapter;

    /**
     * Filled from the arguments each time the view is created, so getMenuItem returns null before
     * the first onCreateView.
     */
    protected MenuItem mMenuItem;

    /**
     * Crea una instancia del fragment del sub menu para el item indicado.
     */
    public static UESubMenuFragment newInstance(MenuItem menuItem) {

        UESubMenuFragment fragment = new UESubMenuFragment();

        Bundle args = new Bundle();
        // The item goes in the arguments Bundle rather than a field because the fragment framework
        // restores arguments when it recreates the fragment.
        args.putParcelable(MENU_ARG, menuItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_menu_submenu, container, false);
        mMenuRecycler = v.findViewById(R.id.menu_sub_listview);

        if (mMenuRecycler != null) {
            // Goes through an overridable hook, so a subclass can change the divider or return
            // null to skip it.
            RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration(v.getContext());
            if (itemDecoration != null) {
                mMenuRecycler.addItemDecoration(itemDecoration);
            }
        }

        if (getArguments() != null)
            mMenuItem = getArguments().getParcelable(MENU_ARG);

        if (mMenuItem != null)
            populate(mMenuItem.getChildren());

        return v;
    }

    /**
     * Default divider: a vertical DividerItemDecoration in the platform darker_gray colour. It
     * returns null when no context is given, and the caller then adds no decoration.
     */
    protected RecyclerView.ItemDecoration getDividerItemDecoration(Context context) {

        RecyclerView.ItemDecoration itemDecoration = null;

        if (context != null)
            itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, android.R.color.darker_gray, 1);

        return itemDecoration;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) context;
        }

        // This check runs after the context check, so when both implement the interface the parent
        // fragment wins.
        if (getParentFragment() instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {

        // The adapter is an inner class and holds a reference to this fragment. Detaching it from
        // the recycler and clearing the field releases that link.
        if (mMenuRecycler != null) {
            mMenuRecycler.setAdapter(null);
        }

        mAdapter = null;
        super.onDetach();
    }

    /**
     * Relies on mMenuRecycler having been found in the inflated layout, because it is used here
     * without a null check.
     */
    private void populate(ArrayList<MenuItem> menuItems) {

        // Items are shown as plain rows. No huecos are given and the hueco hooks below are empty,
        // so no ad slots are produced; isTheSameSection keeps all items in one section.
        mAdapter = new UESubMenuRecyclerAdapter(getActivity(), menuItems, MenuItem.class, View.class);
        // Vertical and not reversed, so children appear in the order the parser added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        //Ponemos el layout manager
        mMenuRecycler.setLayoutManager(linearLayoutManager);

        //Ponemos el adapter al recycler
        mMenuRecycler.setAdapter(mAdapter);

    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    /**
     * Binds MenuItems as text rows. View is given as the hueco type, and every hueco and section
     * hook is an empty stub.
     */
    private class UESubMenuRecyclerAdapter extends SectionablePublicidadRecyclerAdapter<MenuItem, android.view.View> {

        public UESubMenuRecyclerAdapter(Context context, List<MenuItem> content, Class<MenuItem> itemClass, Class<View> huecoClass) {
            super(context, content, itemClass, huecoClass);
        }

        public UESubMenuRecyclerAdapter(Context context, Class<MenuItem> itemClass, Class<View> huecoClass) throws NullPointerException {
            super(context, itemClass, huecoClass);
        }

        public UESubMenuRecyclerAdapter(Context context, List<MenuItem> content, List<android.view.View> listHuecos, Class<MenuItem> itemClass, Class<View> huecoClass, Integer... huecosPosition) {
            super(context, content, listHuecos, itemClass, huecoClass, huecosPosition);
        }

        public UESubMenuRecyclerAdapter(Context context, List<android.view.View> listHuecos, Class<MenuItem> itemClass, Class<View> huecoClass, Integer... huecosPosition) {
            super(context, listHuecos, itemClass, huecoClass, huecosPosition);
        }

        @Override
        public void pauseHueco(android.view.View view) {

        }

        @Override
        public void resumeHueco(android.view.View view) {

        }

        @Override
        public void startLoadHueco(android.view.View view, android.view.View hueco) {

        }

        @Override
        public View getHuecoView(int position, View hueco, ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Every item row, whatever its viewType, uses the same text-cell holder.
            return UESubMenuViewHolder.onCreateViewHolderTextCell(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder itemHolder, int position, MenuItem menuItem) {
            ((UESubMenuViewHolder) itemHolder).onBindViewHolderTextCell(menuItem, mListener);
        }

        @Override
        public boolean isTheSameSection(MenuItem item, MenuItem previous) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder sectionHolder, int position, MenuItem section) {

        }
    }

}
