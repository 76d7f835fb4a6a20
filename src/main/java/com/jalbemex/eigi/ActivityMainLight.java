/*
 * Empty subclass that inherits every behavior of ActivityMain unchanged.
 */
package com.jalbemex.eigi;

public class ActivityMainLight extends ActivityMain {
}
