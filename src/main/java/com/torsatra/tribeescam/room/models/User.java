/*
 * Plain field holder for one user row: profile fields, auth tokens with expiresIn, a favourite
 * group uid, and profile image path, URL, preset and state, read and written directly by the DAO.
 */
package com.torsatra.tribeescam.room.models;

import java.util.Date;

/**
 * A row of the users table: the signed-in account and its profile.
 */
public class User {

    public long id;
    public String name;
    public String uid;
    public String givenName;
    public String familyName;
    public String email;
    public String username;
    public Date birthDate;
    public String gender;
    public String country;
    public String accessToken;
    public String refreshToken;
    public long expiresIn;
    public String currentFavouriteGroupUid;
    public boolean isNotImageUploaded;
    public String profileImagePath;
    public String profileImageUrl;
    public long profilePresetId;
    public int profileState;
}
