/*
 * Retrofit builds this interface's implementation for album and media endpoints. Each @Path
 * argument is substituted into the relative URL and each @Body object is serialized as the request
 * body. Every call returns an RxJava Observable that sends its request when subscribed. Reads take
 * owner, parent, album or item ids. Writes pass a caller-chosen Content-Type header and a Put or
 * Post model, and replies map onto Res models that share success and error fields.
 */
package com.torsatra.tribeescam.retrofit.apis;

import io.reactivex.Observable;

import com.torsatra.tribeescam.retrofit.models.PostEditAlbum;
import com.torsatra.tribeescam.retrofit.models.PostEditFile;
import com.torsatra.tribeescam.retrofit.models.PutCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.PutCreateFile;
import com.torsatra.tribeescam.retrofit.models.ResCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.ResCreateFile;
import com.torsatra.tribeescam.retrofit.models.ResDeleteItem;
import com.torsatra.tribeescam.retrofit.models.ResEditAlbum;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubAlbums;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FolderAPI {

    //Get all the root albums
    @GET("get-albums-by-owner/{ownerId}?orderBy=syncStamp")
    Observable<ResRootAlbums> getRootAlbums(@Path("ownerId")String ownerId);

    //Get Sub Albums
    @GET("get-sub-album-by-owner-parent/{ownerId}/{parentId}?orderBy=syncStamp")
    Observable<ResSubAlbums> getSubAlbums(@Path("ownerId")String ownerId,
                                 @Path("parentId")String parentId);

    //Get all media items by owner's id
    @GET("get-media-by-owner/{ownerId}")
    Observable<ResMediaFiles> getAllFiles(@Path("ownerId")String ownerId);

    //Get File By Parent
    @GET("get-media-by-parent-owner/{albumId}/{ownerId}")
    Observable<ResMediaFiles> getAllFilesByAlbumId(@Path("albumId")String albumId,
                                          @Path("ownerId")String ownerId);

    //Get Media By Item ID
    @GET("get-media-by-item/{itemId}")
    Observable<ResMediaFiles> getFileByItemId(@Path("itemId")String itemId);


    //Create Album
    @PUT("create-album")
    Observable<ResCreateAlbum> putCreateAlbum(@Header("Content-Type")String contentType,
                                     @Body PutCreateAlbum postCreateAlbum);

    //Update album's info
    //Edit Album
    @POST("edit-album/{albumId}/{ownerId}")
    Observable<ResEditAlbum> postEditAlbum(@Header("Content-Type")String contentType,
                                  @Path("albumId")String albumId,
                                  @Path("ownerId")String ownerId,
                                  @Body PostEditAlbum postEditAlbum);

    //Delete File or Album
    @DELETE("delete-item/{itemId}")
    Observable<ResDeleteItem> deleteFile(@Path("itemId")String itemId);
    /**
     * deleteAlbum targets the same delete-item path as deleteFile, so the request carries only the
     * item id and never says whether it is a file or an album. Both parse the reply as
     * ResDeleteItem.
     */
    @DELETE("delete-item/{itemId}")
    Observable<ResDeleteItem> deleteAlbum(@Path("itemId")String itemId);

    /**
     * Creates a media record from PutCreateFile. The contentType string goes out verbatim as the
     * header, so it must match how the converter serializes the body.
     */
    @PUT("create-file")
    Observable<ResCreateFile> putCreateFile(@Header("Content-Type")String contentType,
                                   @Body PutCreateFile putCreateFile);

    /**
     * Edits a file by item id. The reply is parsed as ResMediaFiles, the same shape the media
     * queries use, rather than a dedicated edit model.
     */
    @POST("edit-file/{itemId}")
    Observable<ResMediaFiles> postEditFile(@Header("Content-Type")String contentType,
                                  @Path("itemId")String itemId,
                                  @Body PostEditFile postEditFile);

}
