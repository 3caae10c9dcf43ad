package com.telvatro.consumerapp.model;

/**
 * Answer to adding a roadside-assistance plan in the CRM. No caller reads its body, so it holds no
 * fields.
 */
public class Model {
}
