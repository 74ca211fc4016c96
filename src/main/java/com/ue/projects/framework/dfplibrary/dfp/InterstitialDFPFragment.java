/*
 * Loads a Google Ad Manager interstitial, optionally after an Amazon bid whose response is folded
 * into the ad request. loadAd takes a shared lock in InterstitialDFPSingleton, and any further
 * loadAd returns early while it is held. The ad listener, the failure paths and the background
 * check release that lock. If the ad object does not exist yet, the request is remembered and
 * replayed from onActivityCreated. Results go to a listener taken from the activity or set
 * directly, and a loaded ad is shown at once when autoShow was requested.
 */
package com.ue.projects.framework.dfplibrary.dfp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;

public class InterstitialDFPFragment extends Fragment {
    public static final String GOOGLE_ADUNITID_EXAMPLE = "/6499/example/interstitial";
    public static final String DEFAULT_UE_ACCOUNT_ID = "/NETWORK_CODE/";

    /**
     * Null before onActivityCreated creates it and again after onDestroy, so every load path and
     * callback checks it first.
     */
    private PublisherInterstitialAd interstitial;
    Correlator correlator;

    private OnInterstitialDFPFragmentListener mListener;

    private String mAdUnitId;
    private String mContentUrl;
    private DTBAdSize.DTBInterstitialAdSize mAmazonInterstitialSize;

    /**
     * Set when loadAd runs before the ad object exists, so onActivityCreated replays the request;
     * cleared once a request has been issued.
     */
    private boolean loadCalled = false;
    private boolean autoShow = false;

    /**
     * Extras passed to the ad request; set to null once added to a request, so a retried request
     * goes out without them.
     */
    private Bundle mOptions = null;

    private boolean mLoadAmazon = true;

    // Set while an Amazon bid is involved, so a failed DFP load is retried once without it
    private boolean retry = false;

    public static InterstitialDFPFragment newInstance() {
        return new InterstitialDFPFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives configuration changes, so the ad object, flags and any
        // in-flight load carry over to the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment reattached to a new activity keeps its existing ad object rather
        // than building another.
        if (interstitial == null){
            createNewPublisherInterstitialAd();
        }

        // Replays a loadAd that arrived while interstitial was still null, with the stored
        // options, autoShow, Amazon flag and size.
        if (loadCalled){
            loadAd(mOptions, autoShow, mLoadAmazon, mAmazonInterstitialSize);
        }

    }

    private void createNewPublisherInterstitialAd(){
        // Without an activity no ad is created, so interstitial stays null and loadAd defers
        // through loadCalled.
        if (getActivity() == null) return;
        interstitial = new PublisherInterstitialAd(getActivity());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The lock stays held after a load; it is released only when the ad is closed,
                // leaves the app or fails.
                InterstitialDFPSingleton.getInstance().setInterstitialLoaded(true);

                if (mListener != null) {
                    mListener.onInterstitialLoaded();
                }

                // isAdded keeps a detached fragment from showing the ad.
                if (autoShow && isAdded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mListener != null) {
                    mListener.onInterstitialOpened();
                }
            }

