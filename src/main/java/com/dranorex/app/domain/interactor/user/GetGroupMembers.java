package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

/**
 * This class is an implementation of [UseCase] that represents a use case for get the members of a
 * group from the user repository.
 */
public class GetGroupMembers extends UseCase {

  /**
   * The field is typed as the interface. The injected constructor supplies only the cloud
   * implementation.
   */
  private UserRepository userRepository;
  /**
   * Set only by prepare(). It stays null until then and keeps its last value across runs.
   */
  private String groupId;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param threadExecutor {@link ThreadExecutor}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public GetGroupMembers(CloudUserDataRepository userRepository,
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    super(threadExecutor, postExecutionThread);
    this.userRepository = userRepository;
  }

  /**
   * Must run before execution, or getGroupMembers receives a null id. Calling it again replaces
   * the id for every later build.
   */
  public void prepare(String groupId) {
    this.groupId = groupId;
  }

  @Override protected Observable buildUseCaseObservable() {
    // The id is read at build time, not when prepare() is called.
    return this.userRepository.getGroupMembers(groupId);
  }
}
