package com.telvatro.consumerapp.model;

/**
 * Answer to sending the ticket SMS. No caller reads its body, so it holds no fields.
 */
public class SendSms {
}
