package com.telvatro.consumerapp.model;

/**
 * Answer to adding or editing a vehicle. No caller reads its body, so it holds no fields.
 */
public class AddEditVehicleResponseModel {
}
