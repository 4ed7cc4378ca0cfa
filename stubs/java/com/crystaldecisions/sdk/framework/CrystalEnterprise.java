// Stand-in for the Enterprise SDK entry point, written from the bridge's calls.
package com.crystaldecisions.sdk.framework;

public final class CrystalEnterprise {
	private CrystalEnterprise() {
	}

	public static ISessionMgr getSessionMgr() {
		return CmsRepository.sessionMgr();
	}
}
