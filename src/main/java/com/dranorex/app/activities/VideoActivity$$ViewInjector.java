/*
 * Binds VideoActivity's layoutVideo and videoView fields to their layout views through
 * ButterKnife, and sets both back to null on reset.
 */
package com.dranorex.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorex.app.R;

public class VideoActivity$$ViewInjector<T extends VideoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.layoutVideo, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layoutVideo, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  @Override public void reset(T target) {
    target.layoutVideo = null;
    target.videoView = null;
  }
}
