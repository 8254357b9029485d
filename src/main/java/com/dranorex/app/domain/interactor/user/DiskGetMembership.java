/*
 * Reads membership info from the disk-backed repository. prepare stores the membership id, and
 * buildUseCaseObservable asks getMembershipInfos for it.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.interactor.common.UseCaseDisk;

import javax.inject.Inject;

import rx.Observable;

public class DiskGetMembership extends UseCaseDisk {

  private UserRepository userRepository;
  private String membershipId;

  @Inject public DiskGetMembership(DiskUserDataRepository userRepository, PostExecutionThread thread) {
    // Unlike the cloud use cases, the superclass here takes only the post-execution thread and no
    // ThreadExecutor.
    super(thread);
    this.userRepository = userRepository;
  }

  public void prepare(String membershipId) {
    this.membershipId = membershipId;
  }

  @Override protected Observable buildUseCaseObservable() {
    return userRepository.getMembershipInfos(membershipId);
  }
}
