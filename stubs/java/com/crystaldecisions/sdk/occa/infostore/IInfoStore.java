// Stand-in for the Enterprise SDK info store, written from the bridge's calls.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;
import java.util.List;

public interface IInfoStore {
	List<IInfoObject> query(String query) throws SDKException;
}
