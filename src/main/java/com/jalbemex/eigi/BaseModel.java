/*
 * Empty base class; AppSettings extends it and inherits no members from it.
 */
package com.jalbemex.eigi;

public class BaseModel {
}
