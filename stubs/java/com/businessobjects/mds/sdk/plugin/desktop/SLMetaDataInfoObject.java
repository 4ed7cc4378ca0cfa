// Stand-in for the Enterprise SDK universe info object, written from the bridge's calls.
package com.businessobjects.mds.sdk.plugin.desktop;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

public interface SLMetaDataInfoObject {
	interface IDSLUniverse extends IInfoObject {
	}
}
