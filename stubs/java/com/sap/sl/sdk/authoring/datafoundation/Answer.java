// Stand-in for the SL SDK parameter answer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public abstract class Answer {
}
