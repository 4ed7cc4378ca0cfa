package MITI.bridges.bo.InformationDesignTool.Import;

import java.util.Map;
import java.util.TreeMap;

/**
 * The connections of a universe: a default one for a single source, and one per source short
 * name for a multi-source data foundation.
 */
class ConnectionManager {
	private final boolean multisource;
	private final Map<String, ConnectionDefinition> sources =
		new TreeMap<String, ConnectionDefinition>(String.CASE_INSENSITIVE_ORDER);
	private ConnectionDefinition defaultConnection;

	public ConnectionManager(boolean multisource) {
		this.multisource = multisource;
	}

	public boolean isMultisource() {
		return multisource;
	}

	public void setDefault(ConnectionDefinition connDef) {
		defaultConnection = connDef;
	}

	/**
	 * @return the default connection; a multi-source manager has none set, so its first source
	 *         stands in for it
	 */
	public ConnectionDefinition getDefault() {
		if (defaultConnection == null && !sources.isEmpty())
			return sources.values().iterator().next();
		return defaultConnection;
	}

	public void add(String sourceName, ConnectionDefinition connDef) {
		sources.put(sourceName, connDef);
	}

	public ConnectionDefinition get(String sourceName) {
		return sources.get(sourceName);
	}
}
