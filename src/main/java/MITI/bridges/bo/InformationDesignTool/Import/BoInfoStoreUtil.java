package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository queries of the bridge. Every query text is fixed: values given by the user (such as
 * a universe id) are matched in Java, never put into a query string.
 */
class BoInfoStoreUtil {
	private static final String SELECT =
			"SELECT SI_ID, SI_CUID, SI_KIND, SI_PARENTID, SI_NAME, SI_DESCRIPTION, SI_CREATION_TIME, SI_UPDATE_TS"
			+ " FROM CI_APPOBJECTS WHERE ";

	private final IInfoStore infoStore;
	private final MIRLogger logger;

	BoInfoStoreUtil(IInfoStore infoStore, MIRLogger logger) {
		this.infoStore = infoStore;
		this.logger = logger;
	}

	IInfoObject queryRootUniverseFolder() {
		List<IInfoObject> l = query("SI_KIND = 'Folder' AND SI_NAME = 'Universes' AND SI_PARENTID = 0");
		return l.isEmpty() ? null : l.get(0);
	}

	List<IInfoObject> queryAllApplicationFolders() {
		return query("SI_KIND = 'Folder'");
	}

	List<IInfoObject> queryAllDslUniverses() {
		return query("SI_KIND = 'DSL.MetaDataFile'");
	}

	IInfoObject queryUniverseByID(int id) {
		for (IInfoObject o : queryAllDslUniverses())
			if (o.getID() == id)
				return o;
		return null;
	}

	Object getProperty(IInfoObject obj, String name) {
		return obj.getProperty(name);
	}

	// a failed query is logged and gives an empty list
	private List<IInfoObject> query(String where) {
		try {
			return infoStore.query(SELECT + where);
		} catch (SDKException e) {
			logger.log("ERROR", "Repository query failed: " + e.getMessage());
			return new ArrayList<>();
		}
	}
}
