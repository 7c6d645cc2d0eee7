/*
 * Empty marker class with no fields or behaviour of its own.
 */
package app.usercenter.empty;

public class EmptyItem {}
