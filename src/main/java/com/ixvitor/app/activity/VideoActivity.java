/*
 * Plays the video whose path arrives in the starting intent, in a VideoView with the platform's
 * playback controls. Playback starts on its own once the player reports that it is prepared.
 */
package com.ixvitor.app.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.IntentUtils;

/**
 * Plays a recording's video (the MP4 path comes under IntentUtils.KEY_WORDS).
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected boolean isNeedInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_video);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        VideoView video = findViewById(R.id.vv_video);
        // MediaController supplies the on-screen pause, seek and play controls for the VideoView.
        video.setMediaController(new MediaController(this));
        video.setVideoPath(getIntent().getStringExtra(IntentUtils.KEY_WORDS));
        // start waits for the prepared callback because setVideoPath loads the file
        // asynchronously.
        video.setOnPreparedListener(mp -> video.start());
    }
}
