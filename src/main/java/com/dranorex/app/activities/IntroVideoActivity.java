/*
 * Runs the welcome screen over the intro video that VideoActivity plays from the URI supplied
 * here. onCreate records analytics, sets the HTML terms text and parks the join button below its
 * final place. The first onResume slides the button up and fades in the terms. A tap on the button
 * waits 90 ms, then opens onboarding and closes this screen.
 */
package com.dranorex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranorex.app.R;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.widgets.TextViewFont;

public class IntroVideoActivity extends VideoActivity implements View.OnClickListener {

  @InjectView(R.id.layoutLogo) ViewGroup layoutLogo;
  @InjectView(R.id.btnCreateTribe) ViewGroup btnCreateTribe;
  @InjectView(R.id.btnTerms) ViewGroup btnTerms;
  @InjectView(R.id.txtTerms) TextViewFont txtTerms;

  public static final float OVERSHOOT_TENSION = 1.35f;
  /**
   * Set on the first resume, so the entrance animation runs once per instance and not after
   * returning from the background.
   */
  private boolean animated = false;
  private Handler handler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    ButterKnife.inject(this);
    tagManager.identify("");
    tagManager.track("welcome_display");
    handler = new Handler();
    loadVideoTutorial();

    // The terms string is parsed as HTML, so its markup is rendered as styled text.
    txtTerms.setText(Html.fromHtml(getString(R.string.launcher_terms)));

    // Starts the button dpToPx(77.5) + dpToPx(65) pixels, about 142.5 dp, below its place so the
    // resume animation can slide it up to 0.
    btnCreateTribe.setTranslationY(screen.dpToPx(77.5f) + screen.dpToPx(65));
    btnCreateTribe.setOnClickListener(this);
  }

  @Override protected String getVideoUri() {
    // Points at the raw resource intro inside this app's own package.
    return "android.resource://" + getPackageName() + "/" + R.raw.intro;
  }

  @Override protected void afterVideoPrepared() {

  }

  @Override protected void onResume() {
    super.onResume();
    if (!animated) {
      animated = true;
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          btnCreateTribe.animate()
              .translationY(0)
              .setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
              .setDuration(300)
              .start();
          // A zero delay queues the terms fade to run right after the slide has started.
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              AnimationUtils.fadeIn(btnTerms, 300);
            }
          }, 0);
        }
      }, 400);
    }
  }

  @Override public void onClick(View v) {
    if (v == btnCreateTribe) {
      tagManager.track("welcome_click_join");
      // The 90 ms delay lets the tap register before the screen changes.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          createTribe();
        }
      }, 90);
    }
  }

  /**
   * Opens onboarding and closes this screen, so back does not return here.
   */
  private void createTribe() {
    // A second tap within the delay finds the screen already leaving.
    if (isFinishing()) return;
    startActivity(new Intent(this, OnboardingActivity.class));
    finish();
  }

  @Override public void finish() {
    // The transition is set before super.finish here, unlike the groups screen.
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    super.finish();
  }
}
