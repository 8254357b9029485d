/*
 * Assembles GroupPresenter objects from twelve dependencies: a JobManager and eleven use-case
 * types. The constructor, or the static create(), captures one provider per dependency, and get()
 * resolves them all and passes the results to the presenter constructor by position.
 * newGroupPresenter() performs the same construction for callers that already hold resolved
 * objects rather than providers. The only state kept is the final provider references, so one
 * factory can serve any number of get() calls.
 */
package com.dranorex.app.presentation.mvp.presenter;

import com.birbit.android.jobqueue.JobManager;
import com.dranorex.app.domain.interactor.user.AddMembersToGroup;
import com.dranorex.app.domain.interactor.user.BookRoomLink;
import com.dranorex.app.domain.interactor.user.CreateFriendship;
import com.dranorex.app.domain.interactor.user.CreateGroup;
import com.dranorex.app.domain.interactor.user.DiskGetMembership;
import com.dranorex.app.domain.interactor.user.GetGroupInfos;
import com.dranorex.app.domain.interactor.user.GetGroupMembers;
import com.dranorex.app.domain.interactor.user.LeaveGroup;
import com.dranorex.app.domain.interactor.user.RemoveMembersFromGroup;
import com.dranorex.app.domain.interactor.user.UpdateGroup;
import com.dranorex.app.domain.interactor.user.UpdateMembership;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupPresenter_Factory implements Factory<GroupPresenter> {
  /**
   * Every field is final and set once in the constructor, so the factory does not change after
   * creation; the fields mirror the GroupPresenter constructor parameters one for one.
   */
  private final Provider<JobManager> jobManagerProvider;

  private final Provider<GetGroupMembers> getGroupMembersProvider;

  private final Provider<CreateGroup> createGroupProvider;

  private final Provider<UpdateGroup> updateGroupProvider;

  private final Provider<AddMembersToGroup> addMembersToGroupProvider;

  private final Provider<DiskGetMembership> diskGetMembershipProvider;

  private final Provider<LeaveGroup> leaveGroupProvider;

  private final Provider<UpdateMembership> updateMembershipProvider;

  private final Provider<GetGroupInfos> getGroupInfosProvider;

  private final Provider<CreateFriendship> createFriendshipProvider;

  private final Provider<RemoveMembersFromGroup> removeMembersFromGroupProvider;

  private final Provider<BookRoomLink> bookRoomLinkProvider;

  public GroupPresenter_Factory(
      Provider<JobManager> jobManagerProvider,
      Provider<GetGroupMembers> getGroupMembersProvider,
      Provider<CreateGroup> createGroupProvider,
      Provider<UpdateGroup> updateGroupProvider,
      Provider<AddMembersToGroup> addMembersToGroupProvider,
      Provider<DiskGetMembership> diskGetMembershipProvider,
      Provider<LeaveGroup> leaveGroupProvider,
      Provider<UpdateMembership> updateMembershipProvider,
      Provider<GetGroupInfos> getGroupInfosProvider,
      Provider<CreateFriendship> createFriendshipProvider,
      Provider<RemoveMembersFromGroup> removeMembersFromGroupProvider,
      Provider<BookRoomLink> bookRoomLinkProvider) {
    // Each assert guards only when assertions are enabled at runtime; with them off, a null
    // provider is kept and surfaces as a NullPointerException the first time get() calls it.
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert getGroupMembersProvider != null;
    this.getGroupMembersProvider = getGroupMembersProvider;
    assert createGroupProvider != null;
    this.createGroupProvider = createGroupProvider;
    assert updateGroupProvider != null;
    this.updateGroupProvider = updateGroupProvider;
    assert addMembersToGroupProvider != null;
    this.addMembersToGroupProvider = addMembersToGroupProvider;
    assert diskGetMembershipProvider != null;
    this.diskGetMembershipProvider = diskGetMembershipProvider;
    assert leaveGroupProvider != null;
    this.leaveGroupProvider = leaveGroupProvider;
    assert updateMembershipProvider != null;
    this.updateMembershipProvider = updateMembershipProvider;
    assert getGroupInfosProvider != null;
    this.getGroupInfosProvider = getGroupInfosProvider;
    assert createFriendshipProvider != null;
    this.createFriendshipProvider = createFriendshipProvider;
    assert removeMembersFromGroupProvider != null;
    this.removeMembersFromGroupProvider = removeMembersFromGroupProvider;
    assert bookRoomLinkProvider != null;
    this.bookRoomLinkProvider = bookRoomLinkProvider;
  }

  @Override
  public GroupPresenter get() {
    // Arguments must follow the exact order of the GroupPresenter constructor; every parameter
    // type here is distinct, so a mismatched reorder fails to compile, but adding a dependency
    // means changing this call, the fields, the constructor, create() and newGroupPresenter()
    // together.
    return new GroupPresenter(
        jobManagerProvider.get(),
        getGroupMembersProvider.get(),
        createGroupProvider.get(),
        updateGroupProvider.get(),
        addMembersToGroupProvider.get(),
        diskGetMembershipProvider.get(),
        leaveGroupProvider.get(),
        updateMembershipProvider.get(),
        getGroupInfosProvider.get(),
        createFriendshipProvider.get(),
        removeMembersFromGroupProvider.get(),
        bookRoomLinkProvider.get());
  }

  /**
   * Static equivalent of the constructor with identical parameter order; it returns the factory as
   * Factory<GroupPresenter> so callers depend only on the interface.
   */
  public static Factory<GroupPresenter> create(
      Provider<JobManager> jobManagerProvider,
      Provider<GetGroupMembers> getGroupMembersProvider,
      Provider<CreateGroup> createGroupProvider,
      Provider<UpdateGroup> updateGroupProvider,
      Provider<AddMembersToGroup> addMembersToGroupProvider,
      Provider<DiskGetMembership> diskGetMembershipProvider,
      Provider<LeaveGroup> leaveGroupProvider,
      Provider<UpdateMembership> updateMembershipProvider,
      Provider<GetGroupInfos> getGroupInfosProvider,
      Provider<CreateFriendship> createFriendshipProvider,
      Provider<RemoveMembersFromGroup> removeMembersFromGroupProvider,
      Provider<BookRoomLink> bookRoomLinkProvider) {
    return new GroupPresenter_Factory(
        jobManagerProvider,
        getGroupMembersProvider,
        createGroupProvider,
        updateGroupProvider,
        addMembersToGroupProvider,
        diskGetMembershipProvider,
        leaveGroupProvider,
        updateMembershipProvider,
        getGroupInfosProvider,
        createFriendshipProvider,
        removeMembersFromGroupProvider,
        bookRoomLinkProvider);
  }

  /**
   * Builds a presenter directly from already-resolved dependencies, bypassing both the providers
   * and the null assertions; whatever it receives, including null, is forwarded unchanged to the
   * GroupPresenter constructor.
   */
  public static GroupPresenter newGroupPresenter(
      JobManager jobManager,
      GetGroupMembers getGroupMembers,
      CreateGroup createGroup,
      UpdateGroup updateGroup,
      AddMembersToGroup addMembersToGroup,
      DiskGetMembership diskGetMembership,
      LeaveGroup leaveGroup,
      UpdateMembership updateMembership,
      GetGroupInfos getGroupInfos,
      CreateFriendship createFriendship,
      RemoveMembersFromGroup removeMembersFromGroup,
      BookRoomLink bookRoomLink) {
    return new GroupPresenter(
        jobManager,
        getGroupMembers,
        createGroup,
        updateGroup,
        addMembersToGroup,
        diskGetMembership,
        leaveGroup,
        updateMembership,
        getGroupInfos,
        createFriendship,
        removeMembersFromGroup,
        bookRoomLink);
  }
}
