// Stand-in for the SL SDK relational connection, written from the bridge's calls.
package com.sap.sl.sdk.authoring.connection;

public class RelationalConnection extends DatabaseConnection {
}
