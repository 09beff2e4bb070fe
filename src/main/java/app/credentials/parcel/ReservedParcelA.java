/*
 * Declares an empty final class with no fields or methods.
 */
package app.credentials.parcel;

public final class ReservedParcelA {}
