// Stand-in for the SL SDK resource reader: reads the stand-in's own XML format, in which an element
// named after an SDK class creates it, its attributes fill the fields of that name (a value naming
// another element's identifier or name fills a reference field, space-separated for lists; an
// attribute ending in Path is taken relative to the file), a child element named after a class goes
// into the field of the parent that takes it, and a lowercase child element names the parent's field
// for its children. See stubs/samples for examples.
package com.sap.sl.sdk.authoring.commons;

import com.sap.sl.sdk.framework.SlException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlResourceLoader {
	private static final String[] PACKAGES = {"businesslayer", "datafoundation", "connection", "commons"};

	private final File file;
	// {object, field, attribute value} of the references, resolved once the whole file is read
	private final List<Object[]> refs = new ArrayList<>();
	private final Map<String, List<Object>> byId = new HashMap<>();
	private final Map<String, List<Object>> byName = new HashMap<>();

	private XmlResourceLoader(File file) {
		this.file = file.getAbsoluteFile();
	}

	public static SlResource load(File file) throws SlException {
		XmlResourceLoader l = new XmlResourceLoader(file);
		Element root;
		try {
			DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler()); // report errors by exception only, not on stderr
			root = b.parse(file).getDocumentElement();
		} catch (Exception e) {
			throw l.fail("cannot read: " + e, e);
		}
		Object o = l.create(root, null);
		if (!(o instanceof SlResource))
			throw l.fail("root element " + root.getTagName() + " is not a resource", null);
		for (Object[] r : l.refs)
			l.resolve(r[0], (Field) r[1], (String) r[2]);
		return (SlResource) o;
	}

	private Object create(Element e, Object parent) throws SlException {
		String tag = e.getTagName();
		Class<?> c = find(tag);
		Object o;
		try {
			o = c.getConstructor().newInstance();
		} catch (ReflectiveOperationException x) {
			throw fail("cannot create element " + tag, x);
		}
		for (Field f : fields(c))
			if (isSdk(f.getType()) && f.getType().isInstance(parent))
				set(f, o, parent);
		NamedNodeMap as = e.getAttributes();
		for (int i = 0; i < as.getLength(); i++)
			attribute(o, field(c, as.item(i).getNodeName(), tag), as.item(i).getNodeValue());
		if (o instanceof Customizable) {
			byId.computeIfAbsent(((Customizable) o).getIdentifier(), k -> new ArrayList<>()).add(o);
			byName.computeIfAbsent(((Customizable) o).getName(), k -> new ArrayList<>()).add(o);
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			String t = ((Element) n).getTagName();
			if (Character.isLowerCase(t.charAt(0))) {
				Field f = field(c, t, tag);
				for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling())
					if (m instanceof Element)
						add(o, f, create((Element) m, o));
			} else {
				Object child = create((Element) n, o);
				Field to = null;
				for (Field f : fields(c))
					if (to == null && f.getType() != Object.class && accepts(f, child))
						to = f;
				if (to == null)
					throw fail(tag + " cannot hold " + t, null);
				add(o, to, child);
			}
		}
		return o;
	}

	private Class<?> find(String tag) throws SlException {
		for (String p : PACKAGES) {
			try {
				return Class.forName("com.sap.sl.sdk.authoring." + p + "." + tag);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw fail("unknown element " + tag, null);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void attribute(Object o, Field f, String v) throws SlException {
		Class<?> t = f.getType();
		if (f.getName().endsWith("Path"))
			v = file.getParentFile().toPath().resolve(v).normalize().toString();
		if (t == List.class || t == Object.class || isSdk(t) && !t.isEnum() && !hasStringCtor(t)) {
			refs.add(new Object[] {o, f, v});
			return;
		}
		Object val;
		try {
			if (t == String.class)
				val = v;
			else if (t == boolean.class && (v.equals("true") || v.equals("false")))
				val = Boolean.valueOf(v);
			else if (t == int.class)
				val = Integer.valueOf(v);
			else if (t == long.class)
				val = Long.valueOf(v);
			else if (t == double.class)
				val = Double.valueOf(v);
			else if (t.isEnum())
				val = Enum.valueOf((Class) t, v);
			else if (t == Date.class)
				val = new SimpleDateFormat(v.indexOf('T') < 0 ? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH:mm:ss").parse(v);
			else
				val = t.getConstructor(String.class).newInstance(v);
		} catch (Exception e) {
			throw fail("bad value '" + v + "' for " + f.getName(), e);
		}
		set(f, o, val);
	}

	private void resolve(Object o, Field f, String v) throws SlException {
		if (f.getType() != List.class) {
			set(f, o, lookup(v, f.getType()));
			return;
		}
		for (String s : v.trim().split("\\s+"))
			if (!s.isEmpty())
				add(o, f, lookup(s, elementType(f)));
	}

	private Object lookup(String key, Class<?> t) throws SlException {
		for (Map<String, List<Object>> m : List.of(byId, byName))
			for (Object c : m.getOrDefault(key, List.of()))
				if (t.isInstance(c))
					return c;
		throw fail("no " + t.getSimpleName() + " with identifier or name '" + key + "'", null);
	}

	private boolean accepts(Field f, Object child) {
		return (f.getType() == List.class ? elementType(f) : f.getType()).isInstance(child);
	}

	@SuppressWarnings("unchecked")
	private void add(Object o, Field f, Object child) throws SlException {
		if (!accepts(f, child))
			throw fail(f.getName() + " cannot hold " + child.getClass().getSimpleName(), null);
		if (f.getType() == List.class)
			((List<Object>) get(f, o)).add(child);
		else if (get(f, o) != null)
			throw fail(f.getName() + " of " + o.getClass().getSimpleName() + " is set twice", null);
		else
			set(f, o, child);
	}

	private Object get(Field f, Object o) throws SlException {
		try {
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw fail("cannot read " + f.getName(), e);
		}
	}

	private void set(Field f, Object o, Object v) throws SlException {
		try {
			f.setAccessible(true);
			f.set(o, v);
		} catch (ReflectiveOperationException e) {
			throw fail("cannot set " + f.getName(), e);
		}
	}

	private Field field(Class<?> c, String name, String tag) throws SlException {
		for (Field f : fields(c))
			if (f.getName().equals(name))
				return f;
		throw fail(tag + " has no attribute or field " + name, null);
	}

	// fields of the class and its superclasses, superclass fields first
	private static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<>();
		for (; c != Object.class; c = c.getSuperclass())
			l.addAll(0, List.of(c.getDeclaredFields()));
		return l;
	}

	private static Class<?> elementType(Field f) {
		return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
	}

	private static boolean isSdk(Class<?> t) {
		return t.getName().startsWith("com.sap.sl.sdk.");
	}

	private static boolean hasStringCtor(Class<?> t) {
		try {
			t.getConstructor(String.class);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private SlException fail(String msg, Throwable cause) {
		return new SlException(file + ": " + msg, cause);
	}
}
