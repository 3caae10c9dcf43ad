package com.telvatro.consumerapp.model;

/**
 * Answer to the rate card and card coverage calls. Success alone is what callers use; the body is
 * only re-saved as JSON, so it holds no fields.
 */
public class ServiceRateCardModel {
}
