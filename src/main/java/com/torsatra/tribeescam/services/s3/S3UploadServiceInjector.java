/*
 * Declares one hook that fills an S3UploadService's injected fields.
 */
package com.torsatra.tribeescam.services.s3;

public interface S3UploadServiceInjector {
    void injectMembers(S3UploadService instance);
}
