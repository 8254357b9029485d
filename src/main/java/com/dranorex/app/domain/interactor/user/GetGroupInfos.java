/*
 * Use case that asks the cloud user repository for a group's information. prepare must store a
 * group id before the observable is built, because that build step reads the field at that moment.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class GetGroupInfos extends UseCase {

  private UserRepository userRepository;
  /**
   * Stays null until prepare runs; each later call overwrites it.
   */
  private String groupId;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param threadExecutor {@link ThreadExecutor}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public GetGroupInfos(CloudUserDataRepository userRepository,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    // Unlike the disk-backed use cases, this one hands both a thread executor and a post-execution
    // thread to its superclass.
    super(threadExecutor, postExecutionThread);
    this.userRepository = userRepository;
  }

  public void prepare(String groupId) {
    this.groupId = groupId;
  }

  @Override protected Observable buildUseCaseObservable() {
    return this.userRepository.getGroupInfos(groupId);
  }
}
