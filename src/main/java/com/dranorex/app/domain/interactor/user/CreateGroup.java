/*
 * Turns group creation into a use case. prepare stores the GroupEntity, and buildUseCaseObservable
 * hands that same object to createGroup on the repository.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.entity.GroupEntity;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class CreateGroup extends UseCase {
  private UserRepository userRepository;
  private GroupEntity groupEntity;

  /**
   * Package-private, so only code in this package, such as CreateGroup_Factory, can construct it
   * directly.
   */
  @Inject CreateGroup(CloudUserDataRepository userRepository, ThreadExecutor executor, PostExecutionThread thread) {
    super(executor, thread);
    this.userRepository = userRepository;
  }

  /**
   * Must run before the observable is built. The entity reference is stored as given, and a later
   * call replaces it.
   */
  public void prepare(GroupEntity groupEntity) {
    this.groupEntity = groupEntity;
  }

  @Override protected Observable buildUseCaseObservable() {
    return userRepository.createGroup(groupEntity);
  }
}
