/*
 * Declares the callbacks a contact tile raises to its host, most of them carrying the Friendship
 * they concern. ContactsListenerAdapter gives every one an empty default.
 */
package com.dranorex.app.listeners;

import com.dranorex.app.bean.Friendship;

public interface ContactListener {

    void onContactTouch(Friendship contactFriendship, int x, int y, int index);

    void onStopTouch();

    void onNotCancelledTribe(Friendship contactFriendship);

    void onCancelledTribe(Friendship contactFriendship);

    void onPickAvatar();

    void onEdit();

    void onDeleteTile(Friendship contactFriendship);

    void onShowGroupInfos(Friendship contactFriendship);

    void onSmsClicked(Friendship friendship);
}
