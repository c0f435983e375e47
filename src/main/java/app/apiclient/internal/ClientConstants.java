/*
 * Empty final class that declares no fields or methods.
 */
package app.apiclient.internal;

public final class ClientConstants {}
