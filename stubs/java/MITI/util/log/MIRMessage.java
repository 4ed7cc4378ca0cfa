// Stand-in for the host framework's message definition (MITI.util.log), written from the bridge's calls.
package MITI.util.log;

import java.text.MessageFormat;

/** A message with an id, a severity and a MessageFormat pattern. */
public class MIRMessage {
	private final String id;
	private final String severity;
	private final String pattern;

	public MIRMessage(String id, String severity, String pattern) {
		this.id = id;
		this.severity = severity;
		this.pattern = pattern;
	}

	public String getMessage(Object... args) {
		return MessageFormat.format(pattern, args);
	}

	/** Logs "id: message" with the severity. */
	public void log(Object... args) {
		MIRLogger.getLogger().log(severity, id + ": " + getMessage(args));
	}

	/** Same as log(args); the throwable is not printed. */
	public void log(Throwable t, Object... args) {
		log(args);
	}
}
