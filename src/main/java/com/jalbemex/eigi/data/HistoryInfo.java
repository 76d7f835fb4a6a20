/*
 * Public-field record holding an id, a long when, Name and GI.
 */
package com.jalbemex.eigi.data;

public class HistoryInfo {
    public int _id;
    public long when;
    public String Name;
    public int GI;
}
