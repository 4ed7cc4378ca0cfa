// Stand-in for the host framework's bridge parameter (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

public class BridgeParameter {
	private final String id;
	private final String defaultValue;

	public BridgeParameter(String id, String defaultValue) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	public String getParameterId() { return id; }
	public String getDefaultValue() { return defaultValue; }

	/** One allowed value of an enumerated parameter. */
	public static class Value {
		private final String id;

		public Value(String id) { this.id = id; }
		public String getId() { return id; }
	}
}
