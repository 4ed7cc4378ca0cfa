// Stand-in for the SL SDK join, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;

public abstract class Join extends Customizable {
}
