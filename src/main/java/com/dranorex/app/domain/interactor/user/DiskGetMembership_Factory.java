/*
 * Supplies DiskGetMembership objects for dependency injection. Each get() takes a disk user
 * repository and a post-execution thread from the stored providers, passes them to the
 * constructor, and then runs the members injector on the new object before returning it. The three
 * references are set once here and reused by every get() call.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiskGetMembership_Factory implements Factory<DiskGetMembership> {
  private final MembersInjector<DiskGetMembership> diskGetMembershipMembersInjector;
  private final Provider<DiskUserDataRepository> userDataRepositoryProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DiskGetMembership_Factory(
      MembersInjector<DiskGetMembership> diskGetMembershipMembersInjector,
      Provider<DiskUserDataRepository> userDataRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored quietly and fails with a NullPointerException the first time get() calls it.
    assert diskGetMembershipMembersInjector != null;
    this.diskGetMembershipMembersInjector = diskGetMembershipMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public DiskGetMembership get() {
    // Builds a fresh instance on every call, with no caching. Java evaluates arguments left to
    // right, so the repository provider is asked before the thread provider, and member injection
    // happens only after the constructor has run.
    return MembersInjectors.injectMembers(
        diskGetMembershipMembersInjector,
        new DiskGetMembership(userDataRepositoryProvider.get(), postExecutionThreadProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor but hands back the object typed as a
   * Factory.
   */
  public static Factory<DiskGetMembership> create(
      MembersInjector<DiskGetMembership> diskGetMembershipMembersInjector,
      Provider<DiskUserDataRepository> userDataRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new DiskGetMembership_Factory(
        diskGetMembershipMembersInjector, userDataRepositoryProvider, postExecutionThreadProvider);
  }
}
