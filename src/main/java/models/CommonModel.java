package models;

/**
 * Common superclass of the reference-data response wrappers; no shared member is read.
 */
public class CommonModel {

}
