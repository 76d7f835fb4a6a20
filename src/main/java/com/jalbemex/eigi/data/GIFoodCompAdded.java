/*
 * Like GIFoodComp, plus a cat number, all as public fields.
 */
package com.jalbemex.eigi.data;

public class GIFoodCompAdded {
    public int cat;
    public String name;
    public int gIMin;
    public int gIMax;
}
