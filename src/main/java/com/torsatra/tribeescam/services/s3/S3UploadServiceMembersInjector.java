/*
 * Fills the AppSchedulers dependency of S3UploadService instances under Dagger's MembersInjector
 * contract. create or the constructor captures a provider, and each injectMembers call takes a
 * value from that provider and writes it into the instance's schedulers field.
 */
package com.torsatra.tribeescam.services.s3;

import com.torsatra.tribeescam.schedulers.AppSchedulers;

import javax.inject.Provider;

public final class S3UploadServiceMembersInjector
        implements dagger.MembersInjector<S3UploadService> {
    private static final boolean assertionsOff = true;

    private final Provider<AppSchedulers> clientProvider;

    public S3UploadServiceMembersInjector(Provider<AppSchedulers> clientProvider) {
        // With assertionsOff fixed at true, this check never throws, so the provider is stored as
        // given.
        if (!assertionsOff && clientProvider == null) {
            throw new AssertionError();
        }
        this.clientProvider = clientProvider;
    }

    @Override
    public void injectMembers(S3UploadService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every injection, so the provider alone decides whether instances share one
        // AppSchedulers.
        instance.schedulers = clientProvider.get();
    }

    public static dagger.MembersInjector<S3UploadService> create(Provider<AppSchedulers> clientProvider) {
        return new S3UploadServiceMembersInjector(clientProvider);
    }
}
