package com.telvatro.consumerapp.model;

/**
 * Answer to the customer info call. No caller reads its body, so it holds no fields.
 */
public class UserInfoResponseModel {
}
