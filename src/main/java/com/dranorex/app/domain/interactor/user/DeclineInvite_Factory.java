/*
 * Builds DeclineInvite use cases on request from Dagger. get() draws a repository, an executor and
 * a post-execution thread from its providers and calls the package-private DeclineInvite
 * constructor, which is reachable because both classes share a package. It then runs the members
 * injector. The room id is never set here, so callers must call prepare on each returned object.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeclineInvite_Factory implements Factory<DeclineInvite> {
  /**
   * Holds the injector that completes each DeclineInvite once the constructor has returned.
   */
  private final MembersInjector<DeclineInvite> declineInviteMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DeclineInvite_Factory(
      MembersInjector<DeclineInvite> declineInviteMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that exist only when assertions are on. A null accepted here throws later when
    // get() calls through it.
    assert declineInviteMembersInjector != null;
    this.declineInviteMembersInjector = declineInviteMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public DeclineInvite get() {
    // A new DeclineInvite is made per call, so room ids prepared on earlier instances are not
    // shared.
    return MembersInjectors.injectMembers(
        declineInviteMembersInjector,
        new DeclineInvite(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<DeclineInvite> create(
      MembersInjector<DeclineInvite> declineInviteMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Wraps the constructor so callers can obtain the factory through a static method.
    return new DeclineInvite_Factory(
        declineInviteMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
