package model;

/**
 * One entry of InsurerList's "data"; none of its values is read.
 */
public class Insurer {

}
