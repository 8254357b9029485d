/*
 * Wraps the randomRoomAssigned call of DiskUserDataRepository as a UseCase. It takes no input, so
 * there is no prepare step, and buildUseCaseObservable can run as soon as the object exists. Each
 * build asks the repository again rather than reusing an earlier Observable.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class RandomRoomAssigned extends UseCase {

    private final UserRepository userRepository;

    @Inject public RandomRoomAssigned(DiskUserDataRepository userRepository,
        ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    @Override protected Observable buildUseCaseObservable() {
        return userRepository.randomRoomAssigned();
    }
}
