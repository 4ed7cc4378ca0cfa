// Stand-in for the SL SDK OLAP connection, written from the bridge's calls.
package com.sap.sl.sdk.authoring.connection;

public class OlapConnection extends DatabaseConnection {
}
