package com.jalbemex.eigi.data;

/**
 * Channel record of the database's "channels" node: its message count and how it is shown. The
 * public no-argument constructor and getter/setter pairs let the database build it.
 */
public class ChannelData {
    private int count;
    private String title;
    private String desc;
    private String photoUrl;
    private String key;

    public ChannelData() {
    }

    public ChannelData(int count, String title, String desc, String photoUrl, String key) {
        this.count = count;
        this.title = title;
        this.desc = desc;
        this.photoUrl = photoUrl;
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