            @Override
            public void onAdLeftApplication() {
                InterstitialDFPSingleton.getInstance().setLocked(false);
                super.onAdLeftApplication();
                if (mListener != null) {
                    mListener.onInterstitialLeftApplication();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When retry is set, the failure is followed by one plain DFP request (its options
                // already consumed); loadDFPInsterstitial clears retry, so a second failure
                // reaches the listener.
                if (interstitial != null && retry){
                    loadDFPInsterstitial(mOptions);
                } else {
                    InterstitialDFPSingleton.getInstance().setLocked(false);
                    super.onAdFailedToLoad(errorCode);
                    if (mListener != null) {
                        mListener.onInterstitialFailedToLoad(errorCode);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                InterstitialDFPSingleton.getInstance().setLocked(false);
                super.onAdClosed();
                if (mListener != null) {
                    mListener.onInterstitialClosed();
                }
            }
        });
    }

    public PublisherInterstitialAd getInterstitial(){
        return interstitial;
    }

    public void setAdUnitId(String adUnitId) {
        if (adUnitId != null){
            // Switching to a different id replaces the ad object with a fresh one that has no unit
            // id, which the next load then sets; the first id, or the same id again, keeps the
            // current object.
            if (mAdUnitId != null && !TextUtils.equals(mAdUnitId, adUnitId)){
                createNewPublisherInterstitialAd();
            }
            mAdUnitId = adUnitId;
        }
    }

    public void setContentUrl(String contentUrl){
        if (contentUrl != null) {
            mContentUrl = contentUrl;
        }
    }

    public void setAmazonInterstitialSize(DTBAdSize.DTBInterstitialAdSize amazonInterstitialAdSize) {
        mAmazonInterstitialSize = amazonInterstitialAdSize;
    }

    /**
     * Same as the full overload with no extras bundle.
     */
    public void loadAd (boolean autoShow, boolean loadAmazon, DTBAdSize.DTBInterstitialAdSize amazonInterstitialAdSize) {
        loadAd(null, autoShow, loadAmazon, amazonInterstitialAdSize);
    }

    public void loadAd(final Bundle options, boolean autoShow, boolean loadAmazon, DTBAdSize.DTBInterstitialAdSize amazonInterstitialAdSize) {
        // Both flags are stored before the lock check, so even an ignored call changes whether a
        // pending load shows automatically.
        this.autoShow = autoShow;
        mLoadAmazon = loadAmazon;
        if (InterstitialDFPSingleton.getInstance().isLocked()) return;

        mAmazonInterstitialSize = amazonInterstitialAdSize;
        mOptions = options;
        // If the ad object is missing, the lock is released and loadCalled is set, so
        // onActivityCreated retries the load later.
        if (interstitial != null) {
            InterstitialDFPSingleton.getInstance().setLocked(true);

            if (mAdUnitId == null) {
                // The lock is released first, so later loads are not blocked.
                InterstitialDFPSingleton.getInstance().setLocked(false);
                throw new IllegalStateException("AdUnitId not set");
            }

            // The Amazon bid is requested only when it is enabled and a size is given; retry
            // allows one plain DFP request if the bid-backed one fails.
            if (mLoadAmazon && mAmazonInterstitialSize != null) {
                retry = true;
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(mAmazonInterstitialSize);
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        Log.e("AmazonAdError", "Failed to get the interstitial ad from Amazon " + adError.getMessage());
                        if (interstitial != null) {
                            // mOptions still holds the original extras here, since nothing has
                            // consumed them yet.
                            loadDFPInsterstitial(mOptions);
                        } else {
                            // The fragment is gone: nothing loads, so the lock is released.
                            InterstitialDFPSingleton.getInstance().setLocked(false);
                        }
                    }

                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        if (interstitial != null) {
                            // Only an ad with no unit id gets one, as on the first load or after
                            // setAdUnitId created a new object.
                            if (TextUtils.isEmpty(interstitial.getAdUnitId())){
                                interstitial.setAdUnitId(mAdUnitId);
                            }
                            PublisherAdRequest.Builder builder = DTBAdUtil.INSTANCE.createPublisherAdRequestBuilder(adResponse);
                            if (options != null) {
                                builder.addNetworkExtrasBundle(AdMobAdapter.class, options);
                                // Clearing mOptions makes the single retry from onAdFailedToLoad
                                // go out without these extras.
                                mOptions = null;
                            }

                            if (! TextUtils.isEmpty(mContentUrl)){
                                builder.setContentUrl(mContentUrl);
                            }
                            if (!TextUtils.isEmpty(UEDFPHelper.getInstance().getTestDevice())) {
                                builder.addTestDevice(UEDFPHelper.getInstance().getTestDevice());
                            }

                            PublisherAdRequest request = builder.build();
                            // A NullPointerException from loadAd releases the lock, since no
                            // callback will follow.
                            try {
                                interstitial.loadAd(request);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                InterstitialDFPSingleton.getInstance().setLocked(false);
                            }
                            // loadCalled is cleared whether or not the request went out.
                            loadCalled = false;
                        } else {
                            InterstitialDFPSingleton.getInstance().setLocked(false);
                        }
                    }
                });
            } else {
                loadDFPInsterstitial(options);
            }
        } else {
            InterstitialDFPSingleton.getInstance().setLocked(false);
            loadCalled = true;
        }
    }

    private void loadDFPInsterstitial(Bundle options) {
        // Cleared before sending, so a failure of this request reaches the listener instead of
        // retrying again.
        retry = false;
        // Only an ad with no unit id gets one; a unit id already set is left as it is.
        if (interstitial.getAdUnitId() == null){
            interstitial.setAdUnitId(mAdUnitId);
        }
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        if (!TextUtils.isEmpty(mContentUrl)){
            builder.setContentUrl(mContentUrl);
        }

        if (options != null) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, options);
            mOptions = null;
        }

        if (!TextUtils.isEmpty(UEDFPHelper.getInstance().getTestDevice())) {
            builder.addTestDevice(UEDFPHelper.getInstance().getTestDevice());
        }
        
        // Only request the ad while the app is in the foreground
        Lifecycle.State state = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
        // In the background no request is sent and nothing calls back, so the lock is released
        // here for a later load.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            interstitial.loadAd(builder.build());
        } else {
            InterstitialDFPSingleton.getInstance().setLocked(false);
        }
        
        loadCalled = false;
    }

    public void showInterstitial(){
        // isLoaded prevents showing before onAdLoaded, for example when autoShow was false.
        if (interstitial != null && interstitial.isLoaded()){
            interstitial.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities implementing the interface become the listener;
        // setOnInterstitialDFPFragmentListener can replace it, and onDetach clears either.
        if (activity instanceof OnInterstitialDFPFragmentListener){
            mListener = (OnInterstitialDFPFragmentListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, callbacks and the Amazon callback see null and do not load; a pending Amazon
        // bid then releases the lock.
        interstitial = null;
    }

    /**
     * Callbacks mirror the ad listener; failure passes the Google error code through unchanged.
     */
    public interface OnInterstitialDFPFragmentListener{
        void onInterstitialFailedToLoad(int resultCode);
        void onInterstitialLoaded();
        void onInterstitialOpened();
        void onInterstitialLeftApplication();
        void onInterstitialClosed();
    }

    public void setOnInterstitialDFPFragmentListener(OnInterstitialDFPFragmentListener listener){
        mListener = listener;
    }


}
