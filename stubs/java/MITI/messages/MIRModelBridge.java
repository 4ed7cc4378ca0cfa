// Stand-in for the host framework's shared bridge messages (MITI.messages), written from the bridge's calls.
package MITI.messages;

import MITI.util.log.MIRMessage;

public class MIRModelBridge {
	/** Bridge library messages. */
	public static class BLIB {
		public static final MIRMessage DBG_DEBUG = new MIRMessage("DBG_DEBUG", "DEBUG", "{0}");
		public static final MIRMessage WRN_FILE_NOT_FOUND = new MIRMessage("WRN_FILE_NOT_FOUND", "WARNING", "File not found: {0}");
	}

	/** Common bridge messages. */
	public static class MBCM {
		public static final MIRMessage ERR_IMPORT_ERROR = new MIRMessage("ERR_IMPORT_ERROR", "ERROR", "The import failed.");
	}
}
