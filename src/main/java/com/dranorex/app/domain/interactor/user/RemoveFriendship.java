/*
 * Asks the user repository to remove the friendship whose id is stored in this object, and returns
 * the result as an Observable for the UseCase base to run on the given executors. setFriendshipId
 * must be called before buildUseCaseObservable, because the id is read only there; without it,
 * null reaches the repository.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class RemoveFriendship extends UseCase {

    private final UserRepository userRepository;
    private String friendshipId;

    @Inject public RemoveFriendship(CloudUserDataRepository userRepository,
        ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    public void setFriendshipId(String friendshipId) {
        this.friendshipId = friendshipId;
    }

    @Override protected Observable buildUseCaseObservable() {
        // The field is read at build time, so the id set last before each build is the one used.
        return userRepository.removeFriendship(friendshipId);
    }
}
