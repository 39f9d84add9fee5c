/*
 * Persists the current user as one long id in shared preferences and resolves that id back to a
 * User through the database's user DAO.
 */
package com.torsatra.tribeescam.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.util.SharedPrefs;

public final class CurrentUserStore {


    public static User loadCurrentUser(Context context, TribeesDatabase database) {

        // With no saved id this asks the DAO for id 0.
        long id = SharedPrefs.getLong(context, "Tribees.CurrentUser", 0);
        return database.userDao().getById(id);
    }

    public static void saveCurrentUser(Context context, User user) {
        // Null clears the key, so the next load falls back to 0.
        if (user == null) {
            SharedPreferences.Editor editor = SharedPrefs.getEditor(context);
            editor.remove("Tribees.CurrentUser");
            editor.commit();
        } else {
            SharedPrefs.putLong(context, "Tribees.CurrentUser", user.id);
        }

    }

}
