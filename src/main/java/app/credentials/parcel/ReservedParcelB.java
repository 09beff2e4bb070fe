/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.credentials.parcel;

public final class ReservedParcelB {}
