package es.telvaro.gazzanet.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

/**
 * Parses the ad structure JSON off the main thread into UEDFPStructureContainer, where the ad code
 * reads it, and then tells the listener whether a structure is available.
 */
public class ParseDFPTask extends AsyncTask<Context, Void, Boolean> {

    private String mJson;
    private ParseDFPTaskListener mListener;

    /**
     * @param json     the ad structure JSON; null (nothing cached) parses nothing
     * @param listener may be null
     */
    public ParseDFPTask(String json, ParseDFPTaskListener listener) {
        mJson = json;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Context... args) {
        // With no JSON nothing is parsed, and the result only tells whether a structure was
        // already loaded.
        if (mJson != null) {
            // execute must be given a Context whenever there is JSON, or args[0] throws.
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(args[0], mJson);
        }
        return UEDFPStructureContainer.getInstance().isDFPStructureAvailable();
    }

    @Override
    protected void onPostExecute(Boolean available) {
        // onPostExecute runs on the main thread, so the listener may touch views.
        if (mListener != null) {
            mListener.onParseDFPTaskPostExecute(available);
        }
    }

    public interface ParseDFPTaskListener {
        /**
         * @param available whether an ad structure is loaded now
         */
        void onParseDFPTaskPostExecute(boolean available);
    }
}
