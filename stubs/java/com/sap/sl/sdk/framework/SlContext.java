// Stand-in for the SL SDK context (service registry), written from the bridge's calls.
package com.sap.sl.sdk.framework;

import java.util.HashMap;
import java.util.Map;

public class SlContext {
	private final Map<Class<?>, Object> services = new HashMap<>();

	public static SlContext create() {
		return new SlContext();
	}

	// one service per class and context, built with a (SlContext) constructor if there is one
	public Object getService(Class<?> c) {
		Object s = services.get(c);
		if (s == null) {
			try {
				try {
					s = c.getConstructor(SlContext.class).newInstance(this);
				} catch (NoSuchMethodException e) {
					s = c.getConstructor().newInstance();
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot create service " + c.getName(), e);
			}
			services.put(c, s);
		}
		return s;
	}

	public void close() {
		services.clear();
	}
}
