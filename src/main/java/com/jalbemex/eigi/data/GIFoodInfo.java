/*
 * Public-field record of one food row: ids, name, country and numbers.
 */
package com.jalbemex.eigi.data;

public class GIFoodInfo {
    public int _id;
    public String Name;
    public String Country;
    public int GI;
    public int CatId;
    public int SSS;
    public int CpS;
    public int GL;
}
