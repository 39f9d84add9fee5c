/*
 * Hands out process-wide AWS clients. getS3Client and getTransferUtility build their object on the
 * first call under the class lock and return the same one afterwards, and the TransferUtility
 * wraps that same S3 client. getLambdaFactory builds a fresh factory and credentials provider on
 * every call. fillTransferInfo turns a transfer's progress into map entries, and getUserToken
 * reads the session that AppInitializer holds.
 */
package com.torsatra.tribeescam.cloud;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.torsatra.tribeescam.R;

import java.util.Map;

/**
 * Shared cloud clients. The S3 client and its TransferUtility are made once, with credentials
 * from the Cognito identity pool and region set in the string resources. The system properties
 * tribees.s3Endpoint, tribees.identityEndpoint and tribees.identityPoolId, when set, point S3 and the
 * identity pool at other servers and give the pool id.
 */
public class CloudClients {

    private static AmazonS3Client s3Client;
    private static TransferUtility transferUtility;

    public static synchronized AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredentialsProvider(context));
            String endpoint = System.getProperty("tribees.s3Endpoint");
            if (endpoint != null) {
                s3Client.setEndpoint(endpoint);
                // Path-style access puts the bucket name in the URL path instead of the host name,
                // so requests go to the given endpoint host unchanged.
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
        return s3Client;
    }

    public static LambdaInvokerFactory getLambdaFactory(Context context) {
        Context appContext = context.getApplicationContext();
        return new LambdaInvokerFactory(appContext, Regions.fromName(appContext.getString(R.string.aws_region)),
                getCredentialsProvider(appContext));
    }

    private static CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        Context appContext = context.getApplicationContext();
        // The system property wins when it is set; otherwise the pool id comes from the string
        // resource.
        String poolId = System.getProperty("tribees.identityPoolId",
                appContext.getString(R.string.aws_identity_pool_id));
        String endpoint = System.getProperty("tribees.identityEndpoint");
        if (endpoint != null) {
            AmazonCognitoIdentityClient identityClient =
                    new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
            identityClient.setRegion(Region.getRegion(Regions.fromName(appContext.getString(R.string.aws_region))));
            identityClient.setEndpoint(endpoint);
            // The custom identity client carries the endpoint, so identity calls reach that server
            // instead of the region's default one.
            return new CognitoCachingCredentialsProvider(appContext, null, poolId, null, null, identityClient, null);
        }
        return new CognitoCachingCredentialsProvider(
                appContext,
                poolId,
                Regions.fromName(appContext.getString(R.string.aws_region)));
    }

    public static synchronized TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            // Built on the cached S3 client, so the endpoint and credential choices made there
            // also apply to transfers.
            transferUtility = new TransferUtility(getS3Client(context), context.getApplicationContext());
        }
        return transferUtility;
    }

    /**
     * Copies the observer's current id, file, progress and state into the map.
     */
    public static void fillTransferInfo(Map<String, Object> map, TransferObserver observer, boolean checked) {
        long total = observer.getBytesTotal();
        long done = observer.getBytesTransferred();
        // An integer percent, and 0 when the total is zero, which also avoids dividing by zero;
        // for example, 512 of 2048 bytes gives progress 25, bytes "512/2048" and percentage "25%".
        int progress = total > 0 ? (int) (done * 100 / total) : 0;
        map.put("id", observer.getId());
        map.put("checked", checked);
        map.put("fileName", observer.getAbsoluteFilePath());
        map.put("progress", progress);
        map.put("bytes", done + "/" + total);
        map.put("state", observer.getState());
        map.put("percentage", progress + "%");
    }

    /**
     * The ID token (JWT) of the signed-in Cognito session, or null when no one is signed in.
     */
    public static String getUserToken() {
        CognitoUserSession session = AppInitializer.getCurrentSession();
        if (session == null) {
            return null;
        }
        // The token comes from whichever session was last stored with
        // AppInitializer.setCurrentSession.
        return session.getIdToken().getJWTToken();
    }
}
