// Stand-in for the SL SDK service reading universes and connections from the repository, written from the bridge's calls.
package com.sap.sl.sdk.authoring.cms;

import com.crystaldecisions.sdk.framework.CmsRepository;
import com.sap.sl.sdk.authoring.commons.XmlResourceLoader;
import com.sap.sl.sdk.authoring.connection.DatabaseConnection;
import com.sap.sl.sdk.framework.SlContext;
import com.sap.sl.sdk.framework.SlException;
import com.sap.sl.sdk.framework.cms.CmsSessionService;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class CmsResourceService {
	private final SlContext context;

	public CmsResourceService(SlContext context) {
		this.context = context;
	}

	private CmsRepository repository() {
		return CmsRepository.of(((CmsSessionService) context.getService(CmsSessionService.class)).getSession());
	}

	// copies the universe's files into a new folder under dstPath and returns its business layer
	public String retrieveUniverse(String path, String dstPath, boolean ignored) throws SlException {
		File src = repository().content(path, "DSL.MetaDataFile");
		File[] files = src == null ? null : src.listFiles();
		if (files == null)
			throw new SlException("Universe not found in the repository: " + path);
		String blx = null;
		try {
			Path dir = Files.createTempDirectory(Path.of(dstPath), "cms");
			for (File f : files) {
				if (!f.isFile())
					continue;
				Path copy = Files.copy(f.toPath(), dir.resolve(f.getName()));
				if (f.getName().endsWith(".blx"))
					blx = copy.toAbsolutePath().toString();
			}
		} catch (IOException e) {
			throw new SlException("Cannot retrieve universe " + path + ": " + e, e);
		}
		if (blx == null)
			throw new SlException("Universe " + path + " has no business layer");
		return blx;
	}

	public DatabaseConnection loadConnection(String path) throws SlException {
		File file = repository().content(path, "CCIS.DataConnection");
		return file == null ? null : (DatabaseConnection) XmlResourceLoader.load(file);
	}

	public void close(DatabaseConnection connection) {
		// nothing to release: a loaded connection holds no open file or session
	}
}
