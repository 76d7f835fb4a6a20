/*
 * Plain public-field holder for a named food with gIMin and gIMax.
 */
package com.jalbemex.eigi.data;

public class GIFoodComp {
    public String name;
    public int gIMin;
    public int gIMax;
}
