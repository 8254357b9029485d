/*
 * Abstract no-op implementation of ContactListener in which every callback has an empty body. A
 * subclass overrides only the events it handles, and the rest are silently ignored. It holds no
 * state and, being abstract, is used only through subclasses.
 */
package com.dranorex.app.utils;

import com.dranorex.app.bean.Friendship;
import com.dranorex.app.listeners.ContactListener;

public abstract class ContactsListenerAdapter implements ContactListener {

    @Override
    public void onContactTouch(Friendship contactFriendship, int x, int y, int index) {
    }

    @Override
    public void onStopTouch() {
    }

    @Override
    public void onNotCancelledTribe(Friendship contactFriendship) {

    }

    @Override
    public void onCancelledTribe(Friendship contactFriendship) {

    }

    @Override
    public void onPickAvatar() {

    }

    @Override
    public void onEdit() {

    }

    @Override
    public void onDeleteTile(Friendship contactFriendship) {

    }

    @Override
    public void onShowGroupInfos(Friendship groupFriendship) {

    }

    @Override
    public void onSmsClicked(Friendship friendship) {

    }
}
