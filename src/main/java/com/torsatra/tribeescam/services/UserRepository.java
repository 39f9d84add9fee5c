/*
 * Adds a lookup of any user by id to the cached current-user handling, going straight to the user
 * DAO without touching the cache.
 */
package com.torsatra.tribeescam.services;

import android.content.Context;

import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.User;

public class UserRepository extends BaseUserService {


    private final String bypassIntroKey = "Tribees.BypassIntro";

    public UserRepository(Context context, TribeesDatabase database) {
        super(context, database);
        this.context = context;
        this.database = database;
    }

    public User getUserById(long id) {

        return database.userDao().getById(id);
    }




}
