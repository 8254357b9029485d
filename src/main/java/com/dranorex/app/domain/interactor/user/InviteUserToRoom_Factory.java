/*
 * Creates InviteUserToRoom objects for the injector. On every get() it takes a cloud user
 * repository, a thread executor and a post-execution thread from its providers and calls the
 * constructor with them. It then passes the object through the members injector and returns it.
 * All four references are final and assigned once.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InviteUserToRoom_Factory implements Factory<InviteUserToRoom> {
  private final MembersInjector<InviteUserToRoom> inviteUserToRoomMembersInjector;
  private final Provider<CloudUserDataRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public InviteUserToRoom_Factory(
      MembersInjector<InviteUserToRoom> inviteUserToRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Only enforced when assertions are enabled; without them a null provider survives
    // construction and throws a NullPointerException when get() uses it.
    assert inviteUserToRoomMembersInjector != null;
    this.inviteUserToRoomMembersInjector = inviteUserToRoomMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public InviteUserToRoom get() {
    // Each call yields a distinct InviteUserToRoom, so any state one caller sets on it is not seen
    // by others. The repository is fetched first, then the executor, then the post-execution
    // thread; member injection is applied last.
    return MembersInjectors.injectMembers(
        inviteUserToRoomMembersInjector,
        new InviteUserToRoom(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Same as invoking the constructor, but returned as a Factory.
   */
  public static Factory<InviteUserToRoom> create(
      MembersInjector<InviteUserToRoom> inviteUserToRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new InviteUserToRoom_Factory(
        inviteUserToRoomMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
