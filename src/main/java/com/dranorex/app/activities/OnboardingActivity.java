/*
 * Runs a phone-number sign-in wizard on a four-page pager: enter a number with a country, type a
 * four-digit code, choose a display name, then a closing page. Forward moves happen in onClick for
 * Next, which reads the pager's current page and then does one of three things: validates the
 * number and calls the "sendCode" cloud function, hands the code to validateCode, or saves the
 * display name. Callbacks share state: currentPhoneNumber holds the E.164 number or null, goodCode
 * holds sendCode's reply, and countryCodeSelected is the parsing region. The flow ends in
 * HomeActivity via completeProcess, or in SyncActivity.
 */
package com.dranorex.app.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.dranorex.app.R;
import com.dranorex.app.adapters.CountryPhoneNumberAdapter;
import com.dranorex.app.transforms.ParallaxPageTransformer;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.CustomViewPager;
import com.dranorex.app.widgets.EditTextFont;
import com.dranorex.app.widgets.TextViewFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as click listener for the buttons, code boxes and country controls, and as the country
 * list's listener through clickOnCountry.
 */
public class OnboardingActivity extends ParentActivity implements View.OnClickListener, CountryPhoneNumberAdapter.Listener {

    /**
     * Holds the four pages; onCreate turns paging off with setPagingEnabled(false), and this class
     * moves between pages only through setCurrentItem.
     */
    @InjectView(R.id.viewPager) CustomViewPager mViewPager;

    private WizardPagerAdapter mAdapter;
    /**
     * Assigned in onCreate's setup block; every parse, validation and dialing-code lookup below
     * needs it set first.
     */
    private PhoneNumberUtil phoneUtil;

    @InjectView(R.id.btnNext) View btnNext;
    @InjectView(R.id.txtNext) TextViewFont txtNext;
    @InjectView(R.id.btnBack) View btnBack;
    /**
     * Spinner faded in while a cloud call or query runs, swapped in place of btnNext.
     */
    @InjectView(R.id.progressBar) View progressBar;

    @InjectView(R.id.editTxtPhoneNumber) EditTextFont editTxtPhoneNumber;
    @InjectView(R.id.editCode1) EditTextFont editCode1;
    @InjectView(R.id.editCode2) EditTextFont editCode2;
    @InjectView(R.id.editCode3) EditTextFont editCode3;
    @InjectView(R.id.editCode4) EditTextFont editCode4;
    @InjectView(R.id.editTxtDisplayName) EditTextFont editTxtDisplayName;

    @InjectView(R.id.imgCode1) ImageView imgCode1;
    @InjectView(R.id.imgCode2) ImageView imgCode2;
    @InjectView(R.id.imgCode3) ImageView imgCode3;
    @InjectView(R.id.imgCode4) ImageView imgCode4;

    @InjectView(R.id.imgBlinkingCode1) View imgBlinkingCode1;
    @InjectView(R.id.imgBlinkingCode2) View imgBlinkingCode2;
    @InjectView(R.id.imgBlinkingCode3) View imgBlinkingCode3;
    @InjectView(R.id.imgBlinkingCode4) View imgBlinkingCode4;
    @InjectView(R.id.imgBlinking) View imgBlinking;
    @InjectView(R.id.imgBlinkingDisplayName) View imgBlinkingDisplayName;

    @InjectView(R.id.layoutCodeMaster) View layoutCodeMaster;
    @InjectView(R.id.layoutCode1) FrameLayout layoutCode1;
    @InjectView(R.id.layoutCode2) FrameLayout layoutCode2;
    @InjectView(R.id.layoutCode3) FrameLayout layoutCode3;
    @InjectView(R.id.layoutCode4) FrameLayout layoutCode4;

    @InjectView(R.id.circleProgressBar) CircleProgressBar circleProgressBar;

    @InjectView(R.id.bgOnboarding) View bgOnboarding;

    /**
     * Strip whose width is animated to show progress: one pager-width share per page, and full
     * screen width in completeProcess.
     */
    @InjectView(R.id.viewProgress) View viewProgress;
    @InjectView(R.id.layoutProgress) View layoutProgress;
    @InjectView(R.id.layoutTop) View layoutTop;
    @InjectView(R.id.layoutBottom) View layoutBottom;

    /**
     * E.164 form of the typed number, or null when the text does not parse as a valid
     * mobile-or-unknown number; checkValidNumber and isValidNumber rewrite it, and the cloud calls
     * and tracking read it.
     */
    private String currentPhoneNumber;

    /**
     * Last selected page index, used as the start point of the progress animation in
     * onPageSelected and completeProcess.
     */
    private int previousPosition = 0;

    /**
     * Reply string from sendCode; non-null gates both moving to the code page and calling logIn in
     * validateCode.
     */
    private String goodCode;
    /**
     * Region preselected at start; replaced by the device locale's country when that country is
     * among the supported regions, otherwise it stays "US".
     */
    private String countryCodeDefault = "US";
    private boolean isTryingToLogin;

    private Handler handler;

    /**
     * Tracks whether the country panel is open, so show and hide each animate only on a real
     * change of state.
     */
    private boolean listCountryIsShow;

    @InjectView(R.id.listCountry) ListView listviewCountry;

    @InjectView(R.id.txtCountryCode) TextViewFont txtCountryCode;

    private CountryPhoneNumberAdapter countryAdapter;

    @InjectView(R.id.txtPageTwoTitle) View txtPageTwoTitle;
    @InjectView(R.id.txtPageThreeTitle) View txtPageThreeTitle;
    @InjectView(R.id.txtPageFourTitle) View txtPageFourTitle;

    @InjectView(R.id.txtPageTwo) View txtPageTwo;
    @InjectView(R.id.txtPageThree) View txtPageThree;
    @InjectView(R.id.txtPageFour) View txtPageFour;
    @InjectView(R.id.txtPageFive) View txtPageFive;

