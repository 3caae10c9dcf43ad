package com.telvatro.consumerapp.model;

/**
 * Answer to sending feedback. No caller reads its body, so it holds no fields.
 */
public class AddFeedback {
}
