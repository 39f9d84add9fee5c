/*
 * Caches the signed-in user for subclasses and keeps it in step with the persisted current-user
 * id. The constructor stores the context, a generic error message and an empty cache. getUser
 * loads from CurrentUserStore only while the cache is empty, and saveUser writes to both the cache
 * and the store.
 */
package com.torsatra.tribeescam.services;

import android.content.Context;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.User;

public abstract class BaseUserService {

    protected Context context;
    protected TribeesDatabase database;
    private User currentUser;
    protected String errorMessage;

    public BaseUserService(Context context, TribeesDatabase database) {
        this.database = database;
        init(context, null);
    }

    private void init(Context context, User user) {
        this.context = context;
        this.errorMessage = this.context.getString(R.string.error_generic);
        currentUser = user;
    }

    /**
     * Yields 0 when neither the cache nor the store produces a user.
     */
    protected long getCurrentUserId() {
        User user = getUser();
        if (user == null) {
            return 0;
        }
        return user.id;
    }

    public void setUser(User user) {
        currentUser = user;
    }

    protected User getUser() {

        if (currentUser == null) {

            currentUser = loadUser();
        }

        return currentUser;
    }

    public void saveUser(User user) {

        setUser(user);

        CurrentUserStore.saveCurrentUser(context, user);
    }

    public User loadUser() {

        return CurrentUserStore.loadCurrentUser(context, database);
    }

}
