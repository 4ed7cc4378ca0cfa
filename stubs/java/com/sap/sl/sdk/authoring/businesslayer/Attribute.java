// Stand-in for the SL SDK attribute (detail), written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class Attribute extends BusinessObject {
}
