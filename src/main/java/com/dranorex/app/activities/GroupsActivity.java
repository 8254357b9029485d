/*
 * Lets the user build a group conversation from a list of friendships and save it to Parse. The
 * caller hands the list in through the static initActivity before the screen starts. onCreate
 * takes the list once, clears the static and feeds a two-column grid adapter. The adapter reports
 * selection counts to onContactSelected, which slides the validate panel in or out. Tapping
 * imgValidateEdit builds a "Friendship" object marked as a group, containing the selected friends
 * plus the current user, saves it in the background and closes on success. Focus on the name field
 * and hideKeyboard swap the close button against the cancel and validate pair.
 */
package com.dranorex.app.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.dranorex.app.R;
import com.dranorex.app.adapters.ContactsGroupAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.listeners.ContactGroupListener;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.CustomRecyclerView;
import com.dranorex.app.widgets.EditTextFont;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupsActivity extends ParentActivity implements View.OnClickListener, ContactGroupListener {

  /**
   * Static hand-off slot shared between the launching code and onCreate. It must be filled by
   * initActivity before the activity is created.
   */
  private static List<Friendship> _friendships;

  @InjectView(R.id.recyclerView) CustomRecyclerView mRecyclerView;
  @InjectView(R.id.editTextGroupName) EditTextFont mEditTextGroupName;
  @InjectView(R.id.imgValidateEdit) View imgValidateEdit;
  @InjectView(R.id.layoutValidateEdit) View layoutValidateEdit;
  @InjectView(R.id.progressBar) CircleProgressBar circleProgressBar;
  @InjectView(R.id.btnClose) View btnClose;
  @InjectView(R.id.btnCancel) View btnCancel;
  @InjectView(R.id.btnValidate) View btnValidate;

  private ContactsGroupAdapter mContactsGroupAdapter;
  private List<Friendship> mFriendshipList;
  private StaggeredGridLayoutManager mLayoutManager;

  /**
   * Stores the caller's list reference itself, and onCreate consumes it.
   */
  public static void initActivity(List<Friendship> friendships) {
    _friendships = friendships;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_groups);
    ButterKnife.inject(this);

    // finish only schedules the close, so the setup below still runs when no list was handed over.
    if (_friendships != null) {
      mFriendshipList = _friendships;
      // Clearing the slot means the static no longer holds the list, and a later onCreate without
      // a new initActivity call finishes.
      _friendships = null;
    } else {
      finish();
    }

    tagManager.track("addgroup_display");

    mRecyclerView.setHasFixedSize(true);
    // Two columns laid out vertically.
    mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLayoutManager);

    mContactsGroupAdapter = new ContactsGroupAdapter(mFriendshipList, this);
    mRecyclerView.setAdapter(mContactsGroupAdapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // Turning off change animations makes items updated in place (for example, on selection)
    // redraw without a cross-fade.
    mRecyclerView.getItemAnimator().setSupportsChangeAnimations(false);
    // Keeps up to 30 off-screen item views ready without rebinding.
    mRecyclerView.setItemViewCacheSize(30);
    mRecyclerView.setAdapter(mContactsGroupAdapter);

    btnClose.setOnClickListener(this);
    imgValidateEdit.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    btnValidate.setOnClickListener(this);

    mEditTextGroupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when cancel is not already shown, so refocusing does not replay the fades.
        if (hasFocus && btnCancel.getVisibility() != View.VISIBLE) {
          AnimationUtils.fadeIn(btnCancel, 200);
          AnimationUtils.fadeIn(btnValidate, 200);
          AnimationUtils.fadeOut(btnClose, 200);
        }
      }
    });

    circleProgressBar.setColorSchemeResources(android.R.color.white);
    // Cancel and validate start visible, matching the focused state that onResume requests.
    btnCancel.setVisibility(View.VISIBLE);
    btnValidate.setVisibility(View.VISIBLE);
  }

  @Override protected void onResume() {
    super.onResume();
    // On every resume, the name field is focused and the soft keyboard is requested 300 ms later.
    mEditTextGroupName.postDelayed(new Runnable() {
      @Override public void run() {
        mEditTextGroupName.requestFocus();
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTextGroupName, InputMethodManager.SHOW_IMPLICIT);
      }
    }, 300);
  }

  /**
   * The two if chains are independent. Close or cancel is handled first, then validate or the
   * imgValidateEdit tap. Only imgValidateEdit saves; btnValidate just ends editing.
   */
  @Override public void onClick(View v) {
    if (v == btnClose) {
      tagManager.track("addgroup_cancel");
      finish();
    } else if (v == btnCancel) {
      mEditTextGroupName.setText("");
      mEditTextGroupName.clearFocus();
      hideKeyboard();
    }

    if (v == btnValidate) {
      mEditTextGroupName.clearFocus();
      hideKeyboard();
    } else if (v == imgValidateEdit) {
      ParseObject group = ParseObject.create("Friendship");
      List<ParseObject> usersIds = new ArrayList<>();
      JSONObject notification = new JSONObject();

      // Each contact flagged as added becomes a "_User" pointer and a key set to true in the
      // notifications map. A JSON failure is only logged.
      for (Friendship fr : mContactsGroupAdapter.getListContacts()) {
        if (fr.isAddedToGroup()) {
          try {
            usersIds.add(ParseObject.createWithoutData("_User", fr.getFriend().getObjectId()));
            notification.put(fr.getFriend().getObjectId(), true);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      try {
        // The current user is always added last. The group list therefore has one entry even when
        // no friend is selected.
        usersIds.add(ParseObject.createWithoutData("_User", ParseUser.getCurrentUser().getObjectId()
        ));
        notification.put(ParseUser.getCurrentUser().getObjectId(), true);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // An empty name falls back to the R.string.groups text.
      group.put("friendName",
          StringUtils.isStringEmpty(mEditTextGroupName.getText().toString()) ? getString(R.string.groups)
              : mEditTextGroupName.getText().toString());
      group.addAll("friends", usersIds);
      group.put("isGroup", true);
      group.put("notificationsEnabled", notification);

      // A size of 1 means only the current user is present. For example, one selected friend gives
      // size 2 and the save goes ahead.
      if (usersIds.size() <= 1) {
        Toast.makeText(this, R.string.not_enough_people, Toast.LENGTH_LONG).show();
        hideLoading();
      } else {
        showLoading();

        // Analytics properties are the group name and the member count, including the current
        // user. A failure while building them is only logged.
        JSONObject props = new JSONObject();
        try {
          props.put("name", group.get("friendName"));
          props.put("nb_contacts", usersIds.size());
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        tagManager.track("addgroup_validate", props);

        // The screen closes once the group is saved; a save error is told and the screen stays.
        group.saveInBackground(new SaveCallback() {
          @Override public void done(ParseException e) {
            if (e != null) {
              e.printStackTrace();
              hideLoading();
              Toast.makeText(GroupsActivity.this, R.string.signup_phone_number_no_network, Toast.LENGTH_LONG).show();
              return;
            }
            hideLoading();
            finish();
          }
        });
      }
    }
  }

  /**
   * Swaps the validate icon for the spinner while the save is pending. hideLoading does the
   * reverse.
   */
  private void showLoading() {
    imgValidateEdit.setVisibility(View.GONE);
    circleProgressBar.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    imgValidateEdit.setVisibility(View.VISIBLE);
    circleProgressBar.setVisibility(View.GONE);
  }

  /**
   * Besides closing the keyboard, this undoes the focus listener's swap: cancel and validate fade
   * out and close fades back in, each over 200 ms.
   */
  private void hideKeyboard() {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(mEditTextGroupName.getWindowToken(), 0);

    AnimationUtils.fadeOut(btnCancel, 200);
    AnimationUtils.fadeOut(btnValidate, 200);
    AnimationUtils.fadeIn(btnClose, 200);
  }

  /**
   * The slide-down pair is set right after super.finish, so every close of this screen uses it.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
  }

  /**
   * Reacts only on a state change, meaning shown against GONE, so repeated counts do not restart
   * the animation. For example, going from 1 to 2 selected places the panel dpToPx(100)*2 pixels
   * below its spot and slides it up over 500 ms after a 200 ms delay. Dropping back to 1 slides it
   * down.
   */
  @Override public void onContactSelected(int nbSelected) {
    if (nbSelected > 1 && layoutValidateEdit.getVisibility() == View.GONE) {
      layoutValidateEdit.setTranslationY(screen.dpToPx(100) * 2);
      layoutValidateEdit.setVisibility(View.VISIBLE);
      layoutValidateEdit.animate()
          .translationY(0)
          .setInterpolator(new OvershootInterpolator(1.35f))
          .setStartDelay(200)
          .setDuration(500)
          .start();
    } else if (nbSelected <= 1 && layoutValidateEdit.getVisibility() == View.VISIBLE) {
      layoutValidateEdit.animate()
          .translationY(screen.dpToPx(100) * 2)
          .setInterpolator(new OvershootInterpolator(1.35f))
          .setDuration(500)
          .withEndAction(new Runnable() {
            @Override public void run() {
              // GONE is set in the end action so the panel stays visible during the slide down.
              layoutValidateEdit.setVisibility(View.GONE);
            }
          })
          .start();
    }
  }
}
