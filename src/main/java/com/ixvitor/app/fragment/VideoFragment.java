/*
 * Plays the intro video from the app's raw resources in a MyVideoView as soon as it is prepared.
 * When playback completes or fails, it opens MainActivity and finishes the host activity, so back
 * does not return to the intro.
 */
package com.ixvitor.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvitor.app.MyVideoView;
import com.ixvitor.app.R;
import com.ixvitor.app.util.IntentUtils;

import org.pjsip.pjsua2.app.MainActivity;

/**
 * First-run intro: plays the bundled intro video full screen, then opens the home screen; the end
 * of the video or a playback error moves on.
 */
public class VideoFragment extends Fragment {
    private MyVideoView videoView;
    /**
     * Set by the first goHome call, so completion, error or a repeated callback open the home
     * screen only once.
     */
    private boolean done;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        videoView = view.findViewById(R.id.vv_intro);
        videoView.setVideoURI(Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + R.raw.intro_video));
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnCompletionListener(mp -> goHome());
        videoView.setOnErrorListener((mp, what, extra) -> {
            goHome();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and goHome alone decides what follows.
            return true;
        });
        return view;
    }

    private void goHome() {
        if (done || getActivity() == null) {
            return;
        }
        done = true;
        videoView.stopPlayback();
        IntentUtils.startActivity(getActivity(), MainActivity.class);
        getActivity().finish();
    }
}
