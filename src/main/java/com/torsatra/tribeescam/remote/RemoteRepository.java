/*
 * Builds request bodies from local Room entities and hands them to Retrofit clients for the
 * folder, shop and project APIs, returning those clients' Rx streams unchanged. With Retrofit's
 * RxJava adapter, each request runs only when the caller subscribes. Methods that send an owner id
 * read it from the session injected through setRepository. setRepository must therefore be called
 * before createFile, getSubAlbums, createAlbum, getRootAlbums, editAlbum or getMediaFiles;
 * otherwise the field is still null and those calls throw NullPointerException.
 */
package com.torsatra.tribeescam.remote;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import com.torsatra.tribeescam.injection.DataSources;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.retrofit.RetrofitClients;
import com.torsatra.tribeescam.retrofit.apis.FolderAPI;
import com.torsatra.tribeescam.retrofit.apis.ProjectAPI;
import com.torsatra.tribeescam.retrofit.apis.ShopAPI;
import com.torsatra.tribeescam.retrofit.models.PostEditAlbum;
import com.torsatra.tribeescam.retrofit.models.PostEditFile;
import com.torsatra.tribeescam.retrofit.models.PutCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.PutCreateFile;
import com.torsatra.tribeescam.retrofit.models.PutCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResCreateAlbum;
import com.torsatra.tribeescam.retrofit.models.ResCreateFile;
import com.torsatra.tribeescam.retrofit.models.ResCreateSubmission;
import com.torsatra.tribeescam.retrofit.models.ResDeleteItem;
import com.torsatra.tribeescam.retrofit.models.ResEditAlbum;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.retrofit.models.ResProject;
import com.torsatra.tribeescam.retrofit.models.ResRootAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubAlbums;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.PreferenceStore;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.google.common.base.Preconditions.checkNotNull;

@Singleton
public class RemoteRepository implements DataSources.ApiService {
    Context context;
    private final FolderAPI folderApi;
    private final ShopAPI shopApi;
    private final ProjectAPI projectApi;
    private final PreferenceStore prefs;
    /**
     * Null until setRepository is called; it supplies the current user's uid for owner-scoped
     * requests.
     */
    private RepositoryImpl session;
    private CompositeDisposable disposables;

    @Inject
    public RemoteRepository(Context context) {
        this.context = checkNotNull(context);
        // The three API clients are created once per instance from the context and reused for
        // every request.
        folderApi = RetrofitClients.getFolderApi(this.context);
        shopApi = RetrofitClients.getShopApi(this.context);
        projectApi = RetrofitClients.getProjectApi(this.context);
        this.prefs = PreferenceStore.getInstance(this.context, TribeesDatabase.getInstance(context));
        this.disposables = new CompositeDisposable();
    }

    @Override
    public Observable<ResCreateSubmission> createSubmission(PutCreateSubmission putCreateSubmission) {
        // The content type is passed explicitly as a header argument on every write request in
        // this class.
        return shopApi.putCreateSubmission("application/json", putCreateSubmission);
    }

    @Override
    public Observable<ResCreateFile> createFile(TBFile tbFile, List<String> parentItemIds, String fileId) {
        PutCreateFile putCreateFile = new PutCreateFile();

        putCreateFile.name = tbFile.name;
        // The owner comes from the session, not from tbFile, so the file is created under whoever
        // is currently signed in.
        putCreateFile.ownerId = session.getUserUid();
        // The list of parent ids is sent as given; an empty list means the request names no
        // parents.
        putCreateFile.parentUUIDs = parentItemIds;
        putCreateFile.mimeType = tbFile.mimeType;
        putCreateFile.mediaType = tbFile.mediaType;
        // fileId travels in the body as linkedFileId, tying the new server entry to an existing
        // file.
        putCreateFile.linkedFileId = fileId;
        putCreateFile.fileUrl = tbFile.fileUrl;
        putCreateFile.thumbnailUrl = tbFile.thumbnailUrl;
        putCreateFile.width = tbFile.width;
        putCreateFile.height = tbFile.height;
        putCreateFile.orientation = tbFile.orientation;
        putCreateFile.length = tbFile.length;

        return folderApi.putCreateFile("application/json", putCreateFile);
    }

