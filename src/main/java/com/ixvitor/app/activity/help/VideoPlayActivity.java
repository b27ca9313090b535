/*
 * Plays a raw video resource whose id comes from the intent. onCreate first pushes the title bar
 * down by the status bar height, then initVideo registers the player callbacks and sets the URI.
 * Playback starts on its own once prepared. When playback ends or fails, a play image appears, and
 * tapping it restarts the video only if preparation has happened.
 */
package com.ixvitor.app.activity.help;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseActivity;
import com.ixvitor.app.util.IntentUtils;
import com.ixvitor.app.util.ScreenUtils;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.fl_title)
    ViewGroup flTitle;
    /**
     * Becomes true in the prepared callback and is never reset, and it gates the play image's
     * restart.
     */
    private boolean isPreparing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires fl_title's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        llparams.topMargin = ScreenUtils.getStatusHeight(this);
        flTitle.setLayoutParams(llparams);
        initVideo();
    }

    private void initVideo() {
        // The callbacks are registered before setVideoURI so that the prepared event is not
        // missed.
        mVideoView.setOnPreparedListener(
                mp -> {
                    isPreparing = true;
                    mVideoView.start();
                });
        mVideoView.setOnCompletionListener(
                mp -> stopPlaybackVideo());
        mVideoView.setOnErrorListener(
                (player, arg1, arg2) -> {
                    stopPlaybackVideo();
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor calls the completion listener.
                    return true;
                }
        );
        try {
            StringBuilder playRes = new StringBuilder();
            playRes.append("android.resource://").append(getPackageName())
                    .append("/raw/")
                    .append(getIntent().getIntExtra(IntentUtils.KEY_ID, 0));
            Uri uri = Uri.parse(playRes.toString());
            mVideoView.setVideoURI(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopPlaybackVideo() {
        try {
            ivVideoPlay.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }


    @OnClick({R.id.id_back, R.id.iv_video_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.iv_video_play:
                // A tap before preparation does nothing, and the overlay stays visible.
                if (isPreparing) {
                    ivVideoPlay.setVisibility(View.GONE);
                    mVideoView.start();
                }
                break;
        }
    }



}
