/*
 * Produces HomeGridPresenter objects in two phases: get() first resolves seventeen providers and
 * passes their values to the presenter constructor, then hands the new instance to a
 * MembersInjector so its injected fields or methods are filled in. The factory holds that injector
 * plus one provider per constructor parameter, all set once by the constructor or the static
 * create(). Because member injection runs only after construction, the presenter's constructor
 * cannot rely on anything the injector supplies.
 */
package com.dranorex.app.presentation.mvp.presenter;

import com.birbit.android.jobqueue.JobManager;
import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.BookRoomLink;
import com.dranorex.app.domain.interactor.user.CreateFriendship;
import com.dranorex.app.domain.interactor.user.CreateMembership;
import com.dranorex.app.domain.interactor.user.DeclineInvite;
import com.dranorex.app.domain.interactor.user.GetDiskContactOnAppList;
import com.dranorex.app.domain.interactor.user.GetDiskUserInfos;
import com.dranorex.app.domain.interactor.user.GetHeadDeepLink;
import com.dranorex.app.domain.interactor.user.LeaveGroup;
import com.dranorex.app.domain.interactor.user.RemoveGroup;
import com.dranorex.app.domain.interactor.user.SendInvitations;
import com.dranorex.app.domain.interactor.user.SendToken;
import com.dranorex.app.domain.interactor.user.UpdateFriendship;
import com.dranorex.app.domain.interactor.user.UpdateUser;
import com.dranorex.app.presentation.utils.facebook.RxFacebook;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeGridPresenter_Factory implements Factory<HomeGridPresenter> {
  /**
   * Fills the presenter's member-level injections; kept apart from the providers because it acts
   * on an existing object rather than producing one.
   */
  private final MembersInjector<HomeGridPresenter> homeGridPresenterMembersInjector;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<GetDiskUserInfos> diskUserInfosProvider;

  private final Provider<LeaveGroup> leaveGroupProvider;

  private final Provider<RemoveGroup> removeGroupProvider;

  private final Provider<SendToken> sendTokenProvider;

  private final Provider<GetHeadDeepLink> getHeadDeepLinkProvider;

  private final Provider<CreateMembership> createMembershipProvider;

  /**
   * Declared only as UseCase, like synchroContactListProvider below; the two are told apart solely
   * by position in the constructor, create() and get(), so swapping them would still compile and
   * hand the presenter the wrong use case.
   */
  private final Provider<UseCase> cloudUserInfosProvider;

  private final Provider<UpdateUser> updateUserProvider;

  private final Provider<RxFacebook> rxFacebookProvider;

  /**
   * Second UseCase-typed provider; in the presenter constructor call it must stay the eleventh
   * argument, while cloudUserInfosProvider stays the eighth.
   */
  private final Provider<UseCase> synchroContactListProvider;

  private final Provider<GetDiskContactOnAppList> getDiskContactOnAppListProvider;

  private final Provider<DeclineInvite> declineInviteProvider;

  private final Provider<SendInvitations> sendInvitationsProvider;

  private final Provider<CreateFriendship> createFriendshipProvider;

  private final Provider<BookRoomLink> bookRoomLinkProvider;

  private final Provider<UpdateFriendship> updateFriendshipProvider;

  public HomeGridPresenter_Factory(
      MembersInjector<HomeGridPresenter> homeGridPresenterMembersInjector,
      Provider<JobManager> jobManagerProvider,
      Provider<GetDiskUserInfos> diskUserInfosProvider,
      Provider<LeaveGroup> leaveGroupProvider,
      Provider<RemoveGroup> removeGroupProvider,
      Provider<SendToken> sendTokenProvider,
      Provider<GetHeadDeepLink> getHeadDeepLinkProvider,
      Provider<CreateMembership> createMembershipProvider,
      Provider<UseCase> cloudUserInfosProvider,
      Provider<UpdateUser> updateUserProvider,
      Provider<RxFacebook> rxFacebookProvider,
      Provider<UseCase> synchroContactListProvider,
      Provider<GetDiskContactOnAppList> getDiskContactOnAppListProvider,
      Provider<DeclineInvite> declineInviteProvider,
      Provider<SendInvitations> sendInvitationsProvider,
      Provider<CreateFriendship> createFriendshipProvider,
      Provider<BookRoomLink> bookRoomLinkProvider,
      Provider<UpdateFriendship> updateFriendshipProvider) {
    // These checks run only with assertions enabled; with them off, a null injector or provider is
    // stored and first fails when get() uses it.
    assert homeGridPresenterMembersInjector != null;
    this.homeGridPresenterMembersInjector = homeGridPresenterMembersInjector;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert diskUserInfosProvider != null;
    this.diskUserInfosProvider = diskUserInfosProvider;
    assert leaveGroupProvider != null;
    this.leaveGroupProvider = leaveGroupProvider;
    assert removeGroupProvider != null;
    this.removeGroupProvider = removeGroupProvider;
    assert sendTokenProvider != null;
    this.sendTokenProvider = sendTokenProvider;
    assert getHeadDeepLinkProvider != null;
    this.getHeadDeepLinkProvider = getHeadDeepLinkProvider;
    assert createMembershipProvider != null;
    this.createMembershipProvider = createMembershipProvider;
    assert cloudUserInfosProvider != null;
    this.cloudUserInfosProvider = cloudUserInfosProvider;
    assert updateUserProvider != null;
    this.updateUserProvider = updateUserProvider;
    assert rxFacebookProvider != null;
    this.rxFacebookProvider = rxFacebookProvider;
    assert synchroContactListProvider != null;
    this.synchroContactListProvider = synchroContactListProvider;
    assert getDiskContactOnAppListProvider != null;
    this.getDiskContactOnAppListProvider = getDiskContactOnAppListProvider;
    assert declineInviteProvider != null;
    this.declineInviteProvider = declineInviteProvider;
    assert sendInvitationsProvider != null;
    this.sendInvitationsProvider = sendInvitationsProvider;
    assert createFriendshipProvider != null;
    this.createFriendshipProvider = createFriendshipProvider;
    assert bookRoomLinkProvider != null;
    this.bookRoomLinkProvider = bookRoomLinkProvider;
    assert updateFriendshipProvider != null;
    this.updateFriendshipProvider = updateFriendshipProvider;
  }

  @Override
  public HomeGridPresenter get() {
    // Arguments follow the HomeGridPresenter constructor order and are evaluated left to right, so
    // each of the seventeen providers is queried once per call; whether the results are shared
    // between presenters depends on each provider.
    HomeGridPresenter instance = new HomeGridPresenter(
        jobManagerProvider.get(),
        diskUserInfosProvider.get(),
        leaveGroupProvider.get(),
        removeGroupProvider.get(),
        sendTokenProvider.get(),
        getHeadDeepLinkProvider.get(),
        createMembershipProvider.get(),
        cloudUserInfosProvider.get(),
        updateUserProvider.get(),
        rxFacebookProvider.get(),
        synchroContactListProvider.get(),
        getDiskContactOnAppListProvider.get(),
        declineInviteProvider.get(),
        sendInvitationsProvider.get(),
        createFriendshipProvider.get(),
        bookRoomLinkProvider.get(),
        updateFriendshipProvider.get());
    // injectMembers runs the injector on the instance and returns that same instance, so callers
    // receive a presenter whose injected members are already set; returning instance directly
    // would skip member injection.
    return MembersInjectors.injectMembers(homeGridPresenterMembersInjector, instance);
  }

  /**
   * Static counterpart of the constructor, taking the injector first and then the seventeen
   * providers in the same order, so both UseCase providers must be passed in matching positions
   * here too.
   */
  public static Factory<HomeGridPresenter> create(
      MembersInjector<HomeGridPresenter> homeGridPresenterMembersInjector,
      Provider<JobManager> jobManagerProvider,
      Provider<GetDiskUserInfos> diskUserInfosProvider,
      Provider<LeaveGroup> leaveGroupProvider,
      Provider<RemoveGroup> removeGroupProvider,
      Provider<SendToken> sendTokenProvider,
      Provider<GetHeadDeepLink> getHeadDeepLinkProvider,
      Provider<CreateMembership> createMembershipProvider,
      Provider<UseCase> cloudUserInfosProvider,
      Provider<UpdateUser> updateUserProvider,
      Provider<RxFacebook> rxFacebookProvider,
      Provider<UseCase> synchroContactListProvider,
      Provider<GetDiskContactOnAppList> getDiskContactOnAppListProvider,
      Provider<DeclineInvite> declineInviteProvider,
      Provider<SendInvitations> sendInvitationsProvider,
      Provider<CreateFriendship> createFriendshipProvider,
      Provider<BookRoomLink> bookRoomLinkProvider,
      Provider<UpdateFriendship> updateFriendshipProvider) {
    return new HomeGridPresenter_Factory(
        homeGridPresenterMembersInjector,
        jobManagerProvider,
        diskUserInfosProvider,
        leaveGroupProvider,
        removeGroupProvider,
        sendTokenProvider,
        getHeadDeepLinkProvider,
        createMembershipProvider,
        cloudUserInfosProvider,
        updateUserProvider,
        rxFacebookProvider,
        synchroContactListProvider,
        getDiskContactOnAppListProvider,
        declineInviteProvider,
        sendInvitationsProvider,
        createFriendshipProvider,
        bookRoomLinkProvider,
        updateFriendshipProvider);
  }
}
