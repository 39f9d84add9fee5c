/*
 * Dagger module for the account flow. It hands out the AccountScreen instance given to its
 * constructor, plus the scheduler provider returned by AppSchedulers.getInstance(). The generated
 * factories call these methods.
 */
package com.torsatra.tribeescam.activities.account;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the account screen and the scheduler provider.
 */
@Module
public class AccountModule {

    private final AccountContract.AccountScreen screen;

    public AccountModule(AccountContract.AccountScreen screen) {
        this.screen = screen;
    }

    @Provides AccountContract.AccountScreen getScreen() {
        return screen;
    }

    @Provides SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }
}
