package com.telvatro.consumerapp.firebase;

/**
 * Answer to registering or removing the device token. No caller reads its body, so it holds no
 * fields.
 */
public class UpdateFcmResponse {
}
