package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of content items of type T. A section header row is inserted
 * before every item that is not in the same section as the previous one, and ad slots ("huecos")
 * of type S are inserted at fixed adapter positions: the i-th hueco goes at huecosPosition[i], a
 * negative value leaves it out.
 */
public abstract class SectionablePublicidadRecyclerAdapter<T, S> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds used only inside this class. They are separate from the view types that
     * getItemViewType returns.
     */
    private static final int ROW_ITEM = 0;
    private static final int ROW_SECTION = 1;
    private static final int ROW_HUECO = 2;

    private final LayoutInflater mInflater;
    private final List<T> mContent = new ArrayList<>();
    /**
     * One row per adapter position, in display order: items, section headers and huecos. A section
     * row shares the contentIndex of the item it comes before.
     */
    private final List<Row> mRows = new ArrayList<>();

    public SectionablePublicidadRecyclerAdapter(Context context, List<T> content, Class<T> itemClass, Class<S> huecoClass) {
        this(context, content, null, itemClass, huecoClass);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, Class<T> itemClass, Class<S> huecoClass) throws NullPointerException {
        this(context, null, null, itemClass, huecoClass);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<S> listHuecos, Class<T> itemClass, Class<S> huecoClass, Integer... huecosPosition) {
        this(context, null, listHuecos, itemClass, huecoClass, huecosPosition);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<T> content, List<S> listHuecos, Class<T> itemClass, Class<S> huecoClass, Integer... huecosPosition) {
        mInflater = LayoutInflater.from(context);
        // The references are copied into an own list, so later changes to the caller's list are
        // not seen here.
        if (content != null) {
            mContent.addAll(content);
        }
        for (int i = 0; i < mContent.size(); i++) {
            // The first item never gets a header. Example: sections A, A, B give rows item0,
            // item1, section(2), item2.
            if (i > 0 && !isTheSameSection(mContent.get(i), mContent.get(i - 1))) {
                mRows.add(new Row(ROW_SECTION, i));
            }
            mRows.add(new Row(ROW_ITEM, i));
        }
        // Only the first min(listHuecos.size(), huecosPosition.length) huecos are considered.
        // Every position among them must be non-null, since it is unboxed.
        if (listHuecos != null && huecosPosition != null) {
            List<Row> huecos = new ArrayList<>();
            for (int i = 0; i < listHuecos.size() && i < huecosPosition.length; i++) {
                if (huecosPosition[i] >= 0) {
                    huecos.add(new Row(i, listHuecos.get(i)));
                }
            }
            // Inserted in ascending position order, so every hueco ends at its own adapter position.
            Collections.sort(huecos, (a, b) -> Integer.compare(huecosPosition[a.huecoIndex], huecosPosition[b.huecoIndex]));
            for (Row hueco : huecos) {
                // A position counts the rows already in place, including huecos inserted before
                // it. A position past the end appends. Example: positions {2, 0} over rows r0 r1
                // r2 give h1 r0 h0 r1 r2. With equal positions the later hueco ends up first.
                mRows.add(Math.min(huecosPosition[hueco.huecoIndex], mRows.size()), hueco);
            }
        }
    }

    public abstract void pauseHueco(View view);

    public abstract void resumeHueco(View view);

    /**
     * Called once the view of a hueco has been created, and again for every created hueco from
     * startLoadHuecos.
     */
    public abstract void startLoadHueco(View view, S hueco);

    /**
     * @param position index of the hueco in the list of huecos given to the constructor
     */
    public abstract View getHuecoView(int position, S hueco, ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * @return false to put a section header between previous and item
     */
    public abstract boolean isTheSameSection(T item, T previous);

    public abstract RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent);

    /**
     * @param section the first item of the section
     */
    public abstract void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, T section);

    /**
     * Number of item view types, numbered from 0; the hueco and section types follow them.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Must return a value from 0 to getViewTypeCount() - 1, or it is taken for a hueco or section
     * type. Example: with the default count 1, items are type 0, huecos 1 and sections 2.
     */
    public int getItemViewTypeCustomization(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int kind = mRows.get(position).kind;
        if (kind == ROW_HUECO) {
            return getViewTypeCount();
        } else if (kind == ROW_SECTION) {
            return getViewTypeCount() + 1;
        }
        return getItemViewTypeCustomization(position);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * @return the content item shown at the adapter position (the section's first item for a
     * section row), or null for a hueco
     */
    public T getItem(int position) {
        // A section row carries the index of the item after it, which is the section's first item.
        int contentIndex = getOriginalItemPosition(position);
        return contentIndex >= 0 ? mContent.get(contentIndex) : null;
    }

    /**
     * @return the index in the content list of the item at the adapter position, or -1 for a hueco
     */
    public int getOriginalItemPosition(int position) {
        return mRows.get(position).contentIndex;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These checks mirror getItemViewType, so both must change together.
        if (viewType == getViewTypeCount()) {
            return onCreateViewHolderHueco(parent);
        } else if (viewType == getViewTypeCount() + 1) {
            return onCreateViewHolderSection(parent);
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    /**
     * The holder's itemView is the container the hueco view is put in.
     */
    public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup parent) {
        // Each holder gets its own empty container, and the hueco view is moved into it on bind.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HuecoViewHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = mRows.get(position);
        if (row.kind == ROW_HUECO) {
            onBindViewHolderHueco((ViewGroup) holder.itemView, row);
        } else if (row.kind == ROW_SECTION) {
            onBindViewHolderSection(holder, position, mContent.get(row.contentIndex));
        } else {
            onBindViewHolderItem(holder, position, mContent.get(row.contentIndex));
        }
    }

    /**
     * The view of a hueco is created and loaded once, then moved into whichever container shows
     * it, so rebinding (e.g. notifyDataSetChanged after the ad loads) does not load it again.
     */
    private void onBindViewHolderHueco(ViewGroup container, Row row) {
        boolean created = false;
        if (row.huecoView == null) {
            row.huecoView = getHuecoView(row.huecoIndex, row.hueco, container);
            created = true;
        }
        View view = row.huecoView;
        // getHuecoView returned null. The container is emptied so a recycled holder shows no other
        // hueco's view. Since huecoView stays null, getHuecoView is asked again on the next bind.
        if (view == null) {
            container.removeAllViews();
            return;
        }
        // A view can have only one parent, and addView throws while another container still holds
        // it.
        if (view.getParent() != container) {
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        // Loading starts after the view is attached, and only on the bind that created it.
        if (created) {
            startLoadHueco(view, row.hueco);
        }
    }

    /**
     * Loads again every hueco whose view has been created.
     */
    public void startLoadHuecos() {
        // A copy, since a hueco that fails to load may be hidden while iterating.
        for (Row row : new ArrayList<>(mRows)) {
            // Huecos never bound have no view yet and are skipped.
            if (row.kind == ROW_HUECO && row.huecoView != null) {
                startLoadHueco(row.huecoView, row.hueco);
            }
        }
    }

    public void pauseHuecos() {
        for (Row row : mRows) {
            if (row.kind == ROW_HUECO && row.huecoView != null) {
                pauseHueco(row.huecoView);
            }
        }
    }

    public void resumeHuecos() {
        for (Row row : mRows) {
            if (row.kind == ROW_HUECO && row.huecoView != null) {
                resumeHueco(row.huecoView);
            }
        }
    }

    /**
     * Removes the row of the hueco from the list, so no empty gap is left where it failed to load.
     *
     * @param huecoView when not null, only the row showing this view is removed
     */
    public void hideHueco(S hueco, View huecoView) {
        // Walks backwards so a removal does not shift the rows still to visit. Each removal is
        // notified at its own position. Huecos are matched by identity, and with a null huecoView
        // every row of that hueco goes.
        for (int i = mRows.size() - 1; i >= 0; i--) {
            Row row = mRows.get(i);
            if (row.kind == ROW_HUECO && row.hueco == hueco && (huecoView == null || row.huecoView == huecoView)) {
                mRows.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Empties the adapter: content, sections and huecos.
     */
    public void clear() {
        mContent.clear();
        // Hueco rows go too, and nothing in this class adds rows again.
        mRows.clear();
        notifyDataSetChanged();
    }

    /**
     * kind decides which fields mean something: contentIndex for items and sections, huecoIndex,
     * hueco and huecoView for huecos; the rest are -1 or null. The row keeps its hueco view for as
     * long as the row exists.
     */
    private class Row {
        final int kind;
        final int contentIndex;
        final int huecoIndex;
        final S hueco;
        View huecoView;

        Row(int kind, int contentIndex) {
            this.kind = kind;
            this.contentIndex = contentIndex;
            this.huecoIndex = -1;
            this.hueco = null;
        }

        Row(int huecoIndex, S hueco) {
            this.kind = ROW_HUECO;
            this.contentIndex = -1;
            this.huecoIndex = huecoIndex;
            this.hueco = hueco;
        }
    }

    private static class HuecoViewHolder extends RecyclerView.ViewHolder {
        HuecoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
