/*
 * Holds one S3UploadService instance and returns it to the factory that provides it.
 */
package com.torsatra.tribeescam.services.s3;

public class ServiceModule {

    private final S3UploadService service;

    public ServiceModule(S3UploadService service) {
        this.service = service;
    }

    S3UploadService getService() {
        return service;
    }
}
