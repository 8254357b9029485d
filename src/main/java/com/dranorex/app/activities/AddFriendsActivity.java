/*
 * Shows a two-page pager, with an address book page and a nearby page, and a search bar that
 * filters the address book page. A caller hands over the friendship list through the static
 * initActivity before launch, and onCreate takes it. setup wires the click, text and page
 * listeners; init then reuses or builds the two fragments and the adapter. Tab clicks move the
 * pager, and the page listener slides the tab indicator, starts or stops nearby mode and pushes
 * the list to the page shown. showEditTextSearch toggles the search bar by animating it and the
 * pager vertically.
 */
package com.dranorex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranorex.app.R;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.fragments.AddFriendsAddressBookFragment;
import com.dranorex.app.fragments.AddFriendsNearbyFragment;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.widgets.EditTextFont;

import java.util.List;

public class AddFriendsActivity extends ParentActivity implements View.OnClickListener {

    @InjectView(R.id.btnClose)
    View btnClose;

    @InjectView(R.id.imgSearch)
    ImageView imgSearch;

    @InjectView(R.id.imgErase)
    View imgErase;

    @InjectView(R.id.layoutSearch)
    View layoutSearch;

    @InjectView(R.id.editSearch) EditTextFont editSearch;

    @InjectView(R.id.btnTab1)
    View btnTab1;

    @InjectView(R.id.btnTab2)
    View btnTab2;

    @InjectView(R.id.tabIndicator)
    View tabIndicator;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @InjectView(R.id.layoutPager)
    ViewGroup layoutPager;

    @InjectView(R.id.layoutViewPager)
    ViewGroup layoutViewPager;

    @InjectView(R.id.viewShadow)
    View viewShadow;

    // VARIABLES
    private FragmentPagerAdapter pagerAdapter;
    private AddFriendsAddressBookFragment fragmentOne;
    private AddFriendsNearbyFragment fragmentTwo;
    private String currentFiltreSearch;
    private boolean isSearchEnabled = false;
    private List<Friendship> friendships;
    /**
     * Holds the list from initActivity until the next onCreate takes it; there is one slot only,
     * so a second call before launch replaces the first.
     */
    private static List<Friendship> _friendships;

    public static void initActivity(List<Friendship> friendships) {
        _friendships = friendships;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        ButterKnife.inject(this);

        // Consumes and clears the pending list so no later instance reuses it; if nothing was
        // handed over, as on a recreation, friendships stays null and null goes to the fragments.
        if (_friendships != null) {
            friendships = _friendships;
            _friendships = null;
        }

        // setup only registers listeners; the fragments they use are assigned in init, so a text
        // or page event before init would reach null fields.
        setup();
        init();
    }

