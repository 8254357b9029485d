/*
 * Shows the phone contacts a user can invite, sorted into sections. onActivityCreated creates the
 * adapter and then calls init, which asks DataUtils for the contacts. contactsCallback then loads
 * the reports the current user filed and rebuilds listFriend as blocked, recommended and
 * not-yet-in-app sections, each sorted and led by a header row, leaving out contacts whose number
 * appears in friendships. When nothing is left it shows placeholder rows and the empty layout.
 * filtreSearchChange later narrows the same listFriend by name for the search box, and the
 * inherited click handling works on the rows built here.
 */
package com.dranorex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.activities.AddFriendsActivity;
import com.dranorex.app.adapters.FriendsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.utils.DataUtils;
import com.dranorex.app.utils.L;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AddFriendsAddressBookFragment extends AddFriendsFragment implements DataUtils.Listener {

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.layoutEmptyAddressBook)
    ViewGroup layoutEmptyAddressBook;

    @InjectView(R.id.layoutProgress)
    ViewGroup layoutProgress;

    @InjectView(R.id.progressBar)
    CircleProgressBar progressBar;

    private String currentFiltreSearch = "";

    public AddFriendsAddressBookFragment() {
        super();
    }

    public static AddFriendsAddressBookFragment newInstance() {
        AddFriendsAddressBookFragment fragment = new AddFriendsAddressBookFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends_addressbook, container, false);
        ButterKnife.inject(this, view);

        progressBar.setColorSchemeResources(R.color.grey1);

        track("contacts_display");

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setup must come first, because the contacts callback hands its result to the adapter
        // that setup creates.
        setup();
        init();
    }

    private void setup() {
        // The fragment is passed as the adapter's listener, so row taps reach the clickOnName
        // methods of AddFriendsFragment.
        adapter = new FriendsAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

    public void init() {
        listFriend = new ArrayList<>();
        // Without a logged-in user, userMe is left as it was; while it is null, add() opens
        // AddNameActivity instead of sending an invite.
        if (ParseUser.getCurrentUser() != null) userMe = new User(ParseUser.getCurrentUser());
        DataUtils.getContactsList(getActivity(), this, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void contactsCallback(List<User> users, boolean hasTimestampContacted) {

        // Copies the contacts, so the clear and addAll calls below leave the caller's list
        // untouched.
        listFriend = new ArrayList<>(users);

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Report");
        // Uses the network result and falls back to the cached one when the request fails.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.whereEqualTo("reporter", ParseUser.getCurrentUser());
        // Only reports filed by the current user are loaded; include fetches each reported user
        // along with its report, so po.get("reported") has its fields.
        query.include("reported");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // The screen may have been left while the reports loaded.
                if (!isAdded()) return;

                List<User> usersRecommended = new ArrayList<User>();
                List<String> phonesReported = new ArrayList<String>();
                List<User> friendsReported = new ArrayList<User>();
                // When the query fails or finds nothing, no contact counts as blocked, but the
                // other sections are still built.
                if (e == null) if (list != null && list.size() > 0) {
                    for (ParseObject po : list) {
                        // Each report becomes a row in the blocked section, and the report object
                        // is kept so unblock can delete it.
                        User userReported = new User((ParseObject) po.get("reported"));
                        userReported.setSection(R.string.add_friends_blocked);
                        userReported.setSectionCompare(R.string.add_friends_blocked);
                        userReported.setUserIsBlocked(true);
                        userReported.setReportObj(po);
                        friendsReported.add(userReported);
                        phonesReported.add(userReported.getPhoneNumber());
                    }
                }

                List<String> friendsPhoneNumber = new ArrayList<String>();
                // Every phone number in friendships removes that contact from the list; a recreated
                // screen has none.
                if (friendships != null) for (Friendship fr : friendships) {
                    // Friendships without a friend or without a phone number exclude nobody.
                    if (fr.getFriend() != null && !StringUtils.isStringEmpty(fr.getPhoneNumber())) {
                        friendsPhoneNumber.add(fr.getPhoneNumber());
                    }
                }

                if (listFriend != null && listFriend.size() > 0) {

                    List<User> usersTemp = new ArrayList();
                    for (User user : listFriend) {
                        boolean shouldAdd = true;
                        // Clears any added flag from an earlier pass, so a rebuilt list shows
                        // every contact as not yet invited.
                        user.setAdded(false);
                        // A reported number takes the contact out of the other sections. If the
                        // blocked row's name is just its number, it takes the contact's name
                        // instead, so a report named 555 with number 555 shows the address-book
                        // name.
                        if (phonesReported.contains(user.getPhoneNumber())) {
                            for (User userReported : friendsReported) {
                                if (userReported.getPhoneNumber().equals(user.getPhoneNumber())) {
                                    if (userReported.getName().equals(userReported.getPhoneNumber())) {
                                        userReported.setName(user.getName());
                                    }
                                }
                            }
                            shouldAdd = false;
                        }


                        // Contacts already among the friendships are not offered again.
                        if (friendsPhoneNumber.contains(user.getPhoneNumber())) {
                            shouldAdd = false;
                        }

                        if (shouldAdd) {
                            if (isRecommended(user, hasTimestampContacted)) {
                                user.setSection(R.string.add_friends_recommended);
                                usersRecommended.add(user);
                            } else {
                                usersTemp.add(user);
                            }
                        }
                    }

                    // Sorts by User's own ordering before the header goes in at index 0, so the
                    // header stays first; an empty section gets no header.
                    Collections.sort(usersRecommended);
                    if (usersRecommended != null && usersRecommended.size() > 0) {
                        User header = new User(getString(R.string.add_friends_recommended), "", "", R.string.add_friends_recommended);
                        header.setIsSection(true);
                        usersRecommended.add(0, header);
                    }

                    Collections.sort(usersTemp);
                    if (usersTemp != null && usersTemp.size() > 0) {
                        User header = new User(getString(R.string.add_friends_not_yet_in_app), "", "", R.string.add_friends_not_yet_in_app);
                        header.setIsSection(true);
                        usersTemp.add(0, header);
                    }

                    // listFriend now holds the recommended rows, then the not-yet-in-app rows.
                    listFriend.clear();
                    listFriend.addAll(usersRecommended);
                    listFriend.addAll(usersTemp);

                }

                // The blocked section goes in front even when the contact list was empty, giving
                // the order blocked, recommended, not yet in app.
                Collections.sort(friendsReported);
                if (friendsReported != null && friendsReported.size() > 0) {
                    User header = new User(getString(R.string.add_friends_blocked), "", "", R.string.add_friends_blocked);
                    header.setIsSection(true);
                    friendsReported.add(0, header);
                }
                listFriend.addAll(0, friendsReported);

                // Empty here means nothing is left in any section, for example when every contact
                // is already a friend and there are no reports.
                if (listFriend != null && listFriend.size() > 0) {
                    adapter.setListFriend(listFriend);
                    layoutEmptyAddressBook.setVisibility(View.GONE);
                } else {
                    //Dummy
                    User header = new User("", "", "", -1);
                    header.setIsSection(true);
                    header.setIsEmpty(true);
                    listFriend.add(header);
                    User user1 = new User("", "", "", -1);
                    user1.setIsEmpty(true);
                    User user2 = new User("", "", "", -1);
                    user2.setIsEmpty(true);
                    User user3 = new User("", "", "", -1);
                    user3.setIsEmpty(true);
                    User user4 = new User("", "", "", -1);
                    user4.setIsEmpty(true);
                    User user5 = new User("", "", "", -1);
                    user5.setIsEmpty(true);
                    User user6 = new User("", "", "", -1);
                    user6.setIsEmpty(true);
                    User user7 = new User("", "", "", -1);
                    user7.setIsEmpty(true);
                    listFriend.add(user1);
                    listFriend.add(user2);
                    listFriend.add(user3);
                    listFriend.add(user4);
                    listFriend.add(user5);
                    listFriend.add(user6);
                    listFriend.add(user7);
                    adapter.setListFriend(listFriend);
                    layoutEmptyAddressBook.setVisibility(View.VISIBLE);
                    ((AddFriendsActivity) getActivity()).hideSearch();
                }
                // Runs on both branches, so the progress layout goes away once a list is set.
                AnimationUtils.fadeOut(layoutProgress, 100);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------------
    // FIND CONTACT RULES
    // ---------------------------------------------------------------------------------------------------

    public boolean isRecommended(User user, boolean hasTimestampContacted) {
        // Applies the recommendation rules in order. When contact timestamps are available, only
        // the frequency rule counts. Otherwise the contact is recommended for an emoji in the
        // name, for the address-book email flag together with more than one email, or for a name
        // equal to a keyword ignoring case. Hyphens are removed first, so Jean-Paul is checked as
        // JeanPaul; a null name stays null.
        boolean isRecommended = false;
        String name;
        if (user.getName() != null) {
            name = user.getName().replace("-", "");
        } else {
            name = user.getName();
        }

        //Rules
        if (hasTimestampContacted) {
            // The cut-off is now minus three calendar months.
            Date referenceDate = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(referenceDate);
            c.add(Calendar.MONTH, -3);

            // Both conditions must hold, compared in milliseconds since the epoch: a contact
            // reached 5 times with the last contact after the cut-off is recommended, while one
            // reached 4 times is not.
            if (user.getLastContacted() > c.getTime().getTime() && user.getTimesContacted() >= 5) {
                isRecommended = true;
            }

        } else if (StringUtils.containsEmoji(name)) { // EMOJI
            isRecommended = true;
        } else if (user.isHasEmailAddressInAddressBook() && user.getEmailsCount() > 1) { //@ -> Multiple
            isRecommended = true;
        } else { //Keywords
            // Keywords come from the add_friends_keywords string array, and the name must equal
            // one of them whole, not merely contain it.
            String[] matches = getResources().getStringArray(R.array.add_friends_keywords);

            for (String s : matches) {
                // Null or empty names never match.
                if (!StringUtils.isStringEmpty(name)) {
                    if (name.toLowerCase().equals(s.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return isRecommended;
    }

    /**
     * Rebuilds what the adapter shows from listFriend. An empty filter restores the full list with
     * its headers. Otherwise, rows whose name contains the lower-cased filter, ignoring case and
     * skipping section headers, are shown under one search-results header, which appears alone
     * when nothing matches. Any exception is caught and logged with L.w.
     */
    public void filtreSearchChange(String filtreSearch) {

        try {
            boolean nofriend = false;
            currentFiltreSearch = filtreSearch;

            ArrayList<User> listFiltred = new ArrayList<User>();

            if (listFriend == null || listFriend.size() == 0) nofriend = true;

            boolean nofiltre = StringUtils.isStringEmpty(filtreSearch);

            if (!nofiltre) filtreSearch = filtreSearch.toLowerCase();
            if (!nofriend) {
                // FILTER: section headers and unnamed entries are skipped
                for (User friend : listFriend) {
                    if (filtreSearch == null || (!friend.isSection() && friend.getName() != null && friend.getName().toLowerCase().contains(filtreSearch))) {
                        listFiltred.add(friend);
                    }
                }
            }

            if (nofiltre) {
                adapter.setListFriend(listFriend);
            } else {
                User header = new User(getString(R.string.add_friends_search_results), "", "", R.string.add_friends_search_results);
                header.setIsSection(true);
                listFiltred.add(0, header);
                adapter.setListFriend(listFiltred);
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            L.w(">>>>>> ERROR : filtreSearchChange - e=" + e.getMessage());
        }
    }


}
