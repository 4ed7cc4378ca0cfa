// Stand-in for the SL SDK local resource service, written from the bridge's calls.
package com.sap.sl.sdk.authoring.local;

import com.sap.sl.sdk.authoring.commons.SlResource;
import com.sap.sl.sdk.authoring.commons.XmlResourceLoader;
import com.sap.sl.sdk.framework.SlException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LocalResourceService {
	public SlResource load(String path) throws SlException {
		String p = path.toLowerCase(Locale.ROOT);
		if (p.endsWith(".blx") || p.endsWith(".dfx") || p.endsWith(".cnx") || p.endsWith(".cns"))
			return XmlResourceLoader.load(new File(path));
		throw new SlException("not a business layer, data foundation or connection file: " + path);
	}

	// unzips the universe into a new folder under dstPath and returns the business layer file in it
	public String retrieve(String unxPath, String dstPath) throws SlException {
		String blx = null;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(unxPath))) {
			Path dir = Files.createTempDirectory(Path.of(dstPath), "unx").toAbsolutePath();
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				Path p = dir.resolve(e.getName()).normalize();
				if (!p.startsWith(dir))
					throw new SlException("entry outside the target folder: " + e.getName());
				Files.createDirectories(e.isDirectory() ? p : p.getParent());
				if (e.isDirectory())
					continue;
				Files.copy(in, p);
				if (blx == null && p.toString().toLowerCase(Locale.ROOT).endsWith(".blx"))
					blx = p.toString();
			}
		} catch (IOException e) {
			throw new SlException("cannot retrieve " + unxPath + ": " + e, e);
		}
		if (blx == null)
			throw new SlException("no business layer in " + unxPath);
		return blx;
	}

	public void close(SlResource resource) {
		// resources are plain objects read from files: nothing to free
	}
}