    @Override
    protected void onResume() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == imgSearch) {
            // The method toggles despite its parameter name: it opens the bar when closed and
            // closes it when open.
            showEditTextSearch(true);
        } else if (v == imgErase) {
            editSearch.setText("");
        } else if (v == btnClose) {
            finish();
        } else if (v == btnTab1) {
            viewPager.setCurrentItem(0, true);
        } else if (v == btnTab2) {
            viewPager.setCurrentItem(1, true);
        }
    }

    private void setup() {
        imgSearch.setOnClickListener(this);
        imgErase.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText("") in showEditTextSearch, so
                // opening the bar also records a search event and pushes an empty filter.
                tagManager.track("contacts_search");
                filtreSearchChange(editSearch.getText().toString());
            }
        });

        // Parks the search bar above the screen by the bar height plus 50 dp, the same offset the
        // closing branch of showEditTextSearch animates back to.
        layoutSearch.setTranslationY(-(getResources().getDimensionPixelSize(R.dimen.height_bar) + screen.dpToPx(50)));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int width = screen.getWidth();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Forces the offset to 1 on the last page so the indicator stays on the right
                // half; the shift by one halves the travel to half the screen width. Example with
                // width 1080: position 0 at offset 0.4 gives X = 432 >> 1 = 216, with tab alphas
                // 0.6 and 0.4; position 1 gives X = 540, with alphas 0 and 1.
                if(position == 1) {
                    positionOffset = 1f;
                }

                tabIndicator.setX((int) (width * positionOffset) >> 1);
                setAlphaTab(btnTab1, 1 - positionOffset);
                setAlphaTab(btnTab2, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

                // Arriving on the nearby page, which has no search, closes an open bar without
                // animation.
                if(position == 1 && isSearchEnabled) {
                    showEditTextSearch(false);
                }

                // The list is pushed again on every selection, and nearby mode runs only while
                // page 1 is selected.
                if (position == 1) {
                    imgSearch.setVisibility(View.GONE);
                    fragmentTwo.startNearby();
                    fragmentTwo.setFriendships(friendships);
                    tagManager.track("nearby_display");
                } else {
                    tagManager.track("contacts_display");
                    imgSearch.setVisibility(View.VISIBLE);
                    fragmentTwo.stopNearby();
                    fragmentOne.setFriendships(friendships);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void init() {
        // After a recreation the fragment manager has restored both pages under the pager's tags.
        Fragment restoredOne = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment restoredTwo = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        // The casts assume the tags hold the matching page types; a new fragment is built only
        // when none was restored.
        fragmentOne = restoredOne != null ? (AddFriendsAddressBookFragment) restoredOne : AddFriendsAddressBookFragment.newInstance();
        fragmentOne.setFriendships(friendships);
        // fragmentTwo gets the list only later, when page 1 is selected.
        fragmentTwo = restoredTwo != null ? (AddFriendsNearbyFragment) restoredTwo : AddFriendsNearbyFragment.newInstance();

        // Both pages are the instances found or built above. The adapter hands them out but
        // creates none itself.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Index 0 is the address book page and index 1 the nearby page, matching btnTab1,
                // btnTab2 and the position checks in the page listener.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? fragmentOne : fragmentTwo;
            }
        };

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the nearby page only while it is attached; otherwise it never sees them.
        if (fragmentTwo.isAdded()) {
            fragmentTwo.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, including the close button, reports RESULT_OK with an empty
        // intent; the transition override placed after super.finish plays the slide-down exit.
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
        overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
    }

    private void showEditTextSearch(final boolean animated) {

        int duration = 300;
        int delay = 0;

        // The closing branch hides the bar at once and resets its translation. It slides the pager
        // back to 0 and fades the shadow in once that ends. It also hides the keyboard and clears
        // the filter.
        if (isSearchEnabled) {
            imgSearch.setImageResource(R.drawable.picto_search_disabled);

            layoutSearch.setVisibility(View.GONE);
            layoutSearch.animate().translationY(-(getResources().getDimensionPixelSize(R.dimen.height_bar) + screen.dpToPx(50)));
            layoutViewPager.animate().setDuration(animated ? duration : 0).translationY(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils.fadeIn(viewShadow, animated ? 100 : 0);
                }
            });

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);

            isSearchEnabled = false;

            // Only the filter is emptied here; the field keeps its text until the next opening
            // clears it.
            filtreSearchChange("");
        } else {
            editSearch.setText("");

            imgSearch.setImageResource(R.drawable.picto_search_enabled);

            layoutSearch.setVisibility(View.VISIBLE);
            layoutSearch.animate().translationY(0);
            layoutViewPager.animate().setDuration(animated ? duration : 0).translationY(getResources().getDimensionPixelSize(R.dimen.height_bar));

            editSearch.requestFocus();
            // The keyboard is shown 200 ms after the focus request when animated, or with the zero
            // delay otherwise.
            editSearch.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(editSearch, 0);
                }
            }, animated ? 200 : delay);

            AnimationUtils.fadeOut(viewShadow, animated ? 100 : 0);

            isSearchEnabled = true;
        }
    }

    /**
     * Only the address book page receives the query.
     */
    public void filtreSearchChange(String filtreSearch) {
        fragmentOne.filtreSearchChange(filtreSearch);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar; only a second press falls through to the parent
        // behaviour.
        if(isSearchEnabled) {
            showEditTextSearch(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fades only the second child of a tab group; a tab that is not a ViewGroup or has fewer than
     * two children is left alone.
     */
    private void setAlphaTab(View tab, float alpha) {
        if (tab instanceof  ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)tab;
            if (viewGroup.getChildCount() >= 2) {
                View txtEnable = viewGroup.getChildAt(1);
                txtEnable.setAlpha(alpha);
            }
        }
    }

    /**
     * Hides only the icon; an open bar stays open and isSearchEnabled is unchanged.
     */
    public void hideSearch() {
        imgSearch.setVisibility(View.GONE);
    }
}
