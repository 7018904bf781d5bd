// Stand-in for Google UMP's FormError (the SDK is not served here). The stand-ins never fail, so
// none is ever made; the type is what the failure callbacks take.
package com.google.android.ump;

/**
 * Has no code or message, unlike UMP's.
 */
public class FormError {
}
