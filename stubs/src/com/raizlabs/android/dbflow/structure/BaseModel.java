// Stand-in for DBFlow's BaseModel: the superclass of the table classes.
package com.raizlabs.android.dbflow.structure;

/**
 * Holds no fields, so Gson sees only the table class's own fields.
 */
public class BaseModel {
}
