/*
 * Builds AccessPresenter objects for the injector: the three providers are stored once at
 * construction, and each get() call pulls one value from every provider and passes them to the
 * presenter constructor in a fixed order.
 */
package com.dranorex.app.presentation.mvp.presenter;

import com.birbit.android.jobqueue.JobManager;
import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.GetGroupInfos;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessPresenter_Factory implements Factory<AccessPresenter> {
  private final Provider<JobManager> jobManagerProvider;

  /**
   * Typed only as UseCase, so the compiler accepts any UseCase provider here; the caller of
   * create() must pass the intended one in this position.
   */
  private final Provider<UseCase> synchroContactListProvider;

  private final Provider<GetGroupInfos> getGroupInfosProvider;

  public AccessPresenter_Factory(
      Provider<JobManager> jobManagerProvider,
      Provider<UseCase> synchroContactListProvider,
      Provider<GetGroupInfos> getGroupInfosProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only noticed when get() dereferences it.
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert synchroContactListProvider != null;
    this.synchroContactListProvider = synchroContactListProvider;
    assert getGroupInfosProvider != null;
    this.getGroupInfosProvider = getGroupInfosProvider;
  }

  @Override
  public AccessPresenter get() {
    // The providers are queried again on every call, so whether two presenters share a JobManager
    // or use case depends on how each provider is scoped.
    return new AccessPresenter(
        jobManagerProvider.get(), synchroContactListProvider.get(), getGroupInfosProvider.get());
  }

  public static Factory<AccessPresenter> create(
      Provider<JobManager> jobManagerProvider,
      Provider<UseCase> synchroContactListProvider,
      Provider<GetGroupInfos> getGroupInfosProvider) {
    return new AccessPresenter_Factory(
        jobManagerProvider, synchroContactListProvider, getGroupInfosProvider);
  }
}
