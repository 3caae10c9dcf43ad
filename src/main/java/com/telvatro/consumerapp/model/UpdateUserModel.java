package com.telvatro.consumerapp.model;

/**
 * Answer to updating the customer's profile. No caller reads its body, so it holds no fields.
 */
public class UpdateUserModel {
}
