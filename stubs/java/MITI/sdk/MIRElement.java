// Stand-in for the host framework's model element (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every model element: element type code, name, every other attribute set through a
 * setter (kept in order of first setting), user properties, owner and owned elements in order.
 * <p>
 * print() writes one line per element: indent, class name without "MIR", the quoted name, then
 * " key=value" per attribute and " @key=value" per property. Strings and other objects are
 * quoted, numbers and booleans are not, an element prints as its path (names of its owners below
 * the model and its own, joined by "/"), a list as such paths joined by ","; null, "" and empty
 * lists are skipped. Below it, two spaces deeper: the map whose destination it is, as
 * "= operation <- source path, source path" (empty parts left out), then the owned elements.
 */
public abstract class MIRElement {
	private final short elementType;
	private String name = "";
	private final Map<String, Object> attributes = new LinkedHashMap<>();
	private final Map<String, String> properties = new LinkedHashMap<>();
	MIRElement owner;
	private final List<MIRElement> owned = new ArrayList<>();
	MIRMap<?> map;

	protected MIRElement(int elementType) {
		this.elementType = (short) elementType;
	}

	public short getElementType() { return elementType; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name == null ? "" : name; }
	public MIRElement getOwner() { return owner; }
	public List<MIRElement> getOwnedElements() { return Collections.unmodifiableList(owned); }
	public Object getAttribute(String key) { return attributes.get(key); }
	public void setAttribute(String key, Object value) { attributes.put(key, value); }
	public void setProperty(String name, String value) { properties.put(name, value); }
	public void setNativeId(String id) { setAttribute("nativeId", id); }
	public void setNativeType(String type) { setAttribute("nativeType", type); }
	public void setDescription(String description) { setAttribute("description", description); }
	public void setPhysicalName(String name) { setAttribute("physicalName", name); }
	public void setHide(boolean hide) { setAttribute("hide", hide); }
	public void setUserDefined(boolean userDefined) { setAttribute("userDefined", userDefined); }

	/** The physical name, or the name when none was set. */
	public String getPhysicalName() {
		String p = (String) attributes.get("physicalName");
		return p == null || p.isEmpty() ? name : p;
	}

	public boolean removeOwnedElement(MIRElement e) {
		if (!owned.remove(e))
			return false;
		e.owner = null;
		return true;
	}

	protected void add(MIRElement e) {
		e.owner = this;
		owned.add(e);
	}

	protected void addUniqueName(MIRElement e) {
		uniqueName(owned, e);
		add(e);
	}

	/** Renames e (name_1, name_2...) while a peer of the same element type has its non-empty name. */
	static void uniqueName(List<? extends MIRElement> peers, MIRElement e) {
		String base = e.name;
		for (int i = 1; !base.isEmpty() && clashes(peers, e); i++)
			e.name = base + "_" + i;
	}

	private static boolean clashes(List<? extends MIRElement> peers, MIRElement e) {
		for (MIRElement p : peers) {
			if (p != e && p.elementType == e.elementType && p.name.equals(e.name))
				return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	protected <T extends MIRElement> List<T> owned(Class<T> type) {
		List<T> result = new ArrayList<>();
		for (MIRElement e : owned) {
			if (type.isInstance(e))
				result.add((T) e);
		}
		return result;
	}

	protected static <T extends MIRElement> T byName(List<T> elements, String name) {
		for (T e : elements) {
			if (e.getName().equals(name == null ? "" : name))
				return e;
		}
		return null;
	}

	/** A list attribute holding references to other elements (created empty on first use). */
	@SuppressWarnings("unchecked")
	protected <T extends MIRElement> List<T> refs(String key) {
		return (List<T>) attributes.computeIfAbsent(key, k -> new ArrayList<T>());
	}

	String path() {
		return owner == null || owner instanceof MIRModel ? name : owner.path() + "/" + name;
	}

	static String text(Object v) {
		if (v instanceof MIRElement)
			return ((MIRElement) v).path();
		if (v instanceof List) {
			StringBuilder b = new StringBuilder();
			for (Object o : (List<?>) v)
				b.append(b.length() > 0 ? "," : "").append(text(o));
			return b.toString();
		}
		if (v instanceof Number || v instanceof Boolean)
			return v.toString();
		return "\"" + v + "\"";
	}

	void printValues(StringBuilder out) {
		for (Map.Entry<String, Object> a : attributes.entrySet()) {
			Object v = a.getValue();
			if (v != null && !"".equals(v) && !(v instanceof List && ((List<?>) v).isEmpty()))
				out.append(' ').append(a.getKey()).append('=').append(text(v));
		}
		for (Map.Entry<String, String> p : properties.entrySet())
			out.append(" @").append(p.getKey()).append('=').append(text(p.getValue()));
	}

	public void print(StringBuilder out, String indent) {
		out.append(indent).append(getClass().getSimpleName().substring(3)).append(" \"").append(name).append('"');
		printValues(out);
		out.append('\n');
		if (map != null)
			map.printMap(out, indent + "  ");
		for (MIRElement e : owned)
			e.print(out, indent + "  ");
	}
}