    @InjectView(R.id.viewCountry) View viewCountry;
    @InjectView(R.id.containerSpinner) View containerSpinner;
    @InjectView(R.id.btnCloseChangeCountry) View btnCloseChangeCountry;

    /**
     * Region used for parsing and for the country label; set only by initWithCodeCountry.
     */
    private String countryCodeSelected;
    /**
     * Not attached to any field; PhoneNumberTextWatcher forwards its callbacks to whichever
     * instance this field holds at that moment, and only on Lollipop or later. Replacing it on a
     * country change makes the next edit format for the new region.
     */
    private PhoneNumberFormattingTextWatcher phoneNumberFormattingTextWatcher;

    private boolean isInit = false;

    public static final float OVERSHOOT_TENSION = 1.35f;
    /**
     * Base duration unit in milliseconds: the closing-page color fade runs 4 units (400 ms), and
     * completeProcess uses 3 units for the width and 2 for the color after a 1-unit delay.
     */
    private int TIME_TRANSITION_COLOR = 100;

    /**
     * Serves page views that already exist in the layout instead of inflating them; page index
     * 0..3 maps to page_two..page_five.
     */
    class WizardPagerAdapter extends PagerAdapter {

        /**
         * Returns the existing page view without adding it to the container, so each page must
         * already sit inside the pager's hierarchy.
         */
        @Override public Object instantiateItem(View collection, int position) {

            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.page_two;
                    break;
                case 1:
                    resId = R.id.page_three;
                    break;
                case 2:
                    resId = R.id.page_four;
                    break;
                case 3:
                    resId = R.id.page_five;
                    break;
            }
            return findViewById(resId);
        }

        @Override public int getCount() {
            // Four pages, matching the four cases in instantiateItem and the indices 0..3 passed
            // to setCurrentItem in this class.
            return 4;
        }

