/*
 * Asks the user repository to remove a group by the id stored through prepare, and exposes the
 * outcome as an Observable through the UseCase base and its two executors. The id must be prepared
 * before buildUseCaseObservable runs, since that method is the only place it is read.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class RemoveGroup extends UseCase {

    private final UserRepository userRepository;
    private String groupId;

    @Inject RemoveGroup(CloudUserDataRepository userRepository, ThreadExecutor threadExecutor,
        PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    public void prepare(String groupId) {
        this.groupId = groupId;
    }

    @Override protected Observable buildUseCaseObservable() {
        // The groupId read here is whatever prepare set last; it stays null if prepare was never
        // called.
        return userRepository.removeGroup(groupId);
    }
}
