/*
 * Pairs a User with an image path string and has no behaviour.
 */
package com.torsatra.tribeescam.room.models;

public class AccountInfo {
    public User user;
    public String imagePath;
}
