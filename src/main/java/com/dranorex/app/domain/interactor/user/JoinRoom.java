/*
 * Use case that sends a join request to the cloud user repository. setup stores four values, and
 * the observable built afterwards passes them on unchanged, so setup has to be called first.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class JoinRoom extends UseCase {

  private UserRepository userRepository;

  private String id;
  /**
   * Defaults to false until setup runs.
   */
  private boolean isGroup;
  private String roomId;
  private String linkId;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param threadExecutor {@link ThreadExecutor}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public JoinRoom(CloudUserDataRepository userRepository, ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    super(threadExecutor, postExecutionThread);
    this.userRepository = userRepository;
  }

  @Override protected Observable buildUseCaseObservable() {
    // Reads the fields at build time, so a setup call made after building does not affect an
    // observable that already exists.
    return this.userRepository.joinRoom(id, isGroup, roomId, linkId);
  }

  /**
   * Each call replaces all four values; nothing from an earlier call is kept.
   */
  public void setup(String id, boolean isGroup, String roomId, String linkId) {
    this.id = id;
    this.isGroup = isGroup;
    this.roomId = roomId;
    this.linkId = linkId;
  }
}
