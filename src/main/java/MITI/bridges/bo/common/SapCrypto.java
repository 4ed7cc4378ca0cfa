package MITI.bridges.bo.common;

import MITI.util.log.MIRLogger;

/**
 * Loads SAP's crypto library, which newer repository clients need for logon, once per process.
 */
public class SapCrypto {
	private static boolean initialized = false;

	public static synchronized void init() {
		if (initialized)
			return;
		initialized = true;
		try {
			System.loadLibrary("sapcrypto");
		} catch (UnsatisfiedLinkError | SecurityException ex) {
			// logon may still succeed without it, so only warn
			MIRLogger.getLogger().log("WARNING", "Could not load the SAP crypto library: " + ex.getMessage());
		}
	}
}
