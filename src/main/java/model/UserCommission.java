package model;

/**
 * One entry of the commission list under CommissionListModel's "result"; none of its values is
 * read.
 */
public class UserCommission {

}