        /**
         * Besides the identity check, stamps each page view with a reverse-order Integer tag:
         * page_two gets 3, page_five gets 0. The tag is rewritten on every call, and views with
         * any other id keep their tag.
         */
        @Override public boolean isViewFromObject(View view, Object obj) {
            if (view.getId() == R.id.page_two) {
                view.setTag(3);
            } else if (view.getId() == R.id.page_three) {
                view.setTag(2);
            } else if (view.getId() == R.id.page_four) {
                view.setTag(1);
            } else if (view.getId() == R.id.page_five) {
                view.setTag(0);
            }
            return view == obj;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binds the @InjectView fields; every view field above is null until this runs.
        ButterKnife.inject(this);

        handler = new Handler();

        countryAdapter = new CountryPhoneNumberAdapter(OnboardingActivity.this);

        // The background needs at least four layers: layers 0-2 start transparent and layer 3
        // fully opaque, and the same drawable is handed to the page transformer below.
        LayerDrawable background = (LayerDrawable) bgOnboarding.getBackground();
        background.getDrawable(0).setAlpha(0);
        background.getDrawable(1).setAlpha(0);
        background.getDrawable(2).setAlpha(0);
        background.getDrawable(3).setAlpha(255);

        // onCreate runs on the UI thread, so runOnUiThread executes this block at once, before
        // showBlinking and the width set-up that follow; phoneUtil and the adapter are therefore
        // ready by then.
        runOnUiThread(new Runnable() {
            @Override public void run() {

                tagManager.track("phone_display");

                phoneUtil = PhoneNumberUtil.getInstance();

                mAdapter = new WizardPagerAdapter();

                mViewPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // A limit of 5 exceeds the four pages, so every page stays attached as the user
                // moves around.
                mViewPager.setOffscreenPageLimit(5);

                mViewPager.setPagingEnabled(false);

                mViewPager.setScrollDurationFactor(2.5);

                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Coming back to the number page with an empty field restarts the blinking
                        // cursor; reaching the code page shows Back and re-enables Next.
                        if (position == 0 && StringUtils.isStringEmpty(editTxtPhoneNumber.getText().toString())) {
                            imgBlinking.setVisibility(View.VISIBLE);
                            imgBlinking.clearAnimation();
                            imgBlinking.startAnimation(AnimationUtils.loadAnimation(OnboardingActivity.this, R.anim.blinking));
                        } else if (position == 1) {
                            com.dranorex.app.utils.AnimationUtils.fadeIn(btnBack, 200);
                            showButtonNext();
                        }

                        ValueAnimator animationProgress;

                        // Forward moves start at previousPosition shares and end at position+1
                        // shares. Example: a 1080-pixel screen and four pager children give
                        // 270-pixel shares, so page 0 to 1 animates 0 to 540. Backward moves start
                        // from the current width, so page 1 to 0 shrinks 540 back to 270.
                        if (previousPosition < position) {
                            animationProgress = ValueAnimator.ofInt(screen.getWidth() / mViewPager.getChildCount() * previousPosition, screen.getWidth() / mViewPager.getChildCount() * (position + 1));
                        } else {
                            animationProgress = ValueAnimator.ofInt(viewProgress.getLayoutParams().width, screen.getWidth() / mViewPager.getChildCount() * (position + 1));
                        }
                        animationProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Each frame writes the animated width into the layout params and
                                // reapplies them so the strip relays out.
                                int val = (Integer) valueAnimator.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = viewProgress.getLayoutParams();
                                layoutParams.width = val;
                                viewProgress.setLayoutParams(layoutParams);
                            }
                        });
                        animationProgress.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION));
                        animationProgress.setDuration(300);
                        animationProgress.start();

                        // On the closing page the strip's color fades from blackOpacity20 to white
                        // over 4 units.
                        if (position == 3) {
                            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.blackOpacity20), Color.WHITE);
                            colorAnimation.setDuration(TIME_TRANSITION_COLOR * 4);
                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    viewProgress.setBackgroundColor((int) animator.getAnimatedValue());
                                }
                            });
                            colorAnimation.start();
                        }
                        // Recorded last, after both animations have used the old value.
                        previousPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // Text blocks move at -0.25 and their inputs at -0.45; each is passed to
                // ParallaxPageTransformer with its view id.
                float speed = -0.25f;
                float subSpeed = -0.45f;

                List<ParallaxPageTransformer.ParallaxTransformInformation> viewsToParallax = new ArrayList<>();
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.txtPageTwo, speed, speed));
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.editTxtPhoneNumber, subSpeed, subSpeed));
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.txtPageThree, speed, speed));
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.layoutCodeMaster, subSpeed, subSpeed));
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.txtPageFour, speed, speed));
                viewsToParallax.add(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.editTxtDisplayName, subSpeed, subSpeed));

                ParallaxPageTransformer pageTransformer = new ParallaxPageTransformer(viewsToParallax, background);
                mViewPager.setPageTransformer(true, pageTransformer);

                btnBack.setOnClickListener(OnboardingActivity.this);
                btnNext.setOnClickListener(OnboardingActivity.this);

                // Each code box gets its own watcher, focus listener and key listener bound to
                // that box, which they compare with the four-box arrays to find its index.
                editCode1.addTextChangedListener(new CodeTextWatcher(editCode1));
                editCode2.addTextChangedListener(new CodeTextWatcher(editCode2));
                editCode3.addTextChangedListener(new CodeTextWatcher(editCode3));
                editCode4.addTextChangedListener(new CodeTextWatcher(editCode4));

                editCode1.setOnFocusChangeListener(new CodeOnFocusListener(editCode1));
                editCode2.setOnFocusChangeListener(new CodeOnFocusListener(editCode2));
                editCode3.setOnFocusChangeListener(new CodeOnFocusListener(editCode3));
                editCode4.setOnFocusChangeListener(new CodeOnFocusListener(editCode4));

                editCode1.setOnKeyListener(new CodeOnKeyListener(editCode1));
                editCode2.setOnKeyListener(new CodeOnKeyListener(editCode2));
                editCode3.setOnKeyListener(new CodeOnKeyListener(editCode3));
                editCode4.setOnKeyListener(new CodeOnKeyListener(editCode4));

                // Tapping around a code box goes to onClick, which swaps its placeholder for the
                // blinking cursor and opens the keyboard.
                layoutCode1.setOnClickListener(OnboardingActivity.this);
                layoutCode2.setOnClickListener(OnboardingActivity.this);
                layoutCode3.setOnClickListener(OnboardingActivity.this);
                layoutCode4.setOnClickListener(OnboardingActivity.this);

                editTxtPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher());

                editTxtDisplayName.addTextChangedListener(new DisplayNameTextWatcher());

                circleProgressBar.setColorSchemeResources(android.R.color.white);

                // Builds one Country per region the phone library supports, named in the default
                // locale's language, then sorts by Country's own ordering.
                List<String> listCodeCountry = new LinkedList<>(phoneUtil.getSupportedRegions());
                LinkedList<CountryPhoneNumberAdapter.Country> listCountry = new LinkedList<>();
                for (String countryCode : listCodeCountry) {
                    String countryName = new Locale("", countryCode).getDisplayCountry();
                    listCountry.add(countryAdapter.new Country(countryCode, countryName));
                }

                Collections.sort(listCountry);

                // Looks for the device locale's country among the supported regions; on a match it
                // becomes the default and the loop stops, so countFound ends at 0 or 1.
                int countFound = 0;
                for (int i = 0; i < listCountry.size(); i++) {
                    CountryPhoneNumberAdapter.Country country = listCountry.get(i);
                    if (Locale.getDefault().getCountry().equals(country.code)) {
                        countryCodeDefault = country.code;
                        countFound++;
                        JSONObject props = new JSONObject();
                        try {
                            props.put("code", countryCodeDefault);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tagManager.track("phone_country_found", props);
                        break;
                    }
                }

                // No match: carrier name and network ISO are tracked instead, and
                // countryCodeDefault stays "US". Any exception from the telephony service is
                // printed and the event still goes out with whatever properties were set.
                if (countFound == 0) {
                    JSONObject props = new JSONObject();
                    try {
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            props.put("carrier_name", tm.getNetworkOperatorName());
                            props.put("carrier_iso", tm.getNetworkCountryIso());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tagManager.track("phone_country_not_found", props);
                }

                // Runs at once on the UI thread, applying the default region before the list and
                // the formatter below are set up.
                OnboardingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initWithCodeCountry(countryCodeDefault);
                    }
                });

                countryAdapter.setListCountry(listCountry);

                listviewCountry.setAdapter(countryAdapter);

                containerSpinner.setOnClickListener(OnboardingActivity.this);
                btnCloseChangeCountry.setOnClickListener(OnboardingActivity.this);

                // The region-aware constructor needs Lollipop; older versions get the no-argument
                // one, whose callbacks PhoneNumberTextWatcher never forwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher(countryCodeDefault);
                } else {
                    phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher();
                }

                isInit = true;
            }
        });

        showBlinking(imgBlinking);

        // Initial strip width is one share, e.g. 1080 / 4 = 270 pixels with four pager children,
        // which matches page 0 in onPageSelected's formula.
        ViewGroup.LayoutParams params = viewProgress.getLayoutParams();
        params.width = screen.getWidth() / mViewPager.getChildCount();
        viewProgress.setLayoutParams(params);

        // Next starts visible but dimmed and unclickable until checkValidNumber sees a valid
        // number.
        disableButtonNext();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onClick(View view) {
        if (view == btnBack) {
            // Back from the code page: restores the country selector and Next, recomputes
            // validity, and clears all four boxes. It resets their images so box 1 shows the
            // cursor and boxes 2-4 show placeholders. Clearing the boxes also fires each box's
            // CodeTextWatcher.
            if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0, true);
                com.dranorex.app.utils.AnimationUtils.fadeIn(containerSpinner, 100);
                com.dranorex.app.utils.AnimationUtils.fadeIn(btnNext, 100);
                checkValidNumber();
                showButtonNext();
                editCode1.setText("");
                editCode2.setText("");
                editCode3.setText("");
                editCode4.setText("");
                imgBlinkingCode1.setVisibility(View.VISIBLE);
                imgBlinkingCode2.setVisibility(View.GONE);
                imgBlinkingCode3.setVisibility(View.GONE);
                imgBlinkingCode4.setVisibility(View.GONE);
                imgCode1.setVisibility(View.GONE);
                imgCode2.setVisibility(View.VISIBLE);
                imgCode3.setVisibility(View.VISIBLE);
                imgCode4.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.GONE);
                hideTitle(txtPageThreeTitle);
                showTitle(txtPageTwoTitle);
            } else if (mViewPager.getCurrentItem() == 2) {
                mViewPager.setCurrentItem(1, true);
            }
        } else if (view == btnNext) {

            if (mViewPager.getCurrentItem() == 0) {
                // isValidNumber re-derives currentPhoneNumber from the current text, so the number
                // sent matches what is on screen.
                if (currentPhoneNumber != null && isValidNumber()) {
                    tagManager.track("phone_click_next");
                    showBlinking(imgBlinkingCode1);
                    com.dranorex.app.utils.AnimationUtils.fadeOut(imgCode1, 100);
                    com.dranorex.app.utils.AnimationUtils.fadeOut(btnNext, 100);
                    com.dranorex.app.utils.AnimationUtils.fadeIn(progressBar, 100);
                    Map<String, String> params = new HashMap<>();
                    params.put("phoneNumber", currentPhoneNumber);
                    // Sends the E.164 number to the sendCode cloud function; Next stays hidden and
                    // the spinner shown until the reply arrives.
                    ParseCloud.callFunctionInBackground("sendCode", params, new FunctionCallback<String>() {
                        @Override
                        public void done(String rep, ParseException e) {
                            if (e != null) {
                                tagManager.track("phone_error_send_code");
                            }
                            // The reply is stored whether or not e is set; the UI branch below
                            // keys only on goodCode being non-null.
                            goodCode = rep;
                            com.dranorex.app.utils.AnimationUtils.fadeOut(progressBar, 100);
                            OnboardingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread because it changes views and the pager
                                    // position.
                                    if (goodCode != null) {
                                        mViewPager.setCurrentItem(1, true);
                                        disableButtonNext();
                                        com.dranorex.app.utils.AnimationUtils.fadeOut(containerSpinner, 100);
                                        hideTitle(txtPageTwoTitle);
                                        showTitle(txtPageThreeTitle);
                                        JSONObject props = new JSONObject();
                                        try {
                                            props.put("phone", currentPhoneNumber);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        tagManager.track("code_display", props);
                                    } else {
                                        // A null reply leaves the user on the number page with
                                        // Next shown again.
                                        Toast.makeText(OnboardingActivity.this, R.string.signup_phone_number_no_network, Toast.LENGTH_LONG).show();
                                        com.dranorex.app.utils.AnimationUtils.fadeIn(btnNext, 100);
                                        tagManager.track("phone_error_send_code");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    Toast.makeText(getBaseContext(), R.string.signup_phone_number_invalid, Toast.LENGTH_SHORT).show();
                }
            } else if (mViewPager.getCurrentItem() == 1) {
                // Code page: tracks the tap, then validateCode does the server check.
                JSONObject props = new JSONObject();
                try {
                    props.put("phone", currentPhoneNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tagManager.track("code_click_next", props);
                validateCode();
            } else if (mViewPager.getCurrentItem() == 2) {
                // Names shorter than two characters are rejected with a toast; e.g. "A" fails and
                // "Al" passes.
                if (editTxtDisplayName.getText().length() < 2) {
                    Toast.makeText(OnboardingActivity.this, R.string.add_name_no_name, Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject props = new JSONObject();
                    try {
                        props.put("display_name", editTxtDisplayName.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tagManager.track("displayname_click_next", props);
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        // saveEventually queues the name save without waiting, and the flow goes
                        // straight on to the friendship lookup.
                        currentUser.put("displayName", editTxtDisplayName.getText().toString());
                        currentUser.saveEventually();
                        com.dranorex.app.utils.AnimationUtils.fadeOut(btnNext, 100);
                        com.dranorex.app.utils.AnimationUtils.fadeIn(progressBar, 100);

                        // Two Friendship queries ORed together: rows whose user is the current
                        // user, and rows whose friends array contains that user. Both try the
                        // network first and fall back to the cache.
                        ParseQuery<ParseObject> queryFirst = ParseQuery.getQuery("Friendship");
                        queryFirst.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
                        queryFirst.whereEqualTo("user", currentUser);

                        List<ParseObject> ids = new ArrayList<ParseObject>();
                        // A pointer-only _User object built from the id, which whereContainedIn
                        // compares against the friends array.
                        ids.add(ParseObject.createWithoutData("_User", currentUser.getObjectId()));
                        ParseQuery<ParseObject> querySecond = ParseQuery.getQuery("Friendship");
                        querySecond.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
                        querySecond.whereContainedIn("friends", ids);

                        List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
                        queries.add(queryFirst);
                        queries.add(querySecond);

                        ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
                        mainQuery.findInBackground(new FindCallback<ParseObject>() {
                            @Override public void done(List<ParseObject> parseObjects, ParseException e) {
                                // A null list, as on a failed query, or more than one row sends
                                // the user home; zero or one row shows the closing page, which
                                // then opens SyncActivity. Example: one matching row leads to
                                // SyncActivity, two lead to HomeActivity.
                                if (parseObjects == null || parseObjects.size() > 1) {
                                    tagManager.track("displayname_go_to_home");
                                    completeProcess();
                                } else {
                                    tagManager.track("all_set_display");
                                    mViewPager.setCurrentItem(3, true);
                                    com.dranorex.app.utils.AnimationUtils.fadeOut(layoutBottom, 100);
                                    com.dranorex.app.utils.AnimationUtils.fadeOut(layoutTop, 100);

                                    // Hides the keyboard 100 ms later through the phone field's
                                    // window token, which belongs to the same window as the name
                                    // field.
                                    handler.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            InputMethodManager inputManager = (InputMethodManager) OnboardingActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                                            inputManager.hideSoftInputFromWindow(editTxtPhoneNumber.getWindowToken(), 0);

                                        }
                                    }, 100);

                                    // The closing text drops from one screen height above into
                                    // place with an overshoot, starting after 200 ms and lasting
                                    // 500 ms; 400 ms after it lands, SyncActivity starts.
                                    txtPageFive.setTranslationY(-screen.getHeight());
                                    txtPageFive.animate().translationY(0).setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION)).setStartDelay(200).setDuration(500).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                                                    Intent i = new Intent(OnboardingActivity.this, SyncActivity.class);
                                                    // These flags clear the task, so this activity and
                                                    // anything under it are removed and Back cannot
                                                    // return to onboarding.
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(i);
                                                    getWindow().setBackgroundDrawableResource(android.R.color.white);
                                                    getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                                                    finish();
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            }, 400);
                                        }
                                    }).start();
                                }

                            }
                        });
                    }
                }
            }
        } else if (view == layoutCode1) {
            // A visible placeholder is swapped for the blinking cursor; if the box already holds a
            // digit, the cursor is hidden instead. Either way the box takes focus and the keyboard
            // opens. The three branches below repeat this for boxes 2-4.
            if (imgCode1.getVisibility() == View.VISIBLE) {
                com.dranorex.app.utils.AnimationUtils.fadeOut(imgCode1, 100);
                showBlinking(imgBlinkingCode1);
            } else if (editCode1.getText().length() > 0) {
                hideBlinking(imgBlinkingCode1);
            }
            editCode1.requestFocus();
            showKeyboard(editCode1);
        } else if (view == layoutCode2) {
            if (imgCode2.getVisibility() == View.VISIBLE) {
                com.dranorex.app.utils.AnimationUtils.fadeOut(imgCode2, 100);
                showBlinking(imgBlinkingCode2);
            } else if (editCode2.getText().length() > 0) {
                hideBlinking(imgBlinkingCode2);
            }
            editCode2.requestFocus();
            showKeyboard(editCode2);
        } else if (view == layoutCode3) {
            if (imgCode3.getVisibility() == View.VISIBLE) {
                com.dranorex.app.utils.AnimationUtils.fadeOut(imgCode3, 100);
                showBlinking(imgBlinkingCode3);
            } else if (editCode3.getText().length() > 0) {
                hideBlinking(imgBlinkingCode3);
            }

            editCode3.requestFocus();
            showKeyboard(editCode3);
        } else if (view == layoutCode4) {
            if (imgCode4.getVisibility() == View.VISIBLE) {
                com.dranorex.app.utils.AnimationUtils.fadeOut(imgCode4, 100);
                showBlinking(imgBlinkingCode4);
            } else if (editCode4.getText().length() > 0) {
                hideBlinking(imgBlinkingCode4);
            }
            editCode4.requestFocus();
            showKeyboard(editCode4);
        } else if (view == containerSpinner) {
            tagManager.track("phone_click_country");
            // Opens the country panel; clickOnCountry or the close button closes it again.
            showListCountry();
        } else if (view == btnCloseChangeCountry) {
            tagManager.track("country_close");
            hideListCountry();
        }
    }

    /**
     * SHOW_IMPLICIT asks the input method to show itself for v; each caller requests focus on v
     * just before calling.
     */
    private void showKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Applies a tapped country: updates the label and formatter, closes the panel, and
     * re-validates the existing text under the new region, which may enable or disable Next.
     */
    @Override public void clickOnCountry(CountryPhoneNumberAdapter.Country country) {
        JSONObject props = new JSONObject();
        try {
            props.put("code", country.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tagManager.track("country_select", props);
        initWithCodeCountry(country.code);
        hideListCountry();
        checkValidNumber();
    }

    /**
     * The label is the upper-cased display name plus the dialing code, e.g. "US" under an English
     * locale gives "UNITED STATES (+1)". A fresh formatting watcher is built for the new region.
     */
    private void initWithCodeCountry(String codeCountry) {
        countryCodeSelected = codeCountry;
        String countryName = new Locale("", codeCountry).getDisplayCountry().toUpperCase();
        String countryCode = "+" + phoneUtil.getCountryCodeForRegion(codeCountry);
        txtCountryCode.setText(countryName + " (" + countryCode + ")");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher(countryCodeSelected);
        } else {
            phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher();
        }
    }

    private void toggleListCountry() {
        if (listCountryIsShow) {
            hideListCountry();
        } else {
            showListCountry();
        }
    }

    /**
     * Hides the keyboard, slides the panel up and marks it shown; a second call while it is open
     * does nothing.
     */
    private void showListCountry() {
        if (!listCountryIsShow) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editTxtPhoneNumber.getWindowToken(), 0);
            Animation bottomUp = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.view_popin_bottom);
            viewCountry.startAnimation(bottomUp);
            viewCountry.setVisibility(View.VISIBLE);
            tagManager.track("country_display");
            listCountryIsShow = true;
        }
    }

    /**
     * Slides the panel out, clears the flag, and gives focus and the keyboard back to the phone
     * field; a call while it is closed does nothing.
     */
    private void hideListCountry() {
        if (listCountryIsShow) {
            Animation bottomUp = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.view_popout_bottom);
            viewCountry.startAnimation(bottomUp);
            viewCountry.setVisibility(View.GONE);
            listCountryIsShow = false;
            editTxtPhoneNumber.requestFocus();
            showKeyboard(editTxtPhoneNumber);
        }
    }

    /**
     * First tries the text prefixed with the region's dialing code, e.g. US and "201 555 0123"
     * give "+1 201 555 0123"; if that yields null, it parses the raw text against the region. Next
     * and the "phone_correct" event change only on a switch between null and non-null, so a run of
     * valid edits tracks once.
     */
    private void checkValidNumber() {
        boolean wasValid = currentPhoneNumber != null;
        int code = phoneUtil.getCountryCodeForRegion(countryCodeSelected);
        String tmpNum = "+" + code + " " + editTxtPhoneNumber.getText();
        currentPhoneNumber = formatMobileNumber(tmpNum, countryCodeSelected);
        if (currentPhoneNumber == null) {
            currentPhoneNumber = formatMobileNumber(editTxtPhoneNumber.getText().toString(), countryCodeSelected);
        }
        boolean isValid = currentPhoneNumber != null;
        if (isValid && !wasValid) {
            showButtonNext();
            tagManager.track("phone_correct");
        }
        if (!isValid && wasValid) {
            disableButtonNext();
        }
    }

    /**
     * Same two-step parse as checkValidNumber, without touching Next or tracking; it still
     * overwrites currentPhoneNumber.
     */
    private boolean isValidNumber() {
        int code = phoneUtil.getCountryCodeForRegion(countryCodeSelected);
        String tmpNum = "+" + code + " " + editTxtPhoneNumber.getText();
        currentPhoneNumber = formatMobileNumber(tmpNum, countryCodeSelected);
        if (currentPhoneNumber == null) {
            currentPhoneNumber = formatMobileNumber(editTxtPhoneNumber.getText().toString(), countryCodeSelected);
        }
        return currentPhoneNumber != null;
    }

    /**
     * Accepts a number only if libphonenumber finds it valid and types it MOBILE,
     * FIXED_LINE_OR_MOBILE or UNKNOWN, so a valid FIXED_LINE or TOLL_FREE number returns null.
     * Success returns E.164: a plus sign, the dialing code and the national digits with no spaces.
     * Any parse exception is swallowed and also yields null.
     */
    private String formatMobileNumber(String number, String countryCode) {
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, countryCode);
            PhoneNumberUtil.PhoneNumberType type = phoneUtil.getNumberType(phoneNumber);
            boolean isMobile = type == PhoneNumberUtil.PhoneNumberType.MOBILE || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE;

            if (phoneUtil.isValidNumber(phoneNumber) && (isMobile || type == PhoneNumberUtil.PhoneNumberType.UNKNOWN)) {
                return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Clears any running animation and starts the blink from its beginning, so repeated calls
     * restart it.
     */
    private void showBlinking(View view) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blinking));
    }

    /**
     * Stops the animation before hiding so the view does not keep animating while gone.
     */
    private void hideBlinking(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /**
     * Handles delete or back key presses in boxes 2-4: it empties the box and moves focus to the
     * previous box with the cursor at its end. Box 1 and other keys fall through, and returning
     * false lets the event continue to the box's normal handling.
     */
    private class CodeOnKeyListener implements View.OnKeyListener {

        private EditText currentEditText;

        public CodeOnKeyListener(EditText editText) {
            currentEditText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down counts, so each press acts once rather than again on key-up.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (event.getKeyCode() == KeyEvent.KEYCODE_DEL || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                EditText[] tabEditText = {editCode1, editCode2, editCode3, editCode4};
                ImageView[] views = {imgCode1, imgCode2, imgCode3, imgCode4};
                for (int i = 0; i < tabEditText.length; i++) {
                    EditText et = tabEditText[i];
                    if (i > 0 && et == currentEditText) {
                        currentEditText.getText().clear();
                        EditText beforeEditCode = tabEditText[i - 1];
                        beforeEditCode.requestFocus();
                        beforeEditCode.setSelection(beforeEditCode.length());
                        return false;
                    }
                }
            }
            return false;
        }
    }

    /**
     * On gaining focus the cursor moves to the end. On losing focus an empty box gets its
     * placeholder back and its cursor hidden, while a filled box keeps its digit.
     */
    private class CodeOnFocusListener implements View.OnFocusChangeListener {

        private EditText currentEditText;

        public CodeOnFocusListener(EditText editText) {
            currentEditText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                currentEditText.setSelection(currentEditText.getText().length());
            } else {
                if (v == editCode1) {
                    if (editCode1.getText() == null || editCode1.getText().toString().length() == 0) {
                        com.dranorex.app.utils.AnimationUtils.fadeIn(imgCode1, 100);
                        hideBlinking(imgBlinkingCode1);
                    }
                } else if (v == editCode2) {
                    if (editCode2.getText() == null || editCode2.getText().toString().length() == 0) {
                        com.dranorex.app.utils.AnimationUtils.fadeIn(imgCode2, 100);
                        hideBlinking(imgBlinkingCode2);
                    }
                } else if (v == editCode3) {
                    if (editCode3.getText() == null || editCode3.getText().toString().length() == 0) {
                        com.dranorex.app.utils.AnimationUtils.fadeIn(imgCode3, 100);
                        hideBlinking(imgBlinkingCode3);
                    }
                } else if (v == editCode4) {
                    if (editCode4.getText() == null || editCode4.getText().toString().length() == 0) {
                        com.dranorex.app.utils.AnimationUtils.fadeIn(imgCode4, 100);
                        hideBlinking(imgBlinkingCode4);
                    }
                }
            }
        }
    }

    /**
     * Shows the blinking cursor beside the name field only while the field is empty.
     */
    private class DisplayNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (editTxtDisplayName.getText().length() > 0) {
                hideBlinking(imgBlinkingDisplayName);
            } else {
                showBlinking(imgBlinkingDisplayName);
            }
        }

        @Override public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Forwards each callback to the current phoneNumberFormattingTextWatcher on Lollipop and
     * later, toggles the cursor by emptiness, and re-checks validity after each change so Next
     * follows the text.
     */
    private class PhoneNumberTextWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneNumberFormattingTextWatcher.beforeTextChanged(charSequence, i, i1, i2);
            }
        }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (editTxtPhoneNumber.getText().length() > 0) {
                hideBlinking(imgBlinking);
            } else {
                showBlinking(imgBlinking);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneNumberFormattingTextWatcher.onTextChanged(charSequence, i, i1, i2);
            }
        }

        @Override public void afterTextChanged(Editable editable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneNumberFormattingTextWatcher.afterTextChanged(editable);
            }
            // Runs after the formatter's afterTextChanged, so validation sees the formatted text.
            checkValidNumber();
        }
    }

    /**
     * Keeps each box to one digit, moves focus to the first empty box, and on the code page
     * enables Next only when all four boxes are filled.
     */
    private class CodeTextWatcher implements TextWatcher {

        private EditText currentEditText;
        /**
         * True when the edit replaces or removes exactly one old character; set in
         * beforeTextChanged and read in afterTextChanged to spot a deletion.
         */
        private boolean stayOneChar;

        private CodeTextWatcher(EditText editText) {
            currentEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            stayOneChar = count == 1;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // A second character typed into a filled box replaces the first: "3" then "7" typed
            // after it gives "37" with start 1, so the box is set to "7". setText re-enters this
            // watcher with one-character text.
            if (charSequence.length() > 1) {
                currentEditText.setText(charSequence.toString().substring(start, start + 1));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            boolean emptyNow = editable.toString().isEmpty();

            // Keeps the cursor after the digit.
            currentEditText.setSelection(currentEditText.getText().length());

            EditText[] tabEditText = {editCode1, editCode2, editCode3, editCode4};
            ImageView[] tabImg = {imgCode1, imgCode2, imgCode3, imgCode4};
            View[] tabImgBlinking = {imgBlinkingCode1, imgBlinkingCode2, imgBlinkingCode3, imgBlinkingCode4};

            boolean allAreFull = true;

            for (int i = 0; i < tabEditText.length; i++) {
                final EditText et = tabEditText[i];
                final ImageView img = tabImg[i];
                final View view = tabImgBlinking[i];

                // When the scan reaches the box just emptied, other than box 1, it stops without
                // focusing it; the code-page branch below then steps focus back one box.
                if (i > 0 && et == currentEditText && stayOneChar && emptyNow) {
                    allAreFull = false;
                    break;
                }

                // The first empty box in order takes focus and swaps its placeholder for the
                // cursor, and filled boxes before it have their cursors hidden. Example: boxes
                // "1","2","","" focus box 3.
                if (et.getText().length() == 0) {
                    et.requestFocus();
                    if (img.getVisibility() == View.VISIBLE) {
                        com.dranorex.app.utils.AnimationUtils.fadeOut(img, 100);
                        showBlinking(view);
                    }
                    allAreFull = false;
                    break;
                } else {
                    hideBlinking(view);
                }
            }

            if (mViewPager.getCurrentItem() == 1) {
                // All four filled: focus moves one box on from the edited one, box 4 keeps it, and
                // Next is enabled.
                if (allAreFull) {
                    if (currentEditText == editCode1) {
                        editCode2.requestFocus();
                    } else if (currentEditText == editCode2) {
                        editCode3.requestFocus();
                    } else if (currentEditText == editCode3) {
                        editCode4.requestFocus();
                    }
                    showButtonNext();
                } else {

                    // Not all filled and the edited box is now empty: focus steps back one box,
                    // e.g. deleting box 3's digit focuses box 2; Next is dimmed.
                    if (currentEditText == editCode4 && emptyNow) {
                        editCode3.requestFocus();
                    } else if (currentEditText == editCode3 && emptyNow) {
                        editCode2.requestFocus();
                    } else if (currentEditText == editCode2 && emptyNow) {
                        editCode1.requestFocus();
                    }
                    disableButtonNext();
                }
            }
        }
    }

    /**
     * Enables Next through white text and clickability; it does not change visibility, so callers
     * fade the button in where needed.
     */
    private void showButtonNext() {
        txtNext.setTextColor(getResources().getColor(android.R.color.white));
        btnNext.setClickable(true);
    }

    /**
     * Forces Next visible but dims its text with whiteOpacity50 and makes it unclickable.
     */
    private void disableButtonNext() {
        btnNext.setVisibility(View.VISIBLE);
        txtNext.setTextColor(getResources().getColor(R.color.whiteOpacity50));
        btnNext.setClickable(false);
    }

    /**
     * Starts one own-height above its place and transparent, then slides down and fades in over
     * 300 ms; a view not yet laid out has height 0 and only fades.
     */
    private void showTitle(View title) {
        title.setTranslationY(-title.getHeight());
        title.setAlpha(0f);
        title.setVisibility(View.VISIBLE);
        title.animate().translationY(0).alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
    }

    /**
     * Reverse slide and fade; visibility is left as it was, so the view stays laid out at alpha 0.
     */
    private void hideTitle(View title) {
        title.animate().translationY(-title.getHeight()).alpha(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
    }

    /**
     * Joins the four boxes in order, e.g. "4","8","1","5" gives "4815", and sends it with the
     * phone number to the logIn cloud function.
     */
    private void validateCode() {
        String code = editCode1.getText().toString() + editCode2.getText().toString() + editCode3.getText().toString() + editCode4.getText().toString();
        // The server checks the code in logIn; goodCode only tells that one was sent.
        if (goodCode != null) {
            Map<String, String> params = new HashMap<>();
            params.put("phoneNumber", currentPhoneNumber);
            params.put("codeEntry", code);
            com.dranorex.app.utils.AnimationUtils.fadeOut(btnNext, 100);
            com.dranorex.app.utils.AnimationUtils.fadeIn(progressBar, 100);
            ParseCloud.callFunctionInBackground("logIn", params, new FunctionCallback<String>() {
                @Override
                public void done(String rep, ParseException e) {
                    // A non-null reply is used as a session token for becomeInBackground, which
                    // makes that user current.
                    if (e == null && rep != null) {
                        ParseUser.becomeInBackground(rep, new LogInCallback() {
                            @Override
                            public void done(final ParseUser parseUser, ParseException e) {
                                if (e == null && parseUser != null) {
                                    // Links this device's installation to the user with
                                    // notifications on; the steps after the save run in its
                                    // callback whatever the save's outcome.
                                    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                                    if (ParseUser.getCurrentUser() != null) {
                                        installation.put("notificationsEnabled", true);
                                        installation.put("user", ParseUser.getCurrentUser());
                                    }
                                    installation.saveInBackground(new SaveCallback() {
                                        @Override public void done(ParseException e) {
                                            ParseUser currentUser = ParseUser.getCurrentUser();
                                            if (currentUser != null) {
                                                tagManager.alias(currentUser.getObjectId());
                                                tagManager.identify(currentUser.getObjectId());
                                                tagManager.identifyPeople(currentUser.getObjectId());
                                            }

                                            // A creation time within 60,000 ms of now counts as a
                                            // signup: an account created 30 seconds ago gives
                                            // 30,000 < 60,000 and tracks "code_signup", while
                                            // older accounts track "code_login".
                                            long timestamp = currentUser.getCreatedAt() != null ? currentUser.getCreatedAt().getTime() : 0;
                                            if (Calendar.getInstance().getTime().getTime() - timestamp < 60000) {
                                                tagManager.track("code_signup", null);
                                            } else {
                                                tagManager.track("code_login", null);
                                            }

                                            tagManager.setProperty("$phone", currentPhoneNumber);
                                            fbAppEventsLogger.logEvent("fb_mobile_complete_registration");

                                            // Users with no display name go to the name page with
                                            // Back hidden; the rest go straight home.
                                            if (StringUtils.isStringEmpty(parseUser.getString("displayName"))) {
                                                com.dranorex.app.utils.AnimationUtils.fadeIn(btnNext, 100);
                                                com.dranorex.app.utils.AnimationUtils.fadeOut(progressBar, 100);
                                                mViewPager.setCurrentItem(2, true);
                                                showButtonNext();
                                                hideTitle(txtPageThreeTitle);
                                                showTitle(txtPageFourTitle);
                                                com.dranorex.app.utils.AnimationUtils.fadeOut(btnBack, 100);
                                                showBlinking(imgBlinkingDisplayName);
                                                tagManager.track("displayname_display");
                                            } else {
                                                tagManager.track("code_go_to_home");
                                                completeProcess();
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(OnboardingActivity.this, R.string.signup_phone_number_no_network, Toast.LENGTH_SHORT).show();
                                    com.dranorex.app.utils.AnimationUtils.fadeOut(progressBar, 100);
                                    com.dranorex.app.utils.AnimationUtils.fadeIn(btnNext, 100);
                                }
                            }
                        });
                    } else {
                        // A VALIDATION_ERROR from logIn shows the bad-code message; any other
                        // failure, or a null reply with no error, shows the network message.
                        Toast.makeText(OnboardingActivity.this, e != null && e.getCode() == ParseException.VALIDATION_ERROR
                                ? R.string.signup_digits_bad_code : R.string.signup_phone_number_no_network, Toast.LENGTH_SHORT).show();
                        com.dranorex.app.utils.AnimationUtils.fadeOut(progressBar, 100);
                        com.dranorex.app.utils.AnimationUtils.fadeIn(btnNext, 100);
                    }
                }
            });
        } else {
            // No sendCode reply stored: tracks the event and shows the bad-code message without
            // calling the server.
            JSONObject props = new JSONObject();
            try {
                props.put("phone", currentPhoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tagManager.track("code_error_verify", props);
            Toast.makeText(OnboardingActivity.this, R.string.signup_digits_bad_code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Grows the strip from previousPosition shares to full width over 300 ms; e.g. leaving page 2
     * on a 1080-pixel, four-child pager animates 540 to 1080. At the same time the color fades
     * from blackOpacity20 to white over 200 ms after a 100 ms delay, so both finish together.
     */
    private void completeProcess() {
        ValueAnimator animationProgress;
        animationProgress = ValueAnimator.ofInt(screen.getWidth() / mViewPager.getChildCount() * previousPosition, screen.getWidth());
        animationProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewProgress.getLayoutParams();
                layoutParams.width = val;
                viewProgress.setLayoutParams(layoutParams);
            }
        });

        // Navigation waits for the width animation to end, so the full bar is shown before
        // HomeActivity replaces the task.
        animationProgress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intent i = new Intent(OnboardingActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        animationProgress.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION));
        animationProgress.setDuration(TIME_TRANSITION_COLOR * 3);
        animationProgress.start();

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.blackOpacity20), Color.WHITE);
        colorAnimation.setDuration(TIME_TRANSITION_COLOR * 2);
        colorAnimation.setStartDelay(TIME_TRANSITION_COLOR);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewProgress.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    /**
     * Sets the activity_in/activity_out transition before finishing; each finish() in this class
     * goes through this override.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.finish();
    }
}
