package com.telvatro.consumerapp.model;

/**
 * Answer to adding a customer. No caller reads its body, so it holds no fields.
 */
public class CustomerModel {
}
