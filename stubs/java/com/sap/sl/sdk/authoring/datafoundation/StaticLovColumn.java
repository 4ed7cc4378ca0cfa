// Stand-in for the SL SDK static list of values column, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;

public class StaticLovColumn extends Customizable {
}
