// Stand-in for the host framework's user-defined property library (MITI.bridges.bridgelib), written from the bridge's calls.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MIRUdpLib {
	private static final Map<MIRStoreModel, Map<String, MIRPropertyType>> TYPES = new WeakHashMap<>();

	public static MIRPropertyType fetchPropertyType(MIRStoreModel model, short elementType, String name,
			byte kind, String group, String defaultValue, String dataType, boolean userDefined) {
		return fetchPropertyType(model, elementType, name, kind, group, defaultValue, dataType, userDefined, "");
	}

	/** The property type of this model, element type and name; created on first use (kind and flags unused). */
	public static synchronized MIRPropertyType fetchPropertyType(MIRStoreModel model, short elementType, String name,
			byte kind, String group, String defaultValue, String dataType, boolean userDefined, String description) {
		return TYPES.computeIfAbsent(model, m -> new HashMap<>()).computeIfAbsent(elementType + "/" + name, k -> {
			MIRPropertyType t = new MIRPropertyType();
			t.setName(name);
			t.setAttribute("elementType", elementType);
			t.setAttribute("group", group);
			t.setAttribute("dataType", dataType);
			return t;
		});
	}

	public static void setPropertyValue(MIRPropertyType type, String value, MIRElement element) {
		element.setProperty(type.getName(), value);
	}
}
