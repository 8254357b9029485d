/*
 * Asks the user repository to leave a group for a stored membership id and hands the resulting
 * Observable to the UseCase base, which also receives both executors. prepare has to run before
 * buildUseCaseObservable, because the id is read only at build time; until then the field holds
 * null.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class LeaveGroup extends UseCase {

    private final UserRepository userRepository;
    private String membershipId;

    @Inject LeaveGroup(CloudUserDataRepository userRepository,
        ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    public void prepare(String membershipId) {
        this.membershipId = membershipId;
    }

    @Override protected Observable buildUseCaseObservable() {
        // The id is read when the Observable is built, not when prepare is called, so calling
        // prepare again before the next build changes which membership is left.
        return userRepository.leaveGroup(membershipId);
    }
}
