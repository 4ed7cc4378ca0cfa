// Stand-in for the SL SDK object binding, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public abstract class Binding {
}
