/*
 * Fills the four dependency fields of an UnhideFriendshipJob from providers given at construction.
 * create builds the injector, and injectMembers asks every provider for a value on each call and
 * assigns all four fields. The two static helpers set one field each from a provider passed per
 * call.
 */
package com.dranorex.app.data.network.job;

import com.birbit.android.jobqueue.JobManager;
import com.dranorex.app.data.cache.UserCache;
import com.dranorex.app.domain.interactor.user.UpdateFriendship;
import com.dranorex.app.presentation.utils.analytics.TagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnhideFriendshipJob_MembersInjector implements MembersInjector<UnhideFriendshipJob> {
    /**
     * The providers are kept for the injector's life and queried on every injection, not once.
     */
    private final Provider<JobManager> jobManagerProvider;
    private final Provider<TagManager> tagManagerProvider;
    private final Provider<UpdateFriendship> updateFriendshipProvider;
    private final Provider<UserCache> userCacheProvider;

    /**
     * These asserts only run when assertions are enabled; otherwise a null provider is stored and
     * fails only when injectMembers calls get().
     */
    public UnhideFriendshipJob_MembersInjector(Provider<JobManager> jobManagerProvider, Provider<TagManager> tagManagerProvider, Provider<UpdateFriendship> updateFriendshipProvider, Provider<UserCache> userCacheProvider) {
        assert jobManagerProvider != null;
        this.jobManagerProvider = jobManagerProvider;
        assert tagManagerProvider != null;
        this.tagManagerProvider = tagManagerProvider;
        assert updateFriendshipProvider != null;
        this.updateFriendshipProvider = updateFriendshipProvider;
        assert userCacheProvider != null;
        this.userCacheProvider = userCacheProvider;
    }

    public static MembersInjector<UnhideFriendshipJob> create(Provider<JobManager> jobManagerProvider, Provider<TagManager> tagManagerProvider, Provider<UpdateFriendship> updateFriendshipProvider, Provider<UserCache> userCacheProvider) {
        return new UnhideFriendshipJob_MembersInjector(jobManagerProvider, tagManagerProvider, updateFriendshipProvider, userCacheProvider);
    }

    @Override
    public void injectMembers(UnhideFriendshipJob unhideFriendshipJob) {
        // Rejecting a null job first means no provider is asked for a value.
        if (unhideFriendshipJob == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether jobs share these instances depends on each provider's scoping, since get() runs
        // per injected job.
        unhideFriendshipJob.jobManager = this.jobManagerProvider.get();
        unhideFriendshipJob.tagManager = this.tagManagerProvider.get();
        unhideFriendshipJob.updateFriendship = this.updateFriendshipProvider.get();
        unhideFriendshipJob.userCache = this.userCacheProvider.get();
    }

    /**
     * Unlike injectMembers, these helpers skip the null check and leave the other fields
     * untouched.
     */
    public static void injectUpdateFriendship(UnhideFriendshipJob unhideFriendshipJob, Provider<UpdateFriendship> provider) {
        unhideFriendshipJob.updateFriendship = provider.get();
    }

    public static void injectUserCache(UnhideFriendshipJob unhideFriendshipJob, Provider<UserCache> provider) {
        unhideFriendshipJob.userCache = provider.get();
    }
}
