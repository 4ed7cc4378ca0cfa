package MITI.bridges.bo.common;

import java.io.File;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import MITI.util.log.MIRLogger;

/**
 * Reads the manifest of the jar that holds a class.
 */
public class ManifestUtil {

	/**
	 * @return the manifest, or null when the class does not come from a jar or the jar has none
	 */
	public static Manifest getManifest(Class<?> cls, MIRLogger logger) {
		try {
			URL location = cls.getProtectionDomain().getCodeSource().getLocation();
			File file = new File(location.toURI());
			if (!file.isFile())
				return null;
			try (JarFile jar = new JarFile(file)) {
				return jar.getManifest();
			}
		} catch (Exception ex) {
			logger.log("DEBUG", "No manifest for " + cls.getName() + ": " + ex);
			return null;
		}
	}
}
