// Stand-in for the SL SDK connection shortcut (repository path of a connection), written from the bridge's calls.
package com.sap.sl.sdk.authoring.connection;

public class ConnectionShortcut extends Connection {
	private String path;

	public String getPath() {
		return path;
	}
}
