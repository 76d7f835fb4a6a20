/*
 * Like GIFoodComp, plus id and idAdd numbers, as public fields.
 */
package com.jalbemex.eigi.data;

public class GIFoodCompDisp {
    public int id;
    public int idAdd;
    public String name;
    public int gIMin;
    public int gIMax;
}
