// Stand-in for the SL SDK service holding the repository session, written from the bridge's calls.
package com.sap.sl.sdk.framework.cms;

import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.sap.sl.sdk.framework.SlContext;

public class CmsSessionService {
	private IEnterpriseSession session;

	public CmsSessionService(SlContext context) {
	}

	public void setSession(IEnterpriseSession session) {
		this.session = session;
	}

	public IEnterpriseSession getSession() {
		return session;
	}
}
