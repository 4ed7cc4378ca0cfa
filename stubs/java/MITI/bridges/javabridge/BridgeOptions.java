// Stand-in for the host framework's bridge option values (MITI.bridges.javabridge), written from the bridge's calls.
package MITI.bridges.javabridge;

import MITI.MIRException;
import java.util.HashMap;
import java.util.Map;

/** Option values by parameter id. */
public class BridgeOptions {
	private final Map<String, String> values;

	public BridgeOptions(Map<String, String> valuesById) {
		values = new HashMap<>(valuesById);
	}

	/** Whether a non-empty value was given. */
	public boolean hasOption(BridgeParameter p) {
		String v = values.get(p.getParameterId());
		return v != null && !v.isEmpty();
	}

	/** The given value, else the parameter default, else "". */
	public String getValue(BridgeParameter p) {
		if (hasOption(p))
			return values.get(p.getParameterId());
		return p.getDefaultValue() == null ? "" : p.getDefaultValue();
	}

	public String getValue(BridgeParameter p, boolean mandatory) throws MIRException {
		String v = getValue(p);
		if (mandatory && v.isEmpty())
			throw new MIRException("Missing option: " + p.getParameterId());
		return v;
	}

	public boolean getBooleanValue(BridgeParameter p) {
		return Boolean.parseBoolean(getValue(p));
	}
}
