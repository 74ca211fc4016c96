package com.ue.projects.framework.videos.ima;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ue.projects.framework.uecoreeditorial.R;

/**
 * Full-screen player for the video whose URL comes in the "url_video" extra. It plays the video
 * with playback controls and closes itself when the video ends (or when playback fails and the
 * error is dismissed). The playback position survives a pause or a recreation of the activity.
 */
public class UEIMAVideoActivity extends Activity {

    private static final String EXTRA_URL_VIDEO = "url_video";
    private static final String KEY_POSITION = "position";

    private VideoView mVideoView;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urlVideo = getIntent().getStringExtra(EXTRA_URL_VIDEO);
        if (TextUtils.isEmpty(urlVideo)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_ue_ima_video);
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }

        mVideoView = findViewById(R.id.ue_ima_video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setVideoURI(Uri.parse(urlVideo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mPosition);
    }
}
