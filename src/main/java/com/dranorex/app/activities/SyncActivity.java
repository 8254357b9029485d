/*
 * Runs the contact-import screen. onCreate moves the title, the bottom buttons and seven avatar
 * views off their layout positions, and the first onResume animates them in. Tapping btnSync hides
 * btnSync, shows btnProgress, calls DataUtils.syncContacts with this activity as its ListenerSync,
 * and sets the avatars floating. syncCallback then shows btnValidate, brings the avatars back and,
 * once that animation ends plus DURATION_SMALL, opens HomeActivity unless the activity is already
 * finishing. offsetButtons and handler are shared by all these steps, so onCreate must run before
 * any of them.
 */
package com.dranorex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.utils.DataUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.TextViewFont;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivity extends ParentActivity implements View.OnClickListener, DataUtils.ListenerSync {

	/**
	 * Durations are in milliseconds, as ViewPropertyAnimator.setDuration expects.
	 */
	public static final int DURATION = 400;
	public static final int DURATION_SMALL = 300;
	public static final float OVERSHOOT_TENSION = 1.35f;
	/**
	 * Passed to an OvershootInterpolator, used only for img1 in resetDefaultPositionAvatars.
	 */
	public static final float ANTICIPATE_OVERSHOOT_TENSION = 0.5f;

	@InjectView(R.id.txtTitle) View txtTitle;
	@InjectView(R.id.txtSub1) View txtSub1;
	@InjectView(R.id.txtSub) TextViewFont txtSub;
	@InjectView(R.id.btnSync) ViewGroup btnSync;
	@InjectView(R.id.btnSub) ViewGroup btnSub;
	@InjectView(R.id.btnProgress) ViewGroup btnProgress;
	@InjectView(R.id.btnValidate) ViewGroup btnValidate;
	@InjectView(R.id.circleProgressBar) CircleProgressBar circleProgressBar;
	@InjectView(R.id.img1) View img1;
	@InjectView(R.id.img2) View img2;
	@InjectView(R.id.img3) View img3;
	@InjectView(R.id.img4) View img4;
	@InjectView(R.id.img5) View img5;
	@InjectView(R.id.img6) View img6;
	@InjectView(R.id.img7) View img7;
	@InjectView(R.id.container) View container;

	/**
	 * Downward shift that hides a bottom button: dpToPx(77.5) + dpToPx(65). At density 2.0 that is
	 * about 155 + 130 = 285 px. Buttons at this translation sit below their layout place; at 0
	 * they show.
	 */
	private float offsetButtons;

	private Handler handler;
	/**
	 * Keeps the entry animation to the first onResume. Without it, returning from another screen
	 * would replay it on views already in place.
	 */
	private boolean animated = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync);
		ButterKnife.inject(this);

		handler = new Handler();

		// onCreate already runs on the UI thread, so this runnable executes at once, before
		// onResume can post the entry animation.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				tagManager.track("sync_display");

				offsetButtons = screen.dpToPx(77.5f) + screen.dpToPx(65);
				btnSync.setTranslationY(offsetButtons);
				// The title starts one full screen height above its place and drops in during
				// onResume.
				txtTitle.setTranslationY(-screen.getHeight());
				btnProgress.setTranslationY(offsetButtons);
				btnValidate.setTranslationY(offsetButtons);
				btnSync.setOnClickListener(SyncActivity.this);
				txtTitle.setOnClickListener(SyncActivity.this);
				btnSub.setOnClickListener(SyncActivity.this);
				btnValidate.setOnClickListener(SyncActivity.this);
				btnProgress.setOnClickListener(SyncActivity.this);
				circleProgressBar.setColorSchemeResources(android.R.color.white);

				// Each avatar is pushed a full screen width or height, or both, toward its own
				// side or corner: img1 down, img2 left, img3 down-left, img4 down-right, img5
				// right, img6 up-right, img7 up-left.
				img1.setTranslationY(screen.getHeight());
				img2.setTranslationX(-screen.getWidth());

				img3.setTranslationY(screen.getHeight());
				img3.setTranslationX(-screen.getWidth());

				img4.setTranslationX(screen.getWidth());
				img4.setTranslationY(screen.getHeight());

				img5.setTranslationX(screen.getWidth());

				img6.setTranslationX(screen.getWidth());
				img6.setTranslationY(-screen.getHeight());

				img7.setTranslationX(-screen.getWidth());
				img7.setTranslationY(-screen.getHeight());
			}
		});
	}

	/**
	 * Animates the entering of the screen once the activity is resumed.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (!animated) {
			animated = true;
			// The 50 ms post lets the first frame draw with the offsets from onCreate before
			// anything moves.
			handler.postDelayed(new Runnable() {
				@Override public void run() {
					// btnSync waits 70 + 400 = 470 ms, then rises to its place over 300 ms with an
					// overshoot.
					btnSync.animate().translationY(0)
							.setInterpolator(
									new OvershootInterpolator(OVERSHOOT_TENSION))
							.setStartDelay(70 + DURATION)
							.setDuration(DURATION_SMALL).start();

					// Uses the same 470 ms delay as btnSync, so btnSub fades in while btnSync
					// rises.
					handler.postDelayed(new Runnable() {
						@Override public void run() {
							AnimationUtils.fadeIn(btnSub, DURATION_SMALL);
						}
					}, 70 + DURATION);

					txtTitle.animate().translationY(0)
							.setInterpolator(new DecelerateInterpolator())
							.setStartDelay(0).setDuration(DURATION_SMALL)
							.start();

					// Per-avatar start delays between 220 and 370 ms, so the avatars arrive
					// staggered.
					resetDefaultPositionAvatars(
							220,
							370,
							320,
							370,
							310,
							320,
							370);

					container.animate().scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).setStartDelay(310).start();

				}
			}, 50);
		}
	}

	@Override public void onClick(View v) {
		if (v == btnSync) {
			tagManager.track("sync_click_import");
			// Paired with the sync_end event tracked in syncCallback.
			tagManager.time("sync_end");

			showTitle(txtSub1);
			hideTitle(txtSub);

			// btnSync drops by offsetButtons while btnProgress rises 100 ms later, so the two
			// buttons trade places in the same slot.
			btnSync.animate().translationY(offsetButtons)
					.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
					.setStartDelay(0).setDuration(DURATION_SMALL).start();
			btnProgress.animate().translationY(0)
					.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
					.setStartDelay(100).setDuration(DURATION_SMALL).start();

			// Each avatar moves 10 dp further out, in the same direction it came from in onCreate.
			// img1 does not move and only gets the scale animation below.
			int margin = screen.dpToPx(10);
			img2.animate().translationX(-margin).setStartDelay(370)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();

			img3.animate().translationX(-margin).translationY(margin).setStartDelay(310)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();

			img4.animate().translationX(margin).translationY(margin).setStartDelay(370)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();
			img5.animate().translationX(margin).setStartDelay(310)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();
			img6.animate().translationX(margin).translationY(-margin).setStartDelay(320)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();
			img7.animate().translationX(-margin).translationY(-margin).setStartDelay(370)
					.setInterpolator(new DecelerateInterpolator()).setDuration(DURATION_SMALL).start();

			// This activity is the listener, so syncCallback is where the flow continues once the
			// sync reports its count.
			DataUtils.syncContacts(this, this, true, null);

			// After 400 ms the looping floating and scale animations start. These are view
			// Animations, separate from the translation properties, and syncCallback clears them.
			handler.postDelayed(new Runnable() {
				@Override public void run() {
					img1.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.scale_sync));
					img2.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_up_down));
					img3.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_left_right));
					img4.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_up_down));
					img5.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_left_right));
					img6.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_up_down));
					img7.startAnimation(android.view.animation.AnimationUtils.loadAnimation(SyncActivity.this, R.anim.floating_sync_left_right));
				}
			}, DURATION);
		}
		else if (v == btnValidate) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}
		else if (v == btnSub && txtSub.getText().equals(getString(R.string.sync_alone))) {
			tagManager.track("sync_click_exit");

			ParseUser user = ParseUser.getCurrentUser();
			if (user != null) {
				// Clears shouldSync on the current Parse user. saveEventually stores the change
				// when the network allows, so leaving does not wait on it.
				user.put("shouldSync", false);
				user.saveEventually();
			}

			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}
	}

	private void resetDefaultPositionAvatars(
			int delay1, int delay2, int delay3, int delay4, int delay5, int delay6, int delay7
	) {
		// Brings all the avatars back to their default position
		img1.animate().translationX(0).translationY(0).setStartDelay(delay1).setInterpolator(new OvershootInterpolator(ANTICIPATE_OVERSHOOT_TENSION)).setDuration(DURATION).start();
		img2.animate().translationX(0).translationY(0).setStartDelay(delay2).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
		img3.animate().translationX(0).translationY(0).setStartDelay(delay3).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
		img4.animate().translationX(0).translationY(0).setStartDelay(delay4).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
		img5.animate().translationX(0).translationY(0).setStartDelay(delay5).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
		img6.animate().translationX(0).translationY(0).setStartDelay(delay6).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
		img7.animate().translationX(0).translationY(0).setStartDelay(delay7).setInterpolator(new DecelerateInterpolator()).setDuration(DURATION).start();
	}

	private void showTitle(View v) {
		// Starts one view height above its place, fully transparent, then slides down and fades
		// in. If the view has not been laid out, its height is 0 and it only fades.
		v.setTranslationY(-v.getHeight());
		v.setAlpha(0);
		v.setVisibility(View.VISIBLE);
		v.animate().translationY(0).alpha(1)
				.setInterpolator(new DecelerateInterpolator())
				.setDuration(DURATION_SMALL).start();
	}

	private void hideTitle(View v) {
		// Only translation and alpha change, so the view stays VISIBLE at alpha 0 after hiding.
		v.animate().translationY(-v.getHeight()).alpha(0)
				.setInterpolator(new DecelerateInterpolator())
				.setDuration(DURATION_SMALL).start();
	}

	@Override public void finish() {
		// Set before super.finish. Every finish, including the ones right after
		// startActivity(HomeActivity), therefore uses these transition animations.
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		super.finish();
	}

	@Override public void syncCallback(int nbContacts) {
		// nb_contacts carries the count. If put throws, the event is still tracked with empty
		// props.
		JSONObject props = new JSONObject();
		try {
			props.put("nb_contacts", nbContacts);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tagManager.track("sync_end", props);

		btnProgress.animate().translationY(offsetButtons)
				.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
				.setStartDelay(0).setDuration(DURATION_SMALL).start();
		// The end action runs after the 100 ms delay plus 300 ms. Home then opens 300 ms later,
		// about 700 ms after this callback.
		btnValidate.animate().translationY(0)
				.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
				.setStartDelay(100).setDuration(DURATION_SMALL)
				.withEndAction(new Runnable() {
					@Override public void run() {
						tagManager.track("sync_go_to_home");

						handler.postDelayed(new Runnable() {
							@Override public void run() {
								// A tap on btnValidate already left: home opens once.
								if (isFinishing()) return;
								startActivity(new Intent(SyncActivity.this, HomeActivity.class));
								finish();
							}
						}, DURATION_SMALL);

					}
				})
				.start();

		// btnSub goes while btnValidate appears, so the exit path is no longer offered once the
		// sync has reported.
		AnimationUtils.fadeOut(btnSub, DURATION_SMALL);

		// Much shorter delays than the entry animation (10–70 ms), because the avatars only sit a
		// margin away from their places.
		resetDefaultPositionAvatars(20, 70, 20, 70, 10, 20, 70);

		// Stops the floating loops started from onClick. The translations set by animate() are not
		// affected.
		img1.clearAnimation();
		img2.clearAnimation();
		img3.clearAnimation();
		img4.clearAnimation();
		img5.clearAnimation();
		img6.clearAnimation();
		img7.clearAnimation();
	}
}