    @Override
    public Observable<ResSubAlbums> getSubAlbums(String parentItemId) {
        String userId = session.getUserUid();
        return folderApi.getSubAlbums(userId, parentItemId);
    }

    @Override
    public Observable<ResMediaFiles> uploadMediaFiles(String itemId, TBFile tbFile, List<String> parentItemIds, String fileId) {
        // Only parents, URLs and the linked id are sent, so this edit leaves the file's name,
        // type, size and orientation on the server as they were.
        PostEditFile postEditFile = new PostEditFile();

        postEditFile.parentUUIDs = parentItemIds;
        postEditFile.fileUrl = tbFile.fileUrl;
        postEditFile.thumbnailUrl = tbFile.thumbnailUrl;
        postEditFile.linkedFileId = fileId;

        return folderApi.postEditFile("application/json", itemId, postEditFile);
    }

    @Override
    public Observable<ResCreateAlbum> createAlbum(String parentItemId, TBFolder folder) {
        PutCreateAlbum putCreateAlbum = new PutCreateAlbum();

        putCreateAlbum.name = folder.name;
        putCreateAlbum.imgUrl = folder.imgUrl;
        putCreateAlbum.bgImgUrl = folder.bgImgUrl;
        putCreateAlbum.parentItemId = parentItemId;
        // The preset ids are stored as long locally and narrowed to int for the request body.
        putCreateAlbum.imgPresetId = (int) folder.imgPresetId;
        putCreateAlbum.bgImgPresetId = (int) folder.bgImgPresetId;
        putCreateAlbum.ownerId = session.getUserUid();

        return folderApi.putCreateAlbum("application/json", putCreateAlbum);
    }

    @Override
    public Single<ResMainCategory> getMainCategories() {
        return shopApi.getShopCategories();
    }

    @Override
    public Single<ResSubCategory> getSubCategories(int categoryId) {
        return shopApi.getShopSubCategories(categoryId);
    }

    @Override
    public void setRepository(RepositoryImpl repository) {
        // Supplies the session that every uid-dependent request reads at call time, not at
        // construction.
        this.session = repository;
    }

    @Override
    public Observable<ResRootAlbums> getRootAlbums() {
        String id = session.getUserUid();
        return folderApi.getRootAlbums(id);
    }

    @Override
    public Observable<ResDeleteItem> deleteItem(String id) {
        // Any item id goes to the deleteFile endpoint; the result describes the deleted item.
        return folderApi.deleteFile(id);
    }

    @Override
    public Observable<ResEditAlbum> editAlbum(String id, TBFolder folder) {
        PostEditAlbum putEditAlbum = new PostEditAlbum();

        putEditAlbum.name = folder.name;
        putEditAlbum.imgUrl = folder.imgUrl;
        putEditAlbum.bgImgUrl = folder.bgImgUrl;
        putEditAlbum.imgPresetId = (int) folder.imgPresetId;
        putEditAlbum.bgImgPresetId = (int) folder.bgImgPresetId;
        putEditAlbum.ownerId = session.getUserUid();

        // The owner id is sent twice: once as a separate argument and once inside the body.
        return folderApi.postEditAlbum("application/json", id, putEditAlbum.ownerId, putEditAlbum);
    }

    @Override
    public Single<ResProject> getProject(int projectId) {
        // The project id is passed unchanged to getProjectsByStatus.
        return this.projectApi.getProjectsByStatus(projectId);
    }

    @Override
    public Observable<ResMediaFiles> getMediaFiles() {
        String id = this.session.getUserUid();
        // Lists every file for the current user in one request, with no folder filter.
        return this.folderApi.getAllFiles(id);
    }
}
