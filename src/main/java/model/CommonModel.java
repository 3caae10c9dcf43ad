package model;

/**
 * Common superclass of the insurance response wrappers in this package; no shared member is read.
 */
public class CommonModel {

}
