/*
 * Adds callbacks for a created membership and a deep-link type string to the data-loading view.
 */
package com.dranorex.app.presentation.mvp.view;

import com.dranorex.app.domain.entity.Membership;

public interface HomeMVPView extends LoadDataMVPView {

    void onMembershipCreated(Membership membership);

    void onDeepLink(String deeplinkType);

}
