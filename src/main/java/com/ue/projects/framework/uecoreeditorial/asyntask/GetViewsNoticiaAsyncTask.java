package com.ue.projects.framework.uecoreeditorial.asyntask;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView.Adapter;

/**
 * Builds the views of a noticia off the main thread: the listener does its background work with
 * the given adapters in doInBackground, and gets the same adapters back on the main thread once
 * that is done. A cancelled task does not deliver the result.
 */
public class GetViewsNoticiaAsyncTask extends AsyncTask<Adapter, Void, Adapter[]> {

    /**
     * The listener is held strongly for the whole life of the task.
     */
    private final OnGetNoticiasListener mListener;

    public GetViewsNoticiaAsyncTask(OnGetNoticiasListener listener) {
        mListener = listener;
    }

    @Override
    protected Adapter[] doInBackground(Adapter... adapters) {
        // Runs on a background thread, so the listener must not touch views or notify adapters
        // here.
        mListener.onGetNoticiaViewsDoInBackground(adapters);
        // The same array is returned, so onPostExecute gets exactly the adapters given to execute.
        return adapters;
    }

    @Override
    protected void onPostExecute(Adapter[] adapters) {
        mListener.onGetNoticiaViewsPostExecute(adapters);
    }

    public interface OnGetNoticiasListener {

        void onGetNoticiaViewsDoInBackground(Adapter... adapters);

        void onGetNoticiaViewsPostExecute(Adapter... adapters);
    }
}
