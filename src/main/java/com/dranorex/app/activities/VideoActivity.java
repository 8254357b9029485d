package com.dranorex.app.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.InjectView;

import com.dranorex.app.R;

/**
 * A screen with a video layer: loadVideoTutorial plays getVideoUri() in layoutVideo's video view,
 * looping, and afterVideoPrepared runs once the player is ready.
 */
public abstract class VideoActivity extends ParentActivity {

    @InjectView(R.id.layoutVideo) ViewGroup layoutVideo;
    @InjectView(R.id.videoView) VideoView videoView;

    protected abstract String getVideoUri();

    protected abstract void afterVideoPrepared();

    protected void loadVideoTutorial() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                afterVideoPrepared();
            }
        });
        videoView.setVideoURI(Uri.parse(getVideoUri()));
        videoView.start();
    }

    protected void stopVideo() {
        videoView.stopPlayback();
    }
}
