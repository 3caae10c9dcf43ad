/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.telvatro.consumerapp.model;

public class ChangePasswordModel {
}
