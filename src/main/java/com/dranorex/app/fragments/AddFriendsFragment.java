/*
 * Shares the invite and unblock handling of the add-friends tabs: subclasses fill listFriend and
 * adapter, and as the adapter's listener this class reacts to row taps. Tapping a contact that is
 * neither blocked nor added calls the inviteFriend cloud function, after a choice among several
 * numbers, or opens AddNameActivity when the user has no display name. Tapping a blocked row
 * deletes its report and then sends the same invite. While a call runs the adapter shows the row
 * as loading, and added and unblocked mark the row and send a tracking event.
 */
package com.dranorex.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.parse.DeleteCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.activities.AddNameActivity;
import com.dranorex.app.adapters.FriendsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.utils.ColorUtils;
import com.dranorex.app.utils.DataUtils;
import com.dranorex.app.utils.Foreground;
import com.dranorex.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddFriendsFragment extends ParentFragment implements FriendsAdapter.Listener {

    /**
     * Request code for AddNameActivity.
     */
    protected static final int GET_NAME_REQUEST = 200;

    /**
     * Set by subclasses; while it is null, add() opens AddNameActivity.
     */
    protected User userMe;
    protected List<User> listFriend;
    /**
     * Supplied through setFriendships; the address-book tab drops contacts whose number appears
     * here.
     */
    protected List<Friendship> friendships;
    protected FriendsAdapter adapter;

    public AddFriendsFragment() {
        super();
    }

    // ---------------------------------------------------------------------------------------------------
    // CLICK
    // ---------------------------------------------------------------------------------------------------
    @Override
    public void clickOnName(final User friend) {
        // Blocked and already-added rows do nothing here; blocked rows are handled by the
        // two-argument clickOnName.
        if (!friend.isUserIsBlocked() && !friend.isAdded()) {
            if (friend.getPhonesCount() > 1) {
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                // The tapped index selects from getPhoneNumbers, the same list shown, and touching
                // outside closes the dialog without inviting.
                b.setItems(friend.getPhoneNumbers().toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        add(friend, friend.getPhoneNumbers().get(which));
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = b.show();
                dialog.setCanceledOnTouchOutside(true);
            } else {
                add(friend, friend.getPhoneNumber());
            }
        }
    }

    private void add(final User friend, String phoneSelected) {
        // Without userMe or a display name, the row is marked added at once and AddNameActivity
        // gets the chosen number, the friend's name and colour index 0; no invite is sent from
        // here in that case.
        if (userMe == null || StringUtils.isStringEmpty(ParseUser.getCurrentUser().getString("displayName"))) {
            added(friend);
            Intent i = new Intent(getActivity(), AddNameActivity.class);
            i.putExtra("EXTRA_PHONE_NUMBER", phoneSelected);
            i.putExtra("EXTRA_FRIEND_NAME", friend.getName());
            i.putExtra("EXTRA_COLOR_BG", ColorUtils.getColor(0, getActivity()));
            startActivityForResult(i, GET_NAME_REQUEST);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("friendNumber", phoneSelected);
            params.put("friendName", friend.getName());
            params.put("ownName", userMe.getName());

            // The loading state ends with the call, whatever its outcome.
            adapter.addLoading(friend);

            // Success marks the row added and flags Foreground to reload friendships. Other
            // failures leave the row not added so it can be tapped again, with a toast that
            // depends on whether a network is available.
            ParseCloud.callFunctionInBackground("inviteFriend", params, new FunctionCallback<ParseObject>() {
                @Override
                public void done(ParseObject rep, ParseException e) {
                    if (e == null && rep != null) {
                        adapter.removeLoading(friend);
                        added(friend);

                        Foreground.get().setShouldReloadFriendshipAfterAction(true);

                    } else if (e != null && e.getCode() == ParseException.SCRIPT_ERROR) {

                        // A failure inside the cloud function; the row is still shown as added.
                        adapter.removeLoading(friend);
                        added(friend);

                    } else {
                        adapter.removeLoading(friend);
                        if (DataUtils.isNetworkAvailable())
                            Toast.makeText(getActivity(), R.string.add_name_error_invite, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getActivity(), R.string.add_name_error_invite_network, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void unblock(final User user, final FriendsAdapter.AddFriendsViewHolder vh) {
        adapter.addLoading(user);

        // The invite is sent once the delete call returns, whether or not it failed; userMe must
        // be set, as its name is sent as ownName.
        user.getReportObj().deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {

                Map<String, String> params = new HashMap<String, String>();
                params.put("friendNumber", user.getPhoneNumber());
                params.put("friendName", user.getName());
                params.put("ownName", userMe.getName());
                ParseCloud.callFunctionInBackground("inviteFriend", params, new FunctionCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject rep, ParseException e) {
                        // Success marks the row just unblocked; a cloud-function failure instead
                        // marks it added, and other failures leave it blocked with a toast.
                        if (e == null && rep != null) {
                            adapter.removeLoading(user);
                            unblocked(user);
                            Foreground.get().setShouldReloadFriendshipAfterAction(true);
                        } else if (e != null && e.getCode() == ParseException.SCRIPT_ERROR) {
                            adapter.removeLoading(user);
                            added(user);
                        } else {
                            adapter.removeLoading(user);
                            if (DataUtils.isNetworkAvailable())
                                Toast.makeText(getActivity(), R.string.add_name_error_invite, Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(getActivity(), R.string.add_name_error_invite_network, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void clickOnName(User friend, FriendsAdapter.AddFriendsViewHolder vh) {
        // justUnblocked makes later taps on the same row do nothing.
        if (friend.isUserIsBlocked() && !friend.isJustUnblocked()) {
            unblock(friend, vh);
        }
    }

    protected void added(User user) {
        // The event depends on the subclass. The address-book tab sends contacts_add with type
        // recommended when the row's section is the recommended one, and not_in_app otherwise;
        // every other subclass sends nearby_add.
        if (this instanceof AddFriendsAddressBookFragment) {
            JSONObject props = new JSONObject();
            try {
                props.put("type", user.getSection() == R.string.add_friends_recommended ? "recommended" : "not_in_app");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            track("contacts_add", props);
        } else {
            track("nearby_add");
        }

        // The flag stops further taps in clickOnName, and addAdded tells the adapter about the
        // row.
        user.setAdded(true);
        adapter.addAdded(user);
    }

    protected void unblocked(User user) {
        track("contacts_unblock");
        // The row stays blocked, but the flag stops it being unblocked again.
        user.setJustUnblocked(true);
        adapter.addAdded(user);
    }

    // ---------------------------------------------------------------------------------------------------
    // GETTERS & SETTERS
    // ---------------------------------------------------------------------------------------------------

    public List<Friendship> getFriendships() {
        return friendships;
    }

    /**
     * Read when the contacts callback runs, so it must be set before then to exclude existing
     * friends.
     */
    public void setFriendships(List<Friendship> friendships) {
        this.friendships = friendships;
    }

    public List<User> getListFriend() {
        return listFriend;
    }

    /**
     * Replaces the list reference only; the adapter keeps whatever list it was given last.
     */
    public void setListFriend(List<User> listFriend) {
        this.listFriend = listFriend;
    }


}
