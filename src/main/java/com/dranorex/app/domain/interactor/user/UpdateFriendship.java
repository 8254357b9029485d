/*
 * Asks the user repository to update a friendship, using an id and a list of string key-value
 * pairs stored by prepare, and exposes the result as an Observable through the UseCase base.
 * prepare must run before buildUseCaseObservable, since both fields are read only there.
 */
package com.dranorex.app.domain.interactor.user;

import android.util.Pair;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UpdateFriendship extends UseCase {

    private final UserRepository userRepository;
    private String friendshipId;
    /**
     * Holds the caller's own list reference, not a copy, so changes the caller makes between
     * prepare and the build are seen when the Observable is built.
     */
    private List<Pair<String, String>> values;

    @Inject UpdateFriendship(CloudUserDataRepository userRepository, ThreadExecutor threadExecutor,
        PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    public void prepare(String friendshipId, List<Pair<String, String>> values) {
        this.friendshipId = friendshipId;
        this.values = values;
    }

    @Override protected Observable buildUseCaseObservable() {
        // Both arguments are passed through unchanged. Null or empty values reach the repository
        // exactly as prepared.
        return userRepository.updateFriendship(friendshipId, values);
    }
}
