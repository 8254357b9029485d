/*
 * Asks the user for their own display name and then invites a friend through the Parse cloud
 * function inviteFriend. The friend's phone number and name and the background colour arrive as
 * intent extras, and a blinking marker shows while the name field is empty. On Next, the name is
 * saved on the current user and a spinner replaces the button. The cloud call then either ends the
 * activity with the number as its result or restores the button and shows an error.
 */
package com.dranorex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.utils.DataUtils;
import com.dranorex.app.utils.Foreground;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.EditTextFont;
import com.dranorex.app.widgets.TextViewFont;

import java.util.HashMap;
import java.util.Map;

public class AddNameActivity extends ParentActivity implements View.OnClickListener {

    // VIEWS
    @InjectView(R.id.btnNext)
    TextViewFont btnNext;

    @InjectView(R.id.btnBack)
    View btnBack;

    @InjectView(R.id.editTextName)
    EditTextFont editTextName;

    @InjectView(R.id.layoutMaster)
    RelativeLayout layoutMaster;

    @InjectView(R.id.imgBlinking)
    View imgBlinking;

    @InjectView(R.id.progressBar)
    CircleProgressBar progressBar;

    @InjectView(R.id.layoutBottom)
    ViewGroup layoutBottom;

    // VARIABLES
    private String phoneNumber;
    private String friendName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_name);
        ButterKnife.inject(this);

        // Both layouts share the one colour extra, which falls back to black when missing.
        layoutMaster.setBackgroundColor(getIntent().getIntExtra("EXTRA_COLOR_BG", Color.BLACK));
        layoutBottom.setBackgroundColor(getIntent().getIntExtra("EXTRA_COLOR_BG", Color.BLACK));
        phoneNumber = getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        friendName = getIntent().getStringExtra("EXTRA_FRIEND_NAME");

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The marker is visible only while the field is empty.
                if (editTextName.length() > 0) {
                    hideBlinking(imgBlinking);
                } else {
                    showBlinking(imgBlinking);
                }
            }
        });

        showBlinking(imgBlinking);
        progressBar.setColorSchemeResources(android.R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and keyboard are requested 300 ms after every resume, not only the first.
        editTextName.postDelayed(new Runnable() {
            @Override
            public void run() {
                editTextName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editTextName, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == btnNext) {
            // An empty name only shows a toast; nothing is saved or sent.
            if (StringUtils.isStringEmpty(editTextName.getText().toString())) {
                Toast.makeText(this, R.string.add_name_no_name, Toast.LENGTH_LONG).show();
            } else {
                ParseUser user = ParseUser.getCurrentUser();
                user.put("displayName", editTextName.getText().toString());
                // The name is queued for saving before the invite, so it is kept even if the
                // invite then fails.
                user.saveEventually();

                // The spinner replaces Next until the callback, so the invite can't be sent twice
                // in the meantime.
                btnNext.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                Map<String, String> params = new HashMap<>();
                params.put("friendNumber", phoneNumber);
                params.put("friendName", friendName);
                params.put("ownName", editTextName.getText().toString());
                ParseCloud.callFunctionInBackground("inviteFriend", params, new FunctionCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject rep, ParseException e) {
                        // A cloud script error is also treated as a successful invite
                        if ((e == null && rep != null) || (e != null && e.getCode() == ParseException.SCRIPT_ERROR)) {
                            // Marks that friendships should be reloaded after this action, then
                            // returns RESULT_OK carrying the invited number.
                            Foreground.get().setShouldReloadFriendshipAfterAction(true);
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("number", phoneNumber);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } else {
                            // Reached on any other error and on a null reply without error; Next
                            // comes back so the user can retry, and the message depends on network
                            // availability.
                            btnNext.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            if (DataUtils.isNetworkAvailable()) {
                                Toast.makeText(AddNameActivity.this, R.string.add_name_error_invite, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AddNameActivity.this, R.string.add_name_error_invite_network, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Clearing first restarts the blink from its beginning; afterTextChanged calls this on every
     * edit that leaves the field empty.
     */
    private void showBlinking(View v) {
        v.setVisibility(View.VISIBLE);
        v.clearAnimation();
        v.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.blinking));
    }

    /**
     * The animation is cleared so it is not left running on the hidden view.
     */
    private void hideBlinking(View v) {
        v.clearAnimation();
        v.setVisibility(View.GONE);
    }
}
