/*
 * Declares an empty class with no fields or methods for anything to inherit.
 */
package model;

public class BaseModel {

}
