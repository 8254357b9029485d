/*
 * A small state machine in task drives the screen: startNearby saves the device's last location on
 * the current user, and once that save returns with the state still publish, subscribe queries the
 * users nearby and rebuilds the list. stopNearby only changes the state, which makes any callback
 * still in flight drop its result. The screen reuses the address-book layout and the inherited
 * adapter, listFriend, userMe and friendships.
 */
package com.dranorex.app.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranorex.app.R;
import com.dranorex.app.adapters.FriendsAdapter;
import com.dranorex.app.application.Constants;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.utils.DataUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The nearby tab: the app users around this one, to invite with a tap. Finding people nearby is
 * a device service that can't be had here; this stand-in publishes the user's location to
 * _User.location (the publication task) and lists, from the server, the app users whose location
 * is within NEARBY_KM of it (the subscription task).
 */
public class AddFriendsNearbyFragment extends AddFriendsFragment {

    public static final double NEARBY_KM = 1.0;

    private ListView listView;
    private View layoutEmpty;
    private View layoutProgress;
    private String task = Constants.TASK_NONE;

    public static AddFriendsNearbyFragment newInstance() {
        return new AddFriendsNearbyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends_addressbook, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        layoutEmpty = view.findViewById(R.id.layoutEmptyAddressBook);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        layoutEmpty.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new FriendsAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listFriend = new ArrayList<>();
        if (ParseUser.getCurrentUser() != null) userMe = new User(ParseUser.getCurrentUser());
        // Resumes a startNearby that was called before the adapter existed: that call stored the
        // publish state and then returned early at its null check.
        if (Constants.TASK_PUBLISH.equals(task)) startNearby();
    }

    /** Publishes the user's location, then subscribes to the users near it. */
    public void startNearby() {
        // The state is set before the guard, so a call made too early still leaves publish pending
        // for onActivityCreated to resume.
        task = Constants.TASK_PUBLISH;
        final ParseUser me = ParseUser.getCurrentUser();
        if (me == null || getActivity() == null || adapter == null) return;
        track(Constants.KEY_PUBLICATION_TASK);
        Location location = DataUtils.getLastLocation(getActivity());
        // Without a fresh location, the location already stored on the user is used; if neither
        // exists the method stops, with no progress shown and no query sent.
        if (location != null) {
            me.put("location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
        }
        final ParseGeoPoint here = me.getParseGeoPoint("location");
        if (here == null) return;
        layoutProgress.setVisibility(View.VISIBLE);
        me.saveInBackground(new SaveCallback() {
            @Override public void done(ParseException e) {
                // The query runs whether or not the save succeeded, as long as the state is still
                // publish, so a stopNearby made during the save cancels it.
                if (Constants.TASK_PUBLISH.equals(task)) subscribe(me, here);
            }
        });
    }

    /** Stops listing; the published location stays, as the user's location on the server. */
    public void stopNearby() {
        task = Constants.TASK_UNSUBSCRIBE;
    }

    private void subscribe(ParseUser me, final ParseGeoPoint here) {
        task = Constants.TASK_SUBSCRIBE;
        track(Constants.KEY_SUBSCRIPTION_TASK);
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // Half-sizes of the search box. With NEARBY_KM 1.0, dLat is 1/111 ≈ 0.009. At latitude 60
        // the cosine is 0.5, so dLng ≈ 0.018, twice as wide; the 0.01 floor keeps the divisor
        // above zero near the poles.
        double dLat = NEARBY_KM / 111.0;
        double dLng = NEARBY_KM / (111.0 * Math.max(0.01, Math.cos(Math.toRadians(here.getLatitude()))));
        // Corners are clamped to valid latitude and longitude, so the box does not wrap across the
        // 180th meridian and is cut short near it.
        query.whereWithinGeoBox("location",
                new ParseGeoPoint(Math.max(-90, here.getLatitude() - dLat), Math.max(-180, here.getLongitude() - dLng)),
                new ParseGeoPoint(Math.min(90, here.getLatitude() + dLat), Math.min(180, here.getLongitude() + dLng)));
        query.setLimit(1000);
        query.whereEqualTo("realUser", true);
        // Only users whose realUser is true and who are not this user are returned, up to 1000 of
        // them.
        query.whereNotEqualTo("objectId", me.getObjectId());
        query.findInBackground(new FindCallback<ParseUser>() {
            @Override public void done(List<ParseUser> users, ParseException e) {
                // A result that arrives after stopNearby, after a new startNearby, or once the
                // fragment is detached is dropped.
                if (!Constants.TASK_SUBSCRIBE.equals(task) || getActivity() == null) return;
                layoutProgress.setVisibility(View.GONE);
                if (e != null) return;
                // Ids of current friends, taken from the inherited friendships, so people already
                // befriended are not offered again.
                Set<String> friends = new HashSet<>();
                if (friendships != null) {
                    for (Friendship fr : friendships) {
                        if (fr.getFriend() != null) friends.add(fr.getFriend().getObjectId());
                    }
                }
                List<User> nearby = new ArrayList<>();
                for (ParseUser user : users) {
                    if (friends.contains(user.getObjectId())) continue;
                    // The box is square, so its corners reach past NEARBY_KM; this exact distance
                    // check trims them to a circle. A user at a corner, about 1 km north and 1 km
                    // east, is about 1.4 km away and is skipped.
                    if (here.distanceInKilometersTo(user.getParseGeoPoint("location")) > NEARBY_KM) continue;
                    User u = new User(user);
                    u.setSection(R.string.add_friends_nearby);
                    u.setSectionCompare(R.string.add_friends_nearby);
                    nearby.add(u);
                }
                listFriend = new ArrayList<>();
                // A section header row goes first only when someone was found; an empty result
                // shows the empty layout instead.
                if (nearby.size() > 0) {
                    User header = new User(getString(R.string.add_friends_nearby), "", "", R.string.add_friends_nearby);
                    header.setIsSection(true);
                    listFriend.add(header);
                    listFriend.addAll(nearby);
                }
                adapter.setListFriend(listFriend);
                layoutEmpty.setVisibility(nearby.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
