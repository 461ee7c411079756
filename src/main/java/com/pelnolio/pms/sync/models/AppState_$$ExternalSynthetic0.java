/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelnolio.pms.sync.models;

public class AppState_$$ExternalSynthetic0 {
}
