package com.jalbemex.eigi.data;

/**
 * User record of the database's "users" node; votes holds the ids of the messages the user liked,
 * comma-joined.
 */
public class UserData {
    private String name;
    private String photoUrl;
    private String votes;

    public UserData() {
    }

    public UserData(String name, String photoUrl, String votes) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.votes = votes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}
