/*
 * Empty class with no fields, methods or superclass beyond Object.
 */
package com.telvatro.consumerapp.fragment;

public class SampleFragment {
}
