/*
 * Supplies BookRoomLink use cases for Dagger. On each get() it draws a CloudUserDataRepository, a
 * ThreadExecutor and a PostExecutionThread from its providers and passes them to the public
 * BookRoomLink constructor. The members injector then finishes the object. The link id is not set
 * here, so callers still need setLinkId before the use case builds its observable.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookRoomLink_Factory implements Factory<BookRoomLink> {
  /**
   * Runs after construction, so anything it sets can rely on the constructor's fields already
   * being assigned.
   */
  private final MembersInjector<BookRoomLink> bookRoomLinkMembersInjector;

  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public BookRoomLink_Factory(
      MembersInjector<BookRoomLink> bookRoomLinkMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks do nothing when assertions are disabled at run time.
    assert bookRoomLinkMembersInjector != null;
    this.bookRoomLinkMembersInjector = bookRoomLinkMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Each call creates a separate BookRoomLink, so a link id set on one instance is not seen by
   * another.
   */
  @Override
  public BookRoomLink get() {
    return MembersInjectors.injectMembers(
        bookRoomLinkMembersInjector,
        new BookRoomLink(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Same as the constructor, exposed as a static method returning the Factory type.
   */
  public static Factory<BookRoomLink> create(
      MembersInjector<BookRoomLink> bookRoomLinkMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new BookRoomLink_Factory(
        bookRoomLinkMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
