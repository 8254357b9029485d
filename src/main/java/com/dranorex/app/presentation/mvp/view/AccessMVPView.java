/*
 * Callbacks a presenter uses to report a group-info result, success with a Group or failure, and
 * to pass a user list for display.
 */
package com.dranorex.app.presentation.mvp.view;

import com.dranorex.app.domain.entity.Group;
import com.dranorex.app.domain.entity.User;

import java.util.List;

public interface AccessMVPView extends MVPView {

    void groupInfosFailed();

    void groupInfosSuccess(Group group);

    void renderFriendList(List<User> collection);

}
