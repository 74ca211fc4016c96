/*
 * onCreate either plays at once or requests a preroll. Every path into the video goes through
 * playContent, which marks content as started so onPause and onResume only touch the VideoView
 * once it has a source. mPosition is the one playback position shared by the lifecycle methods,
 * the saved state and the tracking calls. mPlayReported allows one play report per viewing and
 * gates the pause, resume and stop reports.
 */
package com.ue.projects.framework.videos.ima;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.uecoreeditorial.R;

/**
 * Full-screen player for the video whose URL comes in the "url_video" extra. When the "url_ads"
 * extra gives an ad tag, the preroll is requested with the IMA SDK and the video plays after it
 * (or at once when the request fails). It plays the video with playback controls and closes
 * itself when the video ends (or when playback fails and the error is dismissed). The playback
 * position survives a pause or a recreation of the activity.
 * The ads and the video's play, pause, resume and stop are reported to UETrackingManager, with the
 * "section" extra and the video's URL as its id.
 */
public class UEIMAVideoActivity extends Activity {

    private static final String EXTRA_URL_VIDEO = "url_video";
    private static final String EXTRA_URL_ADS = "url_ads";
    private static final String EXTRA_SECTION = "section";
    private static final String KEY_POSITION = "position";

    private VideoView mVideoView;
    /**
     * Milliseconds into the video: restored in onCreate, captured in onPause, and the target of
     * the seeks in playContent and onResume.
     */
    private int mPosition;
    private String mUrlVideo;
    /**
     * False while a preroll is pending, so onPause and onResume leave alone a VideoView that has
     * no source yet.
     */
    private boolean mContentStarted;
    /**
     * Set on the first prepare so later prepare callbacks do not report play again; cleared on
     * completion.
     */
    private boolean mPlayReported;
    /** Kept while its answer is awaited, as the IMA SDK asks. */
    private AdsLoader mAdsLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrlVideo = getIntent().getStringExtra(EXTRA_URL_VIDEO);
        // With no video URL there is nothing to play, so the activity closes before inflating its
        // layout.
        if (TextUtils.isEmpty(mUrlVideo)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_ue_ima_video);
        // After a recreation, playback continues from the saved position instead of from zero.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }

        mVideoView = findViewById(R.id.ue_ima_video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!mPlayReported) {
                    mPlayReported = true;
                    UETrackingManager.getInstance().trackVideoPlay(mUrlVideo,
                            getIntent().getStringExtra(EXTRA_SECTION), null, mp);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared before finishing so onDestroy, which checks this flag, does not report a
                // second stop.
                mPlayReported = false;
                UETrackingManager.getInstance().trackMediaStop(mp.getCurrentPosition());
                finish();
            }
        });
        String urlAds = getIntent().getStringExtra(EXTRA_URL_ADS);
        if (TextUtils.isEmpty(urlAds)) {
            playContent();
        } else {
            requestPreroll(urlAds);
        }
    }

    private void requestPreroll(String urlAds) {
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        // Ads are drawn in the video view's parent, so they cover the same area as the video.
        adDisplayContainer.setAdContainer((ViewGroup) mVideoView.getParent());
        mAdsLoader = sdkFactory.createAdsLoader(this);
        mAdsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent event) {
                Log.d("UEIMAVideoActivity", "Preroll: " + event.getError().getMessage());
                // A failed preroll still leads to the video; the error is only logged.
                playContent();
            }
        });
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent loadedEvent) {
                final AdsManager adsManager = loadedEvent.getAdsManager();
                adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent event) {
                        switch (event.getType()) {
                            case LOADED:
                                // The ad starts as soon as IMA has loaded it.
                                adsManager.start();
                                break;
                            case STARTED:
                                // The ad duration in seconds becomes milliseconds, truncated: 15.5
                                // s is reported as 15500.
                                UETrackingManager.getInstance().trackAdPlay((int) (event.getAd().getDuration() * 1000), event.getAd().getAdId());
                                break;
                            case COMPLETED:
                            case SKIPPED:
                                UETrackingManager.getInstance().trackAdEnd();
                                break;
                            case CONTENT_RESUME_REQUESTED:
                                // Content starts when IMA hands playback back after the ad.
                                playContent();
                                break;
                            case ALL_ADS_COMPLETED:
                                // Frees the ads manager once no ad is left to play.
                                adsManager.destroy();
                                break;
                        }
                    }
                });
                // Initialising the manager is what leads to the LOADED event handled above.
                adsManager.init();
            }
        });
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(urlAds);
        request.setAdDisplayContainer(adDisplayContainer);
        mAdsLoader.requestAds(request);
    }

    private void playContent() {
        // Set before the source is given, so the lifecycle methods treat the video as active from
        // now on.
        mContentStarted = true;
        mVideoView.setVideoURI(Uri.parse(mUrlVideo));
        // Starts at the kept position, which is 0 on a first viewing.
        mVideoView.seekTo(mPosition);
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the preroll is still pending, nothing is resumed here.
        if (mContentStarted) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
            if (mPlayReported) {
                UETrackingManager.getInstance().trackVideoResume(mPosition);
            }
        }
    }

    @Override
    protected void onPause() {
        if (mContentStarted) {
            // Captured before pausing so the resume seek, the saved state and the pause report all
            // use the same value.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            if (mPlayReported) {
                UETrackingManager.getInstance().trackMediaPause(mPosition);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only a viewing that reported play gets a stop; completion has already cleared the flag
        // and sent its own stop.
        if (mPlayReported) {
            UETrackingManager.getInstance().trackMediaStop(mPosition);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The last captured position, read back in onCreate after a recreation.
        outState.putInt(KEY_POSITION, mPosition);
    }
}
