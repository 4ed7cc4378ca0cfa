package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.BiBridgeLib.JoinProcessor;
import MITI.MIRException;
import MITI.bridges.bo.common.DatabaseMapping;
import MITI.bridges.bo.common.ManifestUtil;
import MITI.bridges.bo.common.SapCrypto;
import MITI.bridges.bo.common.Version;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRAliasClassifier;
import MITI.sdk.MIRAliasFeature;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinGroup;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRPromptAnswer;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;
import MITI.util.DateUtil;
import MITI.util.log.MIRLogger;

import com.businessobjects.mds.sdk.plugin.desktop.SLMetaDataInfoObject.IDSLUniverse;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.plugin.desktop.folder.IFolder;
import com.sap.sl.sdk.authoring.businesslayer.Attribute;
import com.sap.sl.sdk.authoring.businesslayer.Binding;
import com.sap.sl.sdk.authoring.businesslayer.BlContainer;
import com.sap.sl.sdk.authoring.businesslayer.BlItem;
import com.sap.sl.sdk.authoring.businesslayer.BusinessFilter;
import com.sap.sl.sdk.authoring.businesslayer.BusinessLayer;
import com.sap.sl.sdk.authoring.businesslayer.BusinessLayerView;
import com.sap.sl.sdk.authoring.businesslayer.BusinessObject;
import com.sap.sl.sdk.authoring.businesslayer.DataType;
import com.sap.sl.sdk.authoring.businesslayer.Dimension;
import com.sap.sl.sdk.authoring.businesslayer.Folder;
import com.sap.sl.sdk.authoring.businesslayer.ItemState;
import com.sap.sl.sdk.authoring.businesslayer.Measure;
import com.sap.sl.sdk.authoring.businesslayer.NativeRelationalFilter;
import com.sap.sl.sdk.authoring.businesslayer.OlapBusinessLayer;
import com.sap.sl.sdk.authoring.businesslayer.ProjectionFunction;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBinding;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBusinessLayer;
import com.sap.sl.sdk.authoring.businesslayer.RootFolder;
import com.sap.sl.sdk.authoring.cms.CmsResourceService;
import com.sap.sl.sdk.authoring.commons.CustomProperty;
import com.sap.sl.sdk.authoring.commons.Customizable;
import com.sap.sl.sdk.authoring.commons.SlResource;
import com.sap.sl.sdk.authoring.connection.Connection;
import com.sap.sl.sdk.authoring.connection.ConnectionShortcut;
import com.sap.sl.sdk.authoring.connection.DatabaseConnection;
import com.sap.sl.sdk.authoring.datafoundation.AliasTable;
import com.sap.sl.sdk.authoring.datafoundation.Answer;
import com.sap.sl.sdk.authoring.datafoundation.CalculatedColumn;
import com.sap.sl.sdk.authoring.datafoundation.Cardinality;
import com.sap.sl.sdk.authoring.datafoundation.Column;
import com.sap.sl.sdk.authoring.datafoundation.Context;
import com.sap.sl.sdk.authoring.datafoundation.DataFederatorSourceInfo;
import com.sap.sl.sdk.authoring.datafoundation.DataFoundation;
import com.sap.sl.sdk.authoring.datafoundation.DatabaseColumn;
import com.sap.sl.sdk.authoring.datafoundation.DatabaseTable;
import com.sap.sl.sdk.authoring.datafoundation.DateValue;
import com.sap.sl.sdk.authoring.datafoundation.DerivedTable;
import com.sap.sl.sdk.authoring.datafoundation.FlatValue;
import com.sap.sl.sdk.authoring.datafoundation.HierarchicalValue;
import com.sap.sl.sdk.authoring.datafoundation.IntervalAnswer;
import com.sap.sl.sdk.authoring.datafoundation.Join;
import com.sap.sl.sdk.authoring.datafoundation.LovParameterDataType;
import com.sap.sl.sdk.authoring.datafoundation.MonoSourceDataFoundation;
import com.sap.sl.sdk.authoring.datafoundation.MultiSourceDataFoundation;
import com.sap.sl.sdk.authoring.datafoundation.MultipleValueAnswer;
import com.sap.sl.sdk.authoring.datafoundation.NumericValue;
import com.sap.sl.sdk.authoring.datafoundation.OuterType;
import com.sap.sl.sdk.authoring.datafoundation.Parameter;
import com.sap.sl.sdk.authoring.datafoundation.PrimaryKey;
import com.sap.sl.sdk.authoring.datafoundation.SQLDataType;
import com.sap.sl.sdk.authoring.datafoundation.SQLJoin;
import com.sap.sl.sdk.authoring.datafoundation.SingleValueAnswer;
import com.sap.sl.sdk.authoring.datafoundation.StaticLovColumn;
import com.sap.sl.sdk.authoring.datafoundation.StringValue;
import com.sap.sl.sdk.authoring.datafoundation.Table;
import com.sap.sl.sdk.authoring.datafoundation.TypedValue;
import com.sap.sl.sdk.authoring.local.LocalResourceService;
import com.sap.sl.sdk.framework.SlContext;
import com.sap.sl.sdk.framework.SlException;
import com.sap.sl.sdk.framework.cms.CmsSessionService;
import com.sap.tools.commons.exception.NestedException;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Bridge for SAP BusinessObjects
 */
public class MIRBoInformationDesignToolImport extends JavaBridge
		implements ModelImport, ModelTest, Browse {

	/**
	 * profile options
	 */
	public static final String OptionLoginServer =
		MBI_BOIDT.BP_REPOSITORY_NAME.getParameterId();

	public static final String OptionLoginMethod =
		MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE.getParameterId();

	public static final String OptionLoginUser =
		MBI_BOIDT.BP_REPOSITORY_USER_NAME.getParameterId();

	public static final String OptionLoginPassword =
		MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD.getParameterId();

	public static final String OptionUnxId =
		MBI_BOIDT.BP_UNX_ID.getParameterId();

	public static final String OptionUnxFile =
		MBI_BOIDT.BP_FILE.getParameterId();

	public static final String OptionJoins =
		MBI_BOIDT.BP_IMPORT_JOINS.getParameterId();

	public static final String OptionHierarchies =
		MBI_BOIDT.BP_IMPORT_HIERARCHIES.getParameterId();

	private String bo_loginServer = "";

	private String bo_loginUser = "";

	private String bo_loginPassword = "";

	private String bo_loginAuthentication = "";

	private String bo_unxId = "";

	private String bo_unxFilePath = "";

	private boolean bo_joins = false;

	private boolean bo_hierarchies = false;

	private File tempDir = null;

	private MIRDirectoryStructureModel directoryStructure = null;

	private MIRFolder rootUniverseFolder = null;

	private MIRStoreModel model = null;

	private MIRMetadataOrigin metadataOrigin;

	private MIRDataTypeConverter columnDataTypeConverter = null;

	private MIRDataTypeConverter objectDataTypeConverter = null;

	private MIROlapSchema olapSchema = null;

	/**
	 * Keyed by repository folder ID; the root universe folder is put in first so browsed folders
	 * can attach to it.
	 */
	private Map<Integer, MIRFolder> folders =
		new HashMap<Integer, MIRFolder>();

	private Map<String, MIRBaseType> baseTypes =
		new HashMap<String, MIRBaseType>();

	private MIRDesignPackage schemaPackage = null;

	private MIRDesignPackage theSchemaInferredPackage = null;

	/** The semantic layer SDK context */
	private SlContext sdkContext;

	// BOBJ specific objects
	/** BO enterprise Session */
	private IEnterpriseSession enterpriseSession = null;

	/** The store interface */
	private IInfoStore iStore = null;

	/** The user info instance */
	private IUserInfo userInfo = null;

	/** The modeler client version */
	private Version clientVersion = null;

	/** The BO enterprise version */
	private String boEnterpriseVersion = "";

	private CmsResourceService cmsResourceService = null;

	private LocalResourceService localResourceService = null;

	/** The business layer */
	private BusinessLayer businessLayer = null;

	/** The data foundation */
	private DataFoundation dataFoundation = null;

	private BoInfoStoreUtil infoStoreUtil = null;

	/**
	 * Filled during table import and read when linking alias tables and importing joins.
	 */
	private Map<Table, MIRClassifier> tablesMap =
		new HashMap<Table, MIRClassifier>();

	private Map<Column, MIRAttribute> columnsMap =
		new HashMap<Column, MIRAttribute>();

	private Map<String, MIRJoin> joinMap =
		new HashMap<String, MIRJoin>();

	private Map<BlItem, MIRClassifier> itemMap =
		new HashMap<BlItem, MIRClassifier>();

	private Map<Dimension, MIRDimensionAttribute> dimensionMap =
		new HashMap<Dimension, MIRDimensionAttribute>();

	/**
	 * The manager of the data stores to which the data foundation connects.
	 */
	private ConnectionManager connectionManager = null;

	/**
	 * The parser for expressions in table mappings, feature mappings and joins.
	 */
	private ExpressionParser expressionParser =
		new ExpressionParser(MIRLogger.getLogger(), this);

	/**
	 * List of the qualification of the SQL objects that are not found
	 * in the data foundation.
	 */
	private Set<String> unknownObjects = new HashSet<String>();

	/**
	 * All objects of the business layer, classified by qualified name.
	 */
	private Map<String, MIRFeature> objectsByQualifiedName =
		new HashMap<String, MIRFeature>();

	/**
	 * All prompt parameters in the model, classified by name.
	 */
	private Map<String, MIRPromptAnswer> parametersByName =
		new HashMap<String, MIRPromptAnswer>();

	/**
	 * Derived tables (tables expressed as queries, parameters, etc.).
	 */
	private Set<MIRDimension> derivedTables = new HashSet<MIRDimension>();

	/**
	 * Connection short name for every derived table.
	 */
	private Map<MIRDimension, String> derivedTablesConnections =
		new HashMap<MIRDimension, String>();

	/**
 	 * Alias tables.
	 */
	private Set<MIRAliasClassifier> aliasTables =
		new HashSet<MIRAliasClassifier>();

	/**
	 * Calculated columns.
	 */
	private Set<MIRDimensionAttribute> calculatedColumns =
		new HashSet<MIRDimensionAttribute>();

	/**
	 * Business filters (filters on the SQL level).
	 */
	private Set<MIRCondition> sqlFilters = new HashSet<MIRCondition>();

	/**
	 * Index for the features of the business layer by native BO id.
	 */
	private Map<String, MIRFeature> businessFeatureByNativeId =
		new HashMap<String, MIRFeature>();

	// Universe types
	private static final String NATIVE_TYPE_UNIVERSE_FOLDER =
		"Universe Folder";

	private static final String NATIVE_TYPE_TABLE =
		"Table";

	private static final String NATIVE_TYPE_ALIAS_TABLE =
		"Alias Table";

	private static final String NATIVE_TYPE_DERIVED_TABLE =
		"Derived Table";

	/**
	 * Registry for mapping (connection, schema, table) to MIRClassifier
	 */
	private TableRegistry tableRegistry = new TableRegistry();

	/**
	 * Create the enterprise session.
	 *
	 * @return <code>IEnterpriseSession</code> object
	 */
	private IEnterpriseSession createSession() {
		// Returns null both for an unknown authentication mode and for a failed logon. An SDK
		// error during logon is logged and is then followed by ERR_LOGIN_FAILED, so one failed
		// logon writes two messages.
		IEnterpriseSession session = null;
		String authTypeStr = "";

		// choose authentication method
		if (bo_loginAuthentication.equals(
				MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			authTypeStr = "secEnterprise";
		} else if (bo_loginAuthentication.equals(
				MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			authTypeStr = "secLDAP";
		} else if (bo_loginAuthentication.equals(
				MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			authTypeStr = "secWinAD";
		} else {
			// wrong authentication method
			MBI_BOIDT.ERR_WRONG_AUTH_METHOD.log(bo_loginAuthentication);
			return null;
		}

		//
		// attempt to log in to BO
		//
		try {
			// initialize the SAP crypto library on newer clients
			if (clientVersion.compareTo(Version.V1432) >= 0) {
				// clientVersion is set in setupEnvironment, which must run before login. The
				// crypto library is initialized only for clients at V1432 or later.
				SapCrypto.init();
			}

			// use session manager to create enterprise session
			// and logon information
			ISessionMgr sessionMgr = CrystalEnterprise.getSessionMgr();
			IEnterpriseLogonInformation logonInfo =
					sessionMgr.createLogonInfo();
			logonInfo.setClientType("AX4dbFdA8k9AhSFoRJN9An4");

			// logon to enterprise session with the selected authentication
			session = sessionMgr.logonEx(
					bo_loginUser,
					bo_loginPassword,
					bo_loginServer,
					authTypeStr,
					logonInfo);
		} catch (SDKException ex) {
			MBI_BOIDT.ERR_LOGIN_ERROR.log(ex, ex.toString());
		}

		// verify result
		if (session == null) {
			MBI_BOIDT.ERR_LOGIN_FAILED.log(bo_loginUser, bo_loginServer);
		}

		return session;
	}

	private boolean login(BridgeOptions options) {
		// The SDK context is created on every path, including those that return false, so callers
		// must still call cleanup() to close it.
		sdkContext = SlContext.create();

		// A universe ID, or no file at all (as in browse), needs the CMS and fails without a
		// session. A file path logs on only when both user and server are non-empty; otherwise it
		// runs with the local resource service alone and cmsResourceService stays null.
		if (options.hasOption(MBI_BOIDT.BP_UNX_ID) || !options.hasOption(MBI_BOIDT.BP_FILE)) {
			// CMS
			enterpriseSession = createSession();
			if (enterpriseSession == null)
				return false;
		} else if (options.hasOption(MBI_BOIDT.BP_FILE)) {
			// optionnal CMS
			if (bo_loginUser != null && bo_loginUser.length() > 0
					&& bo_loginServer != null && bo_loginServer.length() > 0) {
				enterpriseSession = createSession();
			}
		}

		if (enterpriseSession != null) {
			String sessionId = "";

			try {
				// retrieve basic information from the login session
				userInfo = enterpriseSession.getUserInfo();
				iStore = (IInfoStore) enterpriseSession.getService("InfoStore");
				infoStoreUtil = new BoInfoStoreUtil(iStore, MIRLogger.getLogger());

				// initialize the SDK database access
				CmsSessionService sessionService =
					(CmsSessionService)sdkContext.getService(CmsSessionService.class);
				sessionService.setSession(enterpriseSession);

				// create the CMS resource service
				cmsResourceService =
					(CmsResourceService) sdkContext.getService(CmsResourceService.class);

				// verify the password expiration
				long pwdExp = userInfo.getPasswordExpiry();
				// A password expiry of 0 is treated as an expired password and ends the login with
				// false; the session stays open until cleanup().
				if (pwdExp == 0) {
					MBI_BOIDT.ERR_EXPIRED_PASSWORD.log();
					return false;
				}

				boEnterpriseVersion = enterpriseSession.getEnterpriseVersionEx().toString();
				sessionId = enterpriseSession.getSessionCUID();
			} catch (SDKException ex) {
				MBI_BOIDT.ERR_LOGIN_ERROR.log(ex, ex.toString());
				return false;
			}

			MBI_BOIDT.STS_LOGIN_SUCCESS.log(bo_loginUser, bo_loginServer,
				boEnterpriseVersion);
			BLIB.DBG_DEBUG.log("Session ID: " + sessionId);
		}

		// create the local resource service
		localResourceService = (LocalResourceService)
			sdkContext.getService(LocalResourceService.class);

		// The local resource service exists in both modes, because business layers, data
		// foundations and connections are always opened through it.
		return true;
	}

	private void closeResources() {
		// The data foundation is closed before the business layer, and both fields are nulled so a
		// second call does nothing.
		if (dataFoundation != null) {
			if (localResourceService != null)
				localResourceService.close(dataFoundation);
			dataFoundation = null;
		}

		if (businessLayer != null) {
			if (localResourceService != null)
				localResourceService.close(businessLayer);
			businessLayer = null;
		}
	}

	private void deleteTemporaryFiles(String mainFileName) {
		// Every file in the directory holding the retrieved file is deleted, then the directory
		// itself, so the retrieval must target a directory used only for this import. A null name,
		// left when retrieval failed, does nothing.
		if (mainFileName != null) {
			File mainFile = new File(mainFileName);
			if (mainFile.exists()) {
				File dir = mainFile.getParentFile();
				File[] tmpFiles = dir.listFiles();

				for (File tmpFile : tmpFiles)
					tmpFile.delete();

				dir.delete();
			}
		}
	}

	private void cleanup() {
		// Logoff comes before closing the SDK context, and each field is nulled, so run, test and
		// browse can call this twice with no further effect.
		if (enterpriseSession != null) {
			enterpriseSession.logoff();
			enterpriseSession = null;
		}

		if (sdkContext != null) {
			sdkContext.close();
			sdkContext = null;
		}
	}

	/**
	 * Attempt to retrieve a universe by its numeric ID.
	 *
	 * @param uniId The ID as a string
	 * @return The universe, or null if it cannot be found
	 */
	private IInfoObject queryUniverseByID(String uniId) {
		// convert the string to an integer and
		// attempt to find the universe
		int id = -1;

		// attempt to convert string into integer
		try {
			// A non-numeric ID is logged and yields null, which run and test report as a universe
			// that cannot be found.
			id = Integer.parseInt(uniId);
		} catch (NumberFormatException ex) {
			MBI_BOIDT.ERR_INVALID_UNX_ID.log(uniId);
			return null;
		}

		// perform query on universe ID
		return infoStoreUtil.queryUniverseByID(id);
	}

	/**
	 * Determine if an object is derived from one of the root
	 * objects, by traversing the object hierarchy until a root
	 * is found.
	 *
	 * @param child    The object whose ancestors to check
	 * @param nodes    All objects by ID
	 * @param rootPIDs The IDs of the root objects
	 * @return true if the object is derived from the root
	 */
	private boolean isDerivedFromRootObject(IInfoObject child,
			HashMap<Integer, IInfoObject> nodes,
			HashSet<Integer> rootPIDs) {

		// check if the child or its parent is in the root folder
		if (!rootPIDs.contains(child.getID())
				&& !rootPIDs.contains(child.getParentID())) {
			// if not, check if the next parent is in rootFolder.
			// if the nextParent is null, then it is not derived
			// from the root
			IInfoObject nextParent = nodes.get(child.getParentID());
			// The walk stops at the first ancestor missing from nodes, so a parent outside the
			// queried list ends the chain with false. Example: roots {10}; folder 30 has parent
			// 20, and 20 has parent 10. 30 fails the direct test, 20 is looked up, and its parent
			// 10 is a root, so 30 counts. The parent chain must have no cycle, since each step
			// recurses one level up.
			if (nextParent != null) {
				// recursively call this method to
				// determine if the next parent is
				// derived from the root
				return isDerivedFromRootObject(nextParent, nodes, rootPIDs);
			} else {
				// next parent is null - child is not
				// derived from the root
				return false;
			}
		} else {
			// return true since either the
			// parent or child is in the root set
			return true;
		}
	}

	/**
	 * Filter the list of InfoObject to into those that
	 * are in a given root application folder.
	 *
	 * @param infoObjects Objects to be filtered
	 * @param rootPIDs    IDs of the root folders
	 * @return Filtered list of InfoObjects
	 */
	private HashSet<IInfoObject> filterInfoObjectsByRoots(
			List<IInfoObject> infoObjects,
			HashSet<Integer> rootPIDs) {

		// list of objects derived from one
		// ore more of the provided roots
		HashSet<IInfoObject> derivedObjects = new HashSet<IInfoObject>();

		// create the map of all objects with the
		// ID as the key so they can be quickly
		// get when traversing the object hierarchy
		HashMap<Integer, IInfoObject> nodeMap =
				new HashMap<Integer, IInfoObject>();

		// Only the objects in the list are indexed, so the ancestor walk cannot pass through a
		// folder the query did not return.
		for (IInfoObject obj : infoObjects)
			nodeMap.put(obj.getID(), obj);

		// add all objects derived from the root to the result list
		for (IInfoObject child : infoObjects) {
			if (isDerivedFromRootObject(child, nodeMap, rootPIDs))
				derivedObjects.add(child);
		}

		return derivedObjects;
	}

	/**
	 * Browse through the application folders below the given
	 * root folders and create the corresponding folders.
	 */
	private void browseUniverseFolders(HashSet<Integer> rootIDs) {
		// collect information about the folders on the repository
		List<IInfoObject> infoObjects = infoStoreUtil.queryAllApplicationFolders();

		// keep only the folders below the root folders
		HashSet<IInfoObject> derivedFolders =
				filterInfoObjectsByRoots(infoObjects, rootIDs);

		// browse all folders and add the folder hierarchy
		boolean retry = false;
		// Folders can come back from the repository before their parents. A pass that meets a
		// folder whose parent is not yet created sets retry, and another pass runs. Every folder
		// kept by filterInfoObjectsByRoots has its parent either in the root set or in the same
		// kept set, so each retried pass adds at least one folder and the loop ends. Example: root
		// 10, folder 20 under it, and folder 30 under 20 listed first. The first pass adds 20 and
		// skips 30; the second adds 30.
		do {
			retry = false;
			for (IInfoObject obj : derivedFolders) {
				// check if folder has already been added
				if (folders.get(obj.getID()) != null)
					continue;

				// get the parent folder
				MIRFolder parent = folders.get(obj.getParentID());
				if (parent == null) {
					retry = true;
					continue;
				}

				browseFolder((IFolder) obj, parent);
			}
		} while (retry);
	}

	/**
	 * Add a node to the content of a directory. The content must
	 * be in a folder.
	 */
	private void addDirectoryContent(
			MIRFolder folder,
			MIRStoreContent content) {

		folder.addFolderContentUniqueName(content);
	}

	/**
	 * Create the MIR folder for a repository folder and add it
	 * to its parent.
	 *
	 * @param folder  Folder to browse
	 * @param parent  MIR parent folder
	 * @return The new MIR folder
	 */
	private MIRFolder browseFolder(IFolder folder, MIRFolder parent) {
		// The folder is registered under its repository ID before returning, so its children find
		// it as a parent on the same or a later pass of browseUniverseFolders.
		Integer id = folder.getID();
		BLIB.DBG_DEBUG.log("Browsing folder " + id.toString() + " '" + folder.getTitle() + "'");

		MIRFolder mirfolder = new MIRFolder();
		mirfolder.setName(folder.getTitle());
		mirfolder.setDescription(folder.getDescription());
		mirfolder.setNativeType(NATIVE_TYPE_UNIVERSE_FOLDER);
		folders.put(id, mirfolder);
		parent.addFolderContentUniqueName(mirfolder);
		return mirfolder;
	}

	/**
	 * Browse a universe and add it as store content to its
	 * folder in the directory structure.
	 *
	 * @param uni Universe to browse
	 */
	private void browseUniverse(IInfoObject uni) {
		String title = uni.getTitle();
		String description = uni.getDescription();
		Integer id = uni.getID();
		// A universe whose parent folder was not browsed goes into the root universe folder.
		MIRFolder parent = folders.get(uni.getParentID());
		if (parent == null)
			parent = rootUniverseFolder;

		// obtain the CUID if possible
		String cuid = null;
		// The CUID is used only in the debug message, so a failure to read it is ignored.
		try {
			cuid = uni.getCUID();
		} catch (SDKException ex) { }

		BLIB.DBG_DEBUG.log("Browsing universe " + id.toString() + " " + cuid
				+ " '" + title + "'");

		// create universe content and add to folder
		MIRStoreContent content = new MIRStoreContent();
		content.setName(title);
		content.setDescription(description);
		content.setNativeId(id.toString());
		content.setNativeType("Universe (information design tool)");
		addDirectoryContent(parent, content);

		// get modification time
		Date created = (Date) infoStoreUtil.getProperty(uni, "SI_CREATION_TIME");
		// The modification time prefers the update timestamp, then the creation time, then the
		// current date when neither property is present.
		Date updated = (Date) infoStoreUtil.getProperty(uni, "SI_UPDATE_TS");

		if (updated != null)
			content.setLastModificationTime(new MIRDate(updated));
		else if (created != null)
			content.setLastModificationTime(new MIRDate(created));
		else
			content.setLastModificationTime(MIRDate.getCurrentDate());
	}

	private String retrieveUniverse(String path, String dstPath)
		throws MIRException {

		MBI_BOIDT.STS_RETRIEVING_UNIVERSE.log(path);
		String fileName = null;

		// Every failure, from the SDK or not, is rethrown as MIRException carrying the message
		// text, so callers handle a single exception type.
		try {
			fileName = cmsResourceService.retrieveUniverse(path, dstPath, true);
		} catch (SlException ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_RETRIEVE_UNIVERSE
				.getMessage(ex.toString()), ex);
		} catch (Exception ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_RETRIEVE_UNIVERSE
				.getMessage(ex.toString()), ex);
		}

		return fileName;
	}

	private String retrieveUniverseFile(File file, String dstPath)
		throws MIRException {

		MBI_BOIDT.STS_RETRIEVING_UNIVERSE.log(file.getPath());
		String fileName = "";

		try {
			fileName = localResourceService.retrieve(file.getPath(), dstPath);
		} catch (SlException ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_RETRIEVE_UNIVERSE
				.getMessage(ex.toString()), ex);
		} catch (Exception ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_RETRIEVE_UNIVERSE
				.getMessage(ex.toString()), ex);
		}

		return fileName;
	}

	/**
	 * Import a universe into the model.
	 */
	private void importUniverseFromCMS(IDSLUniverse unx)
		throws MIRException {

		//
		// import the entire universe folder structure
		//

		// create the root folder, and browse all
		// contained folders
		IInfoObject rootFolder = infoStoreUtil.queryRootUniverseFolder();
		// The folder browse must run first, because the universe path below is rebuilt from the
		// folders map it fills.
		if (rootFolder == null)
			throw new MIRException(MBI_BOIDT.COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER
				.getMessage());

		Integer id = rootFolder.getID();
		rootUniverseFolder = new MIRFolder();
		rootUniverseFolder.setName("Universes");
		rootUniverseFolder.setNativeType(NATIVE_TYPE_UNIVERSE_FOLDER);
		folders.put(id, rootUniverseFolder);

		HashSet<Integer> allFolders = new HashSet<Integer>();
		allFolders.add(id);
		browseUniverseFolders(allFolders);

		//
		// import a specified universe
		//

		String unxTitle = unx.getTitle();
		Integer unxParentId = unx.getParentID();
		MIRFolder unxParent = folders.get(unxParentId);

		// traverse the folder and add titles together
		while (unxParent != null) {
			// Walks up through the MIR parent folders and prefixes each name. The root folder is
			// named Universes, so universe Sales in folder Finance gives /Universes/Finance/Sales.
			unxTitle = unxParent.getName() + "/" + unxTitle;
			unxParent = unxParent.getFolder();
		}

		// add universe absolute path
		unxTitle = "/" + unxTitle;

		// create model
		model = new MIRStoreModel();
		model.setName(unx.getTitle());
		model.setDescription(unx.getDescription());
		model.setStoreType((byte) 1);
		try {
			model.setNativeId(unx.getCUID());
		} catch (SDKException ex) {}
		model.setNativeType("Universe");

		setMetadataOrigin(model);

		// import the universe using the CMS
		String fileName = null;
		// fileName stays null when retrieval throws, so deleteTemporaryFiles then does nothing.
		// Resources are closed before their files are deleted.
		try {
			fileName = retrieveUniverse(unxTitle, tempDir.getAbsolutePath());
			importUniverse(fileName);
		} finally {
			closeResources();
			deleteTemporaryFiles(fileName);
		}
	}

	/**
	 * Import a universe file into the model.
	 */
	private void importUniverseFromFile(File file) throws MIRException {
		if (file.exists() == false)
			throw new MIRException(MBI_BOIDT.COULD_NOT_FIND_UNIVERSE
				.getMessage(file.getPath()));

		// create model
		model = new MIRStoreModel();
		model.setName(file.getName());
		model.setStoreType((byte) 1);
		model.setNativeType("Universe");

		setMetadataOrigin(model);

		// check for universe type
		String fileName = file.getName().toLowerCase();
		// Extension matching ignores case. A .unx file is unpacked into the temporary directory
		// and that copy is deleted afterwards. A .blx file is opened in place and nothing is
		// deleted. A .dfx file or any other extension leaves the model with only its name, type
		// and origin.
		if (fileName.endsWith(".unx")) {
			// unx file: retrieve the universe locally and import it
			String unxfile = null;
			try {
				unxfile = retrieveUniverseFile(file, tempDir.getAbsolutePath());
				importUniverse(unxfile);
			} finally {
				closeResources();
				deleteTemporaryFiles(unxfile);
			}
		}
		else if (fileName.endsWith(".blx")) {
			// single business layer
			try {
			importUniverse(file.getAbsolutePath());
			} finally {
				closeResources();
			}
		}
		else if (fileName.endsWith(".dfx")) {
			// single data foundation: not imported
		}
	}

	/**
	 * Import the business layer and its connections into the model.
	 * The business layer is part of a universe. The path is
	 * returned by the resource service when the universe file was
	 * retrieved. 
	 * 
	 * @param path Business layer file path
	 * @throws MIRException
	 */
	private void importUniverse(String path) throws MIRException {
		// open business layer
		businessLayer = openBusinessLayer(path);

		// Create the OLAP schema object for the business layer.
		// The schema will be created and added to the model immediately.
		olapSchema = new MIROlapSchema();
		// The OLAP schema must exist before importBusinessLayer, which adds every folder dimension
		// and filter to it; the parsing loop below walks its elements.
		olapSchema.setNativeType("Universe");
		model.addDataPackage(olapSchema);

		// columns representing objects/columns
		MIRDataStoreVersion storeVersionCol = new MIRDataStoreVersion(
			"BO INFORMATION DESIGN TOOL.COLUMN TYPES", 14, 0, 0);

		// types of the business layer objects
		MIRDataStoreVersion storeVersionObj = new MIRDataStoreVersion(
			"BO INFORMATION DESIGN TOOL.OBJECT TYPES", 14, 0, 0);

		// Two converters are kept: one for data foundation column types and one for business layer
		// object types, each with its own data store version. The model itself is tagged with the
		// object type store.
		columnDataTypeConverter = new MIRDataTypeConverter(
			storeVersionCol,
			"BO INFORMATION DESIGN TOOL");

		objectDataTypeConverter = new MIRDataTypeConverter(
			storeVersionObj,
			"BO INFORMATION DESIGN TOOL");

		MIRDataTypeLib.setDataStore(model, storeVersionObj);

		// import business layer
		MBI_BOIDT.STS_IMPORTING_BUSINESSLAYER.log();
		importBusinessLayer(businessLayer);

		// import data foundation, if any
		if (businessLayer instanceof RelationalBusinessLayer) {
			// Only a relational business layer has a data foundation. An OLAP layer reads a single
			// connection directly, and any other kind leaves connectionManager null.
			String dataFoundationPath = ((RelationalBusinessLayer) businessLayer)
					.getDataFoundationPath();

			dataFoundation = openDataFoundation(dataFoundationPath);
			if (dataFoundation instanceof MonoSourceDataFoundation) {
				MonoSourceDataFoundation monoSourceDataFoundation =
					(MonoSourceDataFoundation) dataFoundation;

				// A single-source manager makes tables and derived tables use the default
				// connection.
				connectionManager = new ConnectionManager(false);

				Connection conn = openConnection(
					monoSourceDataFoundation.getConnectionPath());

				if (conn != null) {
					ConnectionDefinition connDef = importConnection(conn);
					expressionParser.setDatabaseType(getExpressionDatabaseType(connDef));

					localResourceService.close(conn);

					connectionManager.setDefault(connDef);
				}
			} else if (dataFoundation instanceof MultiSourceDataFoundation) {
				MultiSourceDataFoundation multiSourceDataFoundation =
					(MultiSourceDataFoundation) dataFoundation;

				connectionManager = new ConnectionManager(true);

				// for every source, read the connection
				for (DataFederatorSourceInfo sourceInfo :
						multiSourceDataFoundation.getSourceInfos()) {

					String sourceName = sourceInfo.getShortName();
					Connection conn = openConnection(
						sourceInfo.getConnectionPath());

					if (conn != null) {
						ConnectionDefinition connDef = importConnection(conn);
						// Each source overwrites the parser database type. The business layer
						// expressions parsed below therefore use the type of the last source read.
						expressionParser.setDatabaseType(getExpressionDatabaseType(connDef));

						localResourceService.close(conn);

						// Connections are keyed by source short name, which data foundation tables
						// give as their qualifier.
						connectionManager.add(sourceName, connDef);
					}
				}
			}

			// import the tables, joins and parameters of the data foundation
			MBI_BOIDT.STS_IMPORTING_DATAFOUNDATION.log();
			// This must follow the connection setup, because tables look up their connection in
			// connectionManager.
			importDataFoundation(dataFoundation);
		} else if (businessLayer instanceof OlapBusinessLayer) {
			OlapBusinessLayer olapBusinessLayer = 
				(OlapBusinessLayer) businessLayer;

				connectionManager = new ConnectionManager(false);

				Connection conn = openConnection(
					olapBusinessLayer.getConnectionPath());

				if (conn != null) {
					ConnectionDefinition connDef = importConnection(conn);
					expressionParser.setDatabaseType(getExpressionDatabaseType(connDef));

					localResourceService.close(conn);

					connectionManager.setDefault(connDef);
				}
		}

		// parse the expressions that are not resolved with direct links
		MBI_BOIDT.STS_PARSING_EXPRESSIONS.log();

		// dimension attributes mappings
		Collection<? extends MIRNamespaceElement> objs =
			olapSchema.getImportedNamespaceElements();

		// Expressions are parsed only after both layers are imported, so references to tables,
		// columns, objects and parameters can resolve. Each expression is preprocessed for parsing
		// and the raw text is put back afterwards, so the model keeps the expression as written in
		// the universe.
		for (MIRNamespaceElement element : objs) {
			// 87: dimension
			if (element.getElementType() == 87) {
				// Only business layer folder dimensions are in the OLAP schema, so this loop
				// parses object select clauses. The view dimensions of the data foundation are not
				// included.
				for (MIRFeature feature : ((MIRDimension) element).getFeatures()) {
					MIRFeatureMap featureMap = feature.getDestinationOfFeatureMap();
					String expression = featureMap.getOperation();

					// raw expressions found in universes must be preprocessed
					// because they are not really SQL expressions
					featureMap.setOperation(DataFederatorUtil.preprocessExpression(expression));
					// Business layer objects, filters and join conditions use parser context 0.
					// Derived tables and calculated columns below use context 1 together with a
					// connection context.
					expressionParser.context = 0;
					expressionParser.parse(featureMap);

					// restore the raw expression
					featureMap.setOperation(expression);
				}
			}
		}

		// business filters (filters on data foundation)
		for (MIRCondition feature : sqlFilters) {
			MIRFeatureMap featureMap = feature.getDestinationOfFeatureMap();
			String expression = featureMap.getOperation();

			featureMap.setOperation(DataFederatorUtil.preprocessExpression(expression));
			expressionParser.context = 0;
			expressionParser.parse(featureMap);

			// revert
			featureMap.setOperation(expression);
		}

		// derived tables (SQL expressions)
		for (MIRDimension dim : derivedTables) {
			// first retrieve the connection on which the derived table is defined.
			// if there is no ambiguity, then the default connection can be used.
			String connectionId = derivedTablesConnections.get(dim);
			ConnectionDefinition connDef = null;
			// In multi-source mode, the connection comes from the derived table's source short
			// name. A derived table without one gets no connection definition and so database type
			// 0. In single-source mode the default connection is always used.
			if (connectionManager.isMultisource()) {
				if (connectionId != null)
					connDef = connectionManager.get(connectionId);
			} else {
				connDef = connectionManager.getDefault();
			}

			expressionParser.setDatabaseType(getExpressionDatabaseType(connDef));

			MIRClassifierMap classMap = dim.getDestinationOfClassifierMap();
			String expression = classMap.getOperation();
			classMap.setOperation(DataFederatorUtil.preprocessExpression(expression));
			expressionParser.context = 1;
			expressionParser.connectionContext = connectionId;
			expressionParser.parse(classMap);
			// The connection context is cleared after each parse so it does not carry over to
			// later expressions.
			expressionParser.connectionContext = null;

			// revert
			classMap.setOperation(expression);
		}

		// calculated columns
		for (MIRDimensionAttribute attribute : calculatedColumns) {
			// The classifier is the view dimension created for a table with calculated columns;
			// its connection was recorded in derivedTablesConnections.
			MIRDimension dim =
				(MIRDimension) attribute.getClassifier();
			String connectionId = derivedTablesConnections.get(dim);
			ConnectionDefinition connDef = null;
			if (connectionManager.isMultisource()) {
				if (connectionId != null)
					connDef = connectionManager.get(connectionId);
			} else {
				connDef = connectionManager.getDefault();
			}

			expressionParser.setDatabaseType(getExpressionDatabaseType(connDef));

			MIRFeatureMap featureMap = attribute.getDestinationOfFeatureMap();
			String expression = featureMap.getOperation();

			// attribute expressions might be empty
			if (expression.isEmpty())
				continue;

			featureMap.setOperation(DataFederatorUtil.preprocessExpression(expression));
			expressionParser.context = 1;
			expressionParser.connectionContext = connectionId;
			expressionParser.parse(featureMap);
			expressionParser.connectionContext = null;

			// revert
			featureMap.setOperation(expression);
		}

		for (MIRJoin join : joinMap.values()) {
			for (MIRFeature feature : join.getFeatures()) {
			MIRFeatureMap featureMap =
				MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
			String expression = featureMap.getOperation();

			featureMap.setOperation(DataFederatorUtil.preprocessExpression(expression));
			expressionParser.context = 0;
			// The join is passed to the parser so table references in its condition can be matched
			// against the join's own tables first (see findTable).
			expressionParser.joinContext = join;
			expressionParser.parse(featureMap);

			// revert
			featureMap.setOperation(expression);
			}
		}

		//convert all joins
		new JoinProcessor(model).run();

		// factorize all new types
		MIRTypeLib.factorizeTypes(model);
	}

	/**
	 * Get the expression database type of a connection definition.
	 */
	private int getExpressionDatabaseType(ConnectionDefinition connDef) {
		// Returns 0 when there is no connection definition or no database mapping.
		int databaseType = 0;
		DatabaseMapping dbMap = null;

		if (connDef != null)
			dbMap = connDef.getDatabaseMapping();

		// get the database type
		if (dbMap != null)
			databaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(
				dbMap.getDataStoreType());

		return databaseType;
	}
	
	/**
	 * Remove the escape characters from a raw expression, as it appears in
	 * the definition of filters, derived tables, etc. The escape characters
	 * are: 
	 * <ul>
	 *   <li>§( and §) to enclose parameter names</li>
	 *   <li>§§ to represent the § character</li>
	 * </ul>
	 * 
	 * @param s The expression
	 * @return The plain SQL expression
	 */
	public static String removeEscapeCharacters(String s) {
		// Example: a = §(P1§) becomes a = (P1), and 50§§ becomes 50§.
		return s.replace("\u00A7(", "(").replace("\u00A7)", ")").
			replace("\u00A7\u00A7", "\u00A7");
	}

	/**
	 * Open a business layer file and return a java object that represents
	 * the business layer. The resource must be closed by the caller.
	 *
	 * @param path Business layer path (relative or absolute), as returned
	 *             by the retrieve method
	 * @throws MIRException
	 */
	private BusinessLayer openBusinessLayer(String path)
			throws MIRException {

		MBI_BOIDT.STS_OPENING_BUSINESSLAYER.log();
		SlResource resource = null;

		// verify that the file exists
		File file = new File(path);
		// The file is checked first, so a missing path gives a file-not-found message rather than
		// an SDK error. A loaded resource that is not a business layer is reported with an empty
		// detail.
		if (file.exists() == false)
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(path));

		// open the file using the local resource service
		try {
			resource = localResourceService.load(path);
		} catch (SlException ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_BUSINESSLAYER
				.getMessage(ex.toString()), ex);
		} catch (Exception ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_BUSINESSLAYER
				.getMessage(ex.toString()), ex);
		}

		if (resource != null && resource instanceof BusinessLayer)
			return (BusinessLayer) resource;

		throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_BUSINESSLAYER
			.getMessage(""));
	}

	/**
	 * Open a data foundation file and return a java object that represents
	 * the data foundation. The resource must be closed by the caller.
	 *
	 * @param path Data Foundation path (relative or absolute), as returned
	 *             by the business layer
	 * @throws MIRException
	 */
	 private DataFoundation openDataFoundation(String path)
			throws MIRException {

		MBI_BOIDT.STS_OPENING_DATAFOUNDATION.log();
		SlResource resource = null;

		// verify that the file exists
		File file = new File(path);
		if (file.exists() == false)
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(path));

		// open the file using the local resource service
		try {
			resource = localResourceService.load(path);
		} catch (SlException ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_DATAFOUNDATION
				.getMessage(ex.toString()), ex);
		} catch (Exception ex) {
			throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_DATAFOUNDATION
				.getMessage(ex.toString()), ex);
		}

		if (resource != null && resource instanceof DataFoundation)
			return (DataFoundation) resource;

		throw new MIRException(MBI_BOIDT.ERR_COULD_NOT_OPEN_DATAFOUNDATION
			.getMessage(""));
	}

	/**
	 * Open a connection file and return its java object representation.
	 * The resource must be closed by the caller.
	 *
	 * @param path Connection file path (relative or absolute)
	 * @return The connection, or null if it could not be opened
	 */
	 private Connection openConnection(String path) {
		MBI_BOIDT.STS_OPENING_CONNECTION.log();
		SlResource resource = null;

		// verify that the file exists
		File file = new File(path);
		// Here a missing file only logs a warning and the load is still attempted. Every failure
		// returns null, and importUniverse then skips that connection.
		if (file.exists() == false)
			BLIB.WRN_FILE_NOT_FOUND.log(path);

		// open the file using the local resource service
		try {
			resource = localResourceService.load(path);
		} catch (SlException ex) {
			MBI_BOIDT.ERR_COULD_NOT_OPEN_CONNECTION.log(ex, ex.toString());
			return null;
		} catch (Exception ex) {
			MBI_BOIDT.ERR_COULD_NOT_OPEN_CONNECTION.log(ex, ex.toString());
			return null;
		}

		if (resource != null && resource instanceof Connection)
			return (Connection) resource;

		MBI_BOIDT.ERR_COULD_NOT_OPEN_CONNECTION.log("");
		return null;
	}

	/**
	 * Import a connection used by the data foundation or the business layer.
	 * The kind of connection, either <code>DatabaseConnection</code> or
	 * <code>ConnectionShortcut</code>, is transformed through the methods
	 * importConnectionDatabase and importConnectionShortcut respectively.
	 *
	 * @param connection The connection instance
	 * @return The connection definition, or null for other connection kinds
	 */
	private ConnectionDefinition importConnection(Connection connection) {
		String connectionName = connection.getName();
		MBI_BOIDT.STS_IMPORTING_CONNECTION.log(connectionName);
		ConnectionDefinition connDef = null;

		if (connection instanceof ConnectionShortcut) {
			connDef = importConnectionShortcut(
				(ConnectionShortcut) connection);
		} else if (connection instanceof DatabaseConnection) {
			connDef = importConnectionDatabase(
				(DatabaseConnection) connection);
		}

		return connDef;
	}

	/**
	 * Import a connection shortcut. The underlying connection is loaded
	 * through the CMS service when available.
	 */
	private ConnectionDefinition importConnectionShortcut(
			ConnectionShortcut shortcut) {
	
		// create a connection definition for this shortcut.
		// attempt to load the underlying connection, and import
		// it if possible
		String loc = shortcut.getPath();
		// Never returns null. When the CMS is absent, or the lookup fails or finds nothing, the
		// definition wraps the shortcut itself.
		ConnectionDefinition connDef = null;
		MBI_BOIDT.STS_RESOLVING_CONNECTION_SHORTCUT.log(loc);

		// use CMS to load the connection
		if (cmsResourceService != null) {
			DatabaseConnection dbConn = null;
			try {
				dbConn = cmsResourceService.loadConnection(loc);

				if (dbConn == null) {
					MBI_BOIDT.WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT.
						log(loc, "");
				} else {
					connDef = importConnectionDatabase(dbConn);
				}
			} catch (SlException ex) {
				MBI_BOIDT.WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT.
					log(ex, loc, ex.getMessage());
			} catch (NestedException ex) {
				MBI_BOIDT.WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT.
					log(ex, loc, ex.getMessage());
			} finally {
				if (dbConn != null) {
					// The connection loaded from the CMS is closed once its definition is built,
					// whether or not the import succeeded.
					cmsResourceService.close(dbConn);
				}
			}
		} else {
			MBI_BOIDT.WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT_NO_CMS.log(loc);
		}

		if (connDef == null) {
			connDef = new ConnectionDefinition();
			connDef.setConnection(shortcut);
		}

		return connDef;
	}

	/**
	 * Determine if a string is null or empty.
	 *
	 * @param s String
	 * @return true if null or empty
	 */
	private boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Create the connection definition of a database connection.
	 */
	private ConnectionDefinition importConnectionDatabase(
			DatabaseConnection connection) {

		// create connection definition for this database connection
		ConnectionDefinition connDef = new ConnectionDefinition();
		connDef.setConnection(connection);

		return connDef;
	}

	/**
	 * Import a connection definition into the model, and create
	 * the MIR store connection that represents the connection
	 * internally. If a store connection with the same name already
	 * exists, it is reused. Otherwise, a new object is created and
	 * added to the model. 
	 *
	 * @param connDef     Connection definition
	 * @param schemaName  Qualifier appended to the connection name
	 * @return The MIR store connection representing the connection
	 */
	private MIRStoreConnection importConnection(
			ConnectionDefinition connDef,
			String schemaName) {

		String name = connDef.getName();
		String desc = connDef.getDescription();
		String url = connDef.getDatasource();
		// The store connection name combines connection and qualifier. Connection Sales with
		// qualifier dbo gives Sales/dbo; a null or empty qualifier gives Sales. Lookups use this
		// combined name, so each pair maps to one store connection. Only the first call sets its
		// description, data store, data source URL and store type. connDef must not be null.
		String cname = name;

		// if there is a qualifier, it is part of the store connection name
		if (schemaName != null && !schemaName.isEmpty())
			cname += "/" + schemaName;

		// reuse or create the connection
		MIRStoreConnection conn = model.getStoreConnection(cname);
		if (conn == null) {
			conn = new MIRStoreConnection();
			conn.setName(cname);
			conn.setDescription(desc);
			conn.setConnection(name);

			DatabaseMapping dbMap = connDef.getDatabaseMapping();
			if (dbMap != null)
				MIRDataTypeLib.setDataStore(conn, dbMap);

			if (!isEmpty(url)) {
				MIRUdpLib.setPropertyValue(
					MIRUdpLib.fetchPropertyType(
						model, (short) 216,
						"DataSource", (byte) 0, "BI", "", "SQL_VARCHAR",
						true, ""),
					url, conn);
			}

			conn.setStoreType(connDef.getStoreType());

			model.addStoreConnectionUniqueName(conn);
		}

		return conn;
	}

	/**
	 * Import a business layer and its content. All objects of the
	 * business layer are imported regardless of the business layer
	 * views; the views only reference them.
	 *
	 * @param businessLayer Business layer to import
	 */
	private void importBusinessLayer(BusinessLayer businessLayer) {
		String name = businessLayer.getName();
		String desc = businessLayer.getDescription();
		// Folders are imported before views, because views look folders up in itemMap. They are
		// also imported before parameters, because a parameter's list of values is resolved
		// through businessFeatureByNativeId.
		RootFolder root = businessLayer.getRootFolder();

		// create business layer package
		MIRDesignPackage pack = new MIRDesignPackage();
		pack.setName(name);
		pack.setDescription(desc);
		pack.setNativeType("Business Layer");
		pack.setUserDefined(true);
		model.addDesignPackage(pack);
		importCustomProperties(businessLayer, pack);

		// browse business layer tree recursively
		importBusinessLayerFolder(root, pack, "", false);

		// hierarchies are not imported
		if (bo_hierarchies == true) {
		}

		// browse and import business layer views
		List<BusinessLayerView> views = businessLayer.getBusinessLayerViews();
		if (views != null) {
			for (BusinessLayerView view : views)
				importBusinessLayerView(view, pack);
		}

		// parameters
		List<Parameter> params = businessLayer.getParameters();
		// Business layer parameters share the Parameters package with data foundation parameters.
		if (params != null && params.isEmpty() == false) {
			MIRDesignPackage parpack = getParametersPackage();

			for (Parameter p : params)
				importDataFoundationParameter(p, parpack);
		}
	}

	/**
	 * Import a business layer view. Every business layer view is mapped
	 * to a class diagram which references the dimensions created for
	 * the folders of the view.
	 *
	 * @param view        Business layer view
	 * @param pack        Design package containing the view
	 */
	private void importBusinessLayerView(BusinessLayerView view,
			MIRDesignPackage pack) {

		String name = view.getName();
		String desc = view.getDescription();
		String id = view.getIdentifier();

		// create the view
		MIRClassDiagram diagram = new MIRClassDiagram();
		diagram.setName(name);
		diagram.setDescription(desc);
		diagram.setNativeId(id);
		pack.addDiagram(diagram);

		// add the folders of the view
		List<BlItem> viewObjs = view.getObjects();
		// Only folders that received a dimension are in itemMap, so view folders with no direct
		// business objects are left out of the diagram.
		if (viewObjs != null) {
			for (BlItem viewObj : viewObjs) {
				if (viewObj instanceof Folder) {
					MIRClassifier classif = itemMap.get(viewObj);
					if (classif != null)
						diagram.addModelElement(classif);
				}
			}
		}
	}

	/**
	 * Create a design package in the model that represents
	 * a business layer folder.
	 *
	 * @param folder      Pertaining business layer folder
	 * @param parentPack  Parent package
	 * @return The new package
	 */
	private MIRDesignPackage createPackage(Folder folder, MIRDesignPackage parentPack) {
		// import folder
		String name = folder.getName();
		String desc = folder.getDescription();
		ItemState state = folder.getState();

		final MIRDesignPackage pack = new MIRDesignPackage();
		pack.setName(name);
		pack.setDescription(desc);
		pack.setUserDefined(true);
		pack.setNativeType("Class");

		if (state.equals(ItemState.HIDDEN)) {
			// hidden folders are imported like visible ones
		}
		parentPack.addNamespaceElementUniqueName(pack);
		importCustomProperties(folder, pack);
		return pack;
	}

	/**
	 * Create a dimension that represents a folder that
	 * contains business objects. The root folder is named
	 * after the business layer.
	 *
	 * @param folder      Pertaining business layer folder
	 * @param parentPack  Parent design package
	 * @param forceHidden Whether to force the dimension to be hidden
	 * @return The new dimension
	 */
	private MIRDimension createDimension(Folder folder,
			MIRDesignPackage parentPack, boolean forceHidden) {

		// create dimension for folder
		String name = folder.getName();
		String desc = folder.getDescription();
		String id = folder.getIdentifier();
		ItemState state = folder.getState();

		// check for root folders that must be exported as dimensions
		if (folder instanceof RootFolder) {
			// The root folder dimension takes the business layer name and description instead of
			// the folder's own.
			name = ((RootFolder) folder).getBusinessLayer().getName();
			desc = ((RootFolder) folder).getBusinessLayer().getDescription();
		}

		MIRDimension dim = new MIRDimension();
		dim.setName(name);
		dim.setDescription(desc);
		dim.setUserDefined(true);
		dim.setNativeId(id);
		dim.setNativeType("Class");
		// Hidden when the folder itself is hidden or when an ancestor folder is.
		dim.setHide(state.equals(ItemState.HIDDEN) || forceHidden);

		// add to package and schema
		parentPack.addNamespaceElementUniqueName(dim);
		olapSchema.addImportedNamespaceElementUniqueName(dim);
		importCustomProperties(folder, dim);

		return dim;
	}

	/**
	 * Check if a folder directly contains business objects.
	 *
	 * @param folder Folder
	 * @return <code>true</code> if the folder contains business objects.
	 */
	private boolean containsBusinessObjects(Folder folder) {
		// Only direct children count; objects in sub-folders get their own dimension.
		List<BlItem> children = folder.getChildren();
		if (children != null) {
			for (BlItem child : children) {
				if (child instanceof BusinessObject)
					return true;
			}
		}

		return false;
	}

	/**
	 * Check if a folder contains subfolders
	 *
	 * @param folder Folder
	 * @return <code>true</code> if the folder contains subfolders.
	 */
	private boolean containsSubFolders(Folder folder) {
		List<BlItem> children = folder.getChildren();
		if (children != null) {
			for (BlItem child : children) {
				if (child instanceof Folder)
					return true;
			}
		}

		return false;
	}

	/**
	 * Check if a folder contains filters
	 *
	 * @param folder Folder
	 * @return <code>true</code> if the folder contains filters.
	 */
	private boolean containsFilters(Folder folder) {
		List<BlItem> children = folder.getChildren();
		if (children != null) {
			for (BlItem child : children) {
				if (child instanceof NativeRelationalFilter)
					return true;

				if (child instanceof BusinessFilter)
					return true;
			}
		}

		return false;
	}

	/**
	 * Import a business layer folder. A design package is created only
	 * for non-root folders that contain sub-folders or filters; a
	 * dimension is created for folders that contain business objects.
	 *
	 * @param folder                Business layer folder
	 * @param parentPack            Current design package
	 * @param path                  Path of the parent folder
	 * @param forceHiddenDimension  Whether the content must be hidden
	 */
	private void importBusinessLayerFolder(
			Folder folder, MIRDesignPackage parentPack, String path,
			boolean forceHiddenDimension) {

		// A package is created only for a non-root folder that holds sub-folders or filters;
		// otherwise its content goes into the parent package. A dimension is created only when the
		// folder directly holds business objects, so dim is null only when no child business
		// object needs it.
		MIRDesignPackage pack = null;
		MIRDimension dim = null;
		boolean hidden = folder.getState().equals(ItemState.HIDDEN);

		// create a new design package in the model only if there is a sub-folder
		// or a filter
		if (folder instanceof RootFolder) {
			// in the case of the root folder, no package needs to be created.
			pack = parentPack;
		} else if (containsSubFolders(folder) || containsFilters(folder)) {
			pack = createPackage(folder, parentPack);
		} else
			pack = parentPack;

		// create dimension for folder if and only if it contains
		// any dimension, measure or detail
		if (containsBusinessObjects(folder)) {
			dim = createDimension(folder, pack, forceHiddenDimension);
			itemMap.put(folder, dim);
		}

		// create the path
		String fullPath = "";
		// Each folder adds its name and a trailing backslash, and the root adds nothing. Object
		// Country in folder Region inside folder Sales gets the qualified name
		// Sales\Region\Country.
		if (folder instanceof RootFolder)
			fullPath = "";
		else if (path.isEmpty())
			fullPath = folder.getName() + "\\";
		else
			fullPath = path + folder.getName() + "\\";

		// iterate over all children
		List<BlItem> children = folder.getChildren();
		if (children != null) {
			for (BlItem item : children) {
				// Children are hidden when this folder or any ancestor is hidden.
				importBusinessLayerItem(item, folder, pack, dim, fullPath,
					hidden || forceHiddenDimension);
			}
		}
	}

	/**
	 * Import the custom properties of a business layer object into
	 * an MIR element of the model. The result is stored as user-defined
	 * properties.
	 *
	 * @param customizable Business object
	 * @param element      MIR Element
	 */
	private void importCustomProperties(Customizable customizable,
			MIRElement element) {

		for (CustomProperty prop : customizable.getCustomProperties()) {
			String key = prop.getKey();
			String valueString = prop.getValue();

			// Each key becomes a USER property type for the element's type, and its value is
			// stored as text.
			MIRUdpLib.setPropertyValue(
				MIRUdpLib.fetchPropertyType(
					model, element.getElementType(), key, (byte) 0, "USER",
					"", "SQL_VARCHAR", true, ""),
				valueString, element);
		}
	}

	/**
	 * Import a business object into a model. 
	 *
	 * @param object       Business object
	 * @param dim          Current dimension
	 * @param feature      Parent feature, may be null
	 * @param path         Path of the current item
	 * @param forceHidden  Whether the object should be forced hidden (e.g. inside a hidden folder)
	 * @return The imported feature
	 */
	private MIRStructuralFeature importBusinessLayerObject(
			BusinessObject object,
			MIRDimension dim,
			MIRStructuralFeature feature,
			String path,
			boolean forceHidden) {

		// import object
		String name = object.getName();
		String desc = object.getDescription();
		String identifier = object.getIdentifier();
		ItemState state = object.getState();

		// check for specificities of the object
		Binding binding = object.getBinding();
		String whereClause = "";
		String selectClause = "";
		
		if (binding instanceof RelationalBinding) {
			// get the select and where clauses
			RelationalBinding relBinding = (RelationalBinding) binding;
			selectClause = relBinding.getSelect();
			whereClause = relBinding.getWhere();
		}

		// create datatype for object
		DataType dt = object.getDataType();
		MIRType rtype;
		// Objects without a data type get the undefined base type. Measures are typed number
		// below, whatever their declared type.
		if (dt == null)
			rtype = getBaseType("undefined");
		else
			rtype = importBusinessLayerDatatype(dt);

		// default use of class
		MIRFeature objectFeature = null;
		if (object instanceof Dimension || object instanceof Attribute) {
			MIRDimensionAttribute att = new MIRDimensionAttribute();

			// Dimensions are indexed in dimensionMap. A detail is attached to the dimension
			// attribute passed in as its parent, which importBusinessLayerItem supplies for
			// objects nested in a container.
			if (object instanceof Dimension) {
				att.setNativeType("Dimension");
				dimensionMap.put((Dimension) object, att);
			}
			else {
				att.setNativeType("Detail");

				if (feature != null && feature instanceof MIRDimensionAttribute)
					((MIRDimensionAttribute) feature).addDescriptiveDimensionAttribute(att);
			}

			att.setOptional(true);
			att.setHide(state.equals(ItemState.HIDDEN) || forceHidden);
			objectFeature = att;
		} else if (object instanceof Measure) {
			byte agfunc = convertAggregationFunction((Measure) object);

			MIRMeasure msr = new MIRMeasure();
			msr.setOptional(true);
			msr.setNativeType("Measure");
			msr.setHide(state.equals(ItemState.HIDDEN) || forceHidden);
			msr.setDefaultAggregation(agfunc);

			objectFeature = msr;
			rtype = getBaseType("number");
		}

		// Business object kinds other than dimension, detail and measure produce no feature and
		// return null, so their nested objects get no parent.
		if (objectFeature != null) {
			objectFeature.setName(name);
			objectFeature.setDescription(desc);
			objectFeature.setNativeId(identifier);
			businessFeatureByNativeId.put(identifier, objectFeature);

			// add feature to dimension
			dim.addFeatureUniqueName(objectFeature);
			// The position is the feature count after adding, which gives 1-based insertion order:
			// the third object in a dimension gets 3.
			objectFeature.setPosition((short)dim.getFeatureCount());
			objectFeature.addType(rtype);
			// A duplicate qualified name replaces the earlier entry.
			objectsByQualifiedName.put(path + name, objectFeature);

			MIRFeatureMap featureMap =
				MIRBridgeLib.getDestinationOfFeatureMap(objectFeature, true);
			// The select clause is empty for non-relational bindings; it is parsed later in
			// importUniverse.
			featureMap.setOperation(selectClause);

			// The where clause is kept as a WhereClause property on the mapping only when it is
			// non-empty.
			if (!whereClause.isEmpty()) {
				// add the user-defined property WhereClause
				MIRPropertyType pt = MIRUdpLib
					.fetchPropertyType(model, (short) 78,
					"WhereClause", (byte) 0, "BI", "", "SQL_VARCHAR", true);

				MIRUdpLib.setPropertyValue(pt, whereClause, featureMap);
			}

			// import custom properties
			importCustomProperties(object, objectFeature);
		}

		return (MIRStructuralFeature) objectFeature;
	}

	// Projection functions mapped to MIR aggregation codes
	private static final Map<ProjectionFunction, Byte> functions =
		new HashMap<ProjectionFunction, Byte>();

	private static final String PARAMETERS_PACKAGE_NAME = "Parameters";

	static {
		// DELEGATED, FIRST, LAST and NONE all map to the same code 7.
		functions.put(ProjectionFunction.AVERAGE,
			(byte) 1);

		functions.put(ProjectionFunction.COUNT,
				(byte) 2);

		functions.put(ProjectionFunction.DELEGATED,
				(byte) 7);

		functions.put(ProjectionFunction.FIRST,
				(byte) 7);

		functions.put(ProjectionFunction.LAST,
				(byte) 7);

		functions.put(ProjectionFunction.MAX,
				(byte) 4);

		functions.put(ProjectionFunction.MIN,
				(byte) 3);

		functions.put(ProjectionFunction.NONE,
				(byte) 7);

		functions.put(ProjectionFunction.SUM,
				(byte) 0);
	}

	/**
	 * Convert aggregation function from Business Objects to MIR.
	 *
	 * @param measure Measure
	 * @return The aggregation function
	 */
	private byte convertAggregationFunction(Measure measure) {
		ProjectionFunction prjf = measure.getProjectionFunction();
		// Every projection function the SDK returns needs an entry in functions; a missing one
		// makes the unboxing throw NullPointerException.
		return functions.get(prjf).byteValue();
	}

	/**
	 * Get the feature that represents a business layer object by its
	 * native identifier.
	 *
	 * @param identifier Native identifier
	 * @return The feature pertaining to a BO object
	 */
	public MIRFeature getBusinessFeatureByNativeId(String identifier) {
		return businessFeatureByNativeId.get(identifier);
	}

	/**
	 * Get an object by name.
	 */
	public MIRFeature getFeatureByQualifiedName(String qualifiedName) {
		return objectsByQualifiedName.get(qualifiedName);
	}

	/**
	 * Import an item in the business layer, which might be a business
	 * object, a filter or a sub-folder. It also manages the containment
	 * of attributes and details inside business objects.
	 *
	 * @param item         Object to import
	 * @param folder       Current folder
	 * @param parentPack	Model package corresponding to the current folder
	 * @param dim          Current dimension (other objects might be contained)
	 * @param path         Full path of the current folder
	 * @param forceHidden  Whether the object should be forced hidden
	 */
	private void importBusinessLayerItem(BlItem item, Folder folder,
			MIRDesignPackage parentPack, MIRDimension dim, String path,
			boolean forceHidden) {

		if (item instanceof Folder) {
			importBusinessLayerFolder((Folder) item, parentPack, path, forceHidden);
		} else if (item instanceof BusinessObject) {
			// create dimension attribute
			MIRStructuralFeature curfeature = importBusinessLayerObject(
				(BusinessObject) item, dim, null, path, forceHidden);

			// if the item is a container, then import the child objects
			// into the same dimension
			if (item instanceof BlContainer) {
				// Only the container's direct business-object children are imported, into the same
				// dimension and with the container's feature as parent; deeper nesting is not
				// followed.
				List<BlItem> children = ((BlContainer) item).getChildren();
				if (children != null) {
					for (BlItem child : children) {
						if (child instanceof BusinessObject) {
							importBusinessLayerObject(
								(BusinessObject) child, dim, curfeature,
								path, forceHidden);
						}
					}
				}
			}
		} else if (item instanceof NativeRelationalFilter) {
			importBusinessLayerFilter((NativeRelationalFilter) item,
				folder, parentPack, path, forceHidden);
		} else if (item instanceof BusinessFilter) {
			importBusinessLayerFilter((BusinessFilter) item,
				folder, parentPack, path, forceHidden);
		}
	}

	/**
	 * Import a native filter (on the SQL level) from a business layer.
	 * The filter is imported in the package of its folder, with a
	 * condition whose mapping holds the where clause.
	 *
	 * @param filter			A native filter (on the SQL level)
	 * @param folder       The folder containing the filter
	 * @param parentPack   Package corresponding to the folder
	 * @param path         Path of the current folder
	 * @param forceHidden  Whether the filter should be forced hidden
	 */
	private void importBusinessLayerFilter(NativeRelationalFilter filter,
			Folder folder, MIRDesignPackage parentPack, String path,
			boolean forceHidden) {

		String name = filter.getName();
		String desc = filter.getDescription();
		String id = filter.getIdentifier();
		boolean mandatory = filter.isMandatory();
		RelationalBinding binding = filter.getBinding();
		ItemState state = filter.getState();
		
		MIRFilter filterObject = new MIRFilter();
		filterObject.setName(name);
		// The physical name uses only the direct folder name, not the full path: filter Active in
		// folder Sales gives Sales\Active.
		filterObject.setPhysicalName(folder.getName() + "\\" + name);
		filterObject.setDescription(desc);
		filterObject.setNativeId(id);
		filterObject.setHide(state.equals(ItemState.HIDDEN) || forceHidden);

		parentPack.addNamespaceElementUniqueName(filterObject);
		olapSchema.addImportedNamespaceElementUniqueName(filterObject);
		importCustomProperties(filter, filterObject);

		MIRCondition cond = new MIRCondition();
		cond.setName(name);
		cond.setOptional(!mandatory);
		filterObject.addFeature(cond);

		businessFeatureByNativeId.put(id, cond);
		objectsByQualifiedName.put(path + name, cond);

		// create the corresponding feature mapper
		String filterExpr = binding.getWhere();
		MIRBridgeLib.getDestinationOfFeatureMap(cond, true).setOperation(filterExpr);
		// Native filters are collected so their where clause is parsed after the data foundation
		// is imported. Business filters below get no mapping and are not parsed.
		sqlFilters.add(cond);
	}

	/**
	 * Import a business filter from a business layer. The filter is
	 * imported in the package of its folder, with a condition named
	 * the same as the filter.
	 *
	 * @param filter       Filter
	 * @param folder       The folder containing the filter
	 * @param parentPack   Package corresponding to the folder
	 * @param path			 Path of the current folder
	 * @param forceHidden  Whether the filter should be forced hidden
	 */
	private void importBusinessLayerFilter(BusinessFilter filter,
			Folder folder, MIRDesignPackage parentPack, String path,
			boolean forceHidden) {

		String name = filter.getName();
		String desc = filter.getDescription();
		String id = filter.getIdentifier();
		boolean mandatory = filter.isMandatory();
		ItemState state = filter.getState();

		MIRFilter filterObject = new MIRFilter();
		filterObject.setName(name);
		filterObject.setPhysicalName(folder.getName() + "\\" + name);
		filterObject.setDescription(desc);
		filterObject.setNativeId(id);
		filterObject.setHide(state.equals(ItemState.HIDDEN) || forceHidden);

		parentPack.addNamespaceElementUniqueName(filterObject);
		olapSchema.addImportedNamespaceElementUniqueName(filterObject);
		importCustomProperties(filter, filterObject);

		MIRCondition cond = new MIRCondition();
		cond.setName(name);
		cond.setOptional(!mandatory);
		filterObject.addFeature(cond);

		businessFeatureByNativeId.put(id, cond);
		objectsByQualifiedName.put(path + name, cond);
	}

	/**
	 * Import a data foundation and the most relevant information.
	 *
	 * @param dataFoundation Data Foundation
	 */
	private void importDataFoundation(DataFoundation dataFoundation) {
		// create data foundation model package
		String desc = dataFoundation.getDescription();

		schemaPackage = new MIRDesignPackage();
		schemaPackage.setName("Schema");
		schemaPackage.setDescription(desc);
		schemaPackage.setUserDefined(false);
		schemaPackage.setNativeType("Data Foundation");
		model.addDesignPackageUniqueName(schemaPackage);
		importCustomProperties(dataFoundation, schemaPackage);

		// browse data foundation and import all tables
		List<Table> tables = dataFoundation.getTables();
		if (tables != null) {
			// All tables are imported before alias tables are linked, so an alias resolves its
			// aliased table whatever their order in the list.
			for (Table table : tables)
				importDataFoundationTable(table);

			// update alias tables now that we have the aliased objects
			for (Table table : tables) {
				if (table instanceof AliasTable) {
					AliasTable aliasTable = (AliasTable) table;
					Table aliased = aliasTable.getAliasedTable();
					MIRAliasClassifier aliasClassifier = (MIRAliasClassifier) tablesMap.get(aliasTable);
					MIRClassifier aliasedClassifier = tablesMap.get(aliased);
					if (aliasClassifier != null && aliasedClassifier != null) {
						MIRBridgeLib.addSourceClassifier(
								MIRBridgeLib.getDestinationOfClassifierMap(aliasClassifier, true), aliasedClassifier);

						// add aliased features to alias features
						for (Iterator<? extends MIRFeature> ft = aliasClassifier.getFeatureIterator(); ft.hasNext(); ) {
							// Alias features are matched to the aliased table's features by name,
							// and an alias feature without a same-named feature gets no source.
							// The cast holds because importDataFoundationColumn adds only
							// MIRAliasFeature objects to an alias classifier.
							MIRAliasFeature aliasFeature = (MIRAliasFeature) ft.next();
							MIRFeature aliasedFeature = aliasedClassifier.getFeature(aliasFeature.getName());
							if (aliasedFeature != null)
								MIRBridgeLib.addSourceFeature(
										MIRBridgeLib.getDestinationOfFeatureMap(aliasFeature, true), aliasedFeature);
						}
					}
				}
			}
		}

		// import all joins between tables
		if (bo_joins == true) {
			// Joins and contexts are imported only when the join option is set. Joins come first
			// because contexts look them up in joinMap.
			List<Join> joins = dataFoundation.getJoins();
			if (joins != null) {
				for (Join join : joins)
					importDataFoundationJoin(join);
			}

			// import all contexts
			List<Context> contexts = dataFoundation.getContexts();
			if (contexts != null && contexts.isEmpty() == false) {
				final MIRDesignPackage contextsPack = new MIRDesignPackage();
				contextsPack.setName("Contexts");
				contextsPack.setUserDefined(false);
				model.addDesignPackage(contextsPack);

				for (Context context : contexts)
					importDataFoundationContext(context, contextsPack);
			}
		}

		// Parameters are imported whatever the join option.
		List<Parameter> params = dataFoundation.getParameters();
		if (params != null && params.isEmpty() == false) {
			MIRDesignPackage parpack = getParametersPackage();

			for (Parameter p : params)
				importDataFoundationParameter(p, parpack);
		}
	}

	/**
	 * Get the parameters package (create it if it does not exist).
	 *
	 * @return The parameters package
	 */
	private MIRDesignPackage getParametersPackage() {
		// Looked up by name, so business layer and data foundation parameters end up in one
		// package.
		MIRDesignPackage parpack = model.getDesignPackage(PARAMETERS_PACKAGE_NAME);
		if (parpack == null) {
			parpack = new MIRDesignPackage();
			parpack.setName(PARAMETERS_PACKAGE_NAME);
			parpack.setUserDefined(false);
			model.addDesignPackage(parpack);
		}

		return parpack;
	}

	/**
	 * Get the parameter object by name.
	 */
	public MIRPromptAnswer getParameter(String name) {
		return parametersByName.get(name);
	}

	/**
	 * Import a data foundation parameter into the model.
	 */
	private void importDataFoundationParameter(Parameter param,
	MIRDesignPackage pack) {
		String name = param.getName();
		String description = param.getDescription();
		String identifier = param.getIdentifier();
		String promptText = param.getPromptText();
		boolean multiple = param.isMultipleValuesAllowed();
		Object parentObject = param.getAssociatedLov();
		MIRFeature parentFeature = null;

		// A static list of values gives the answer no source feature. A business object list is
		// resolved through the business layer features imported earlier.
		if (parentObject instanceof StaticLovColumn) {
			// static lists of values are not imported
		} else if (parentObject instanceof BusinessObject) {
			String nativeId = ((BusinessObject) parentObject).getIdentifier();
			parentFeature = businessFeatureByNativeId.get(nativeId);
		}

		final MIRPrompt prompt = new MIRPrompt();
		prompt.setName(name);
		prompt.setDescription(description);
		prompt.setNativeId(identifier);
		prompt.setQuestion(promptText);
		prompt.setMultipleSelection(multiple);
		importCustomProperties(param, prompt);
		pack.addNamespaceElementUniqueName(prompt);
		
		MIRPromptAnswer ans = new MIRPromptAnswer();
		ans.setName(name);
		prompt.addFeature(ans);
		// A later parameter with the same name replaces the earlier entry; data foundation
		// parameters are imported after business layer ones.
		parametersByName.put(name, ans);

		// add parent lov
		MIRBridgeLib.addSourceFeature(
				MIRBridgeLib.getDestinationOfFeatureMap(
					ans, true), parentFeature);

		MIRType rtype = null;
		LovParameterDataType pdt = param.getDataType();
		// Date, numeric and string parameters map to datetime, number and text; any other type
		// maps to undefined.
		if (pdt.equals(LovParameterDataType.DATE))
			rtype = getBaseType("datetime");
		else if (pdt.equals(LovParameterDataType.NUMERIC))
			rtype = getBaseType("number");
		else if (pdt.equals(LovParameterDataType.STRING))
			rtype = getBaseType("text");
		else
			rtype = getBaseType("undefined");

		ans.addType(rtype);

		// import initial value (the result will be a string)
		Answer dfans = param.getDefaultAnswer();
		if (dfans instanceof IntervalAnswer) {
			// get the two values
			TypedValue first = ((IntervalAnswer) dfans).getLowValue();
			TypedValue second = ((IntervalAnswer) dfans).getHighValue();
			String vfirst = importDataFoundationPromptValue(first);
			String vsecond = importDataFoundationPromptValue(second);

			StringBuffer value = new StringBuffer();
			// Interval defaults become [low, high], for example [1.0, 10.0].
			value.append("[").append(vfirst).append(", ").append(vsecond)
			.append("]");
			ans.setInitialValue(value.toString());
		} else if (dfans instanceof MultipleValueAnswer) {
			// serialize the answer list into a string
			ans.setInitialValue(importDataFoundationPromptValues(
				((MultipleValueAnswer) dfans).getValues()));

		} else if (dfans instanceof SingleValueAnswer) {
			// serialize the single answer into a string
			ans.setInitialValue(importDataFoundationPromptValue(
				((SingleValueAnswer) dfans).getValue()));
		}
	}

	/**
	 * Get a semicolon-separated list of values.
	 */
	private <T extends TypedValue> String importDataFoundationPromptValues(
			List<T> values) {

		StringBuffer value = new StringBuffer();
		// Values are joined with a semicolon and a space, as in 1.0; 2.5. A null or empty list
		// gives an empty string.
		if (values != null && values.isEmpty() == false){
			for (int i = 0; i < values.size(); i++) {
				value.append(importDataFoundationPromptValue(values.get(i)));
				if (i < values.size() - 1)
					value.append("; ");
			}
		}

		return value.toString();
	}

	/**
	 * Serialize a prompt value into a string.
	 */
	private String importDataFoundationPromptValue(TypedValue value) {
		String result = "";

		// Dates are formatted by DateUtil.formatLocaleDate. Numbers go through Double.toString, so
		// 5 gives 5.0. Hierarchical values are flattened into the same semicolon list, and any
		// other value kind gives an empty string.
		if (value instanceof FlatValue) {
			if (value instanceof DateValue) {
				long millis = ((DateValue) value).getValue().getTime();
				result = DateUtil.formatLocaleDate(millis);
			}
			else if (value instanceof NumericValue) {
				double numValue = ((NumericValue) value).getValue();
				result = Double.valueOf(numValue).toString();
			}
			else if (value instanceof StringValue)
				result = ((StringValue) value).getValue();
		} else if (value instanceof HierarchicalValue) {
			// get a list of the flat values
			result = importDataFoundationPromptValues(
					((HierarchicalValue) value).getFlatValues());
		}

		return result;
	}

	/**
	 * Import a data foundation context into the model.
	 */
	private void importDataFoundationContext(Context context, MIRDesignPackage mpack) {
		String name = context.getName();
		String desc = context.getDescription();
		String id = context.getIdentifier();
		List<Join> injoins = context.getIncludedJoins();

		// A context whose included-join list is null creates no join group.
		if (injoins != null) {
			final MIRJoinGroup group = new MIRJoinGroup();
			group.setName(name);
			group.setDescription(desc);
			group.setNativeId(id);
			mpack.addNamespaceElementUniqueName(group);
			
			// import the joins into the context
			for (Join incl : injoins) {
				MIRJoin modj = null;

				if (incl instanceof SQLJoin) {
					// find explicit expression of join
					String expr = ((SQLJoin) incl).getExpression();
					// SQL joins are matched by their expression text. Joins skipped at import, and
					// joins of other kinds, are ignored, and each join is added to a group only
					// once.
					modj = joinMap.get(expr);
				}

				// SQL and non-SQL joins may cause a null join
				if (modj != null && group.containsJoin(modj) == false)
					group.addJoin(modj);
			}
		}
	}

	/**
	 * Import a data foundation join into the data foundation.
	 *
	 * @param join Data foundation join
	 */
	private void importDataFoundationJoin(Join join) {
		if (join instanceof SQLJoin) {
			SQLJoin sqljoin = (SQLJoin) join;
			Cardinality cardinality = sqljoin.getCardinality();
			// The expression text is the key under which the join is registered in joinMap. Joins
			// with identical text share one entry, so only the last of them is parsed in
			// importUniverse and found by contexts.
			String expression = sqljoin.getExpression();
			Table left = sqljoin.getLeftTable();
			Table right = sqljoin.getRightTable();
			OuterType outer = sqljoin.getOuterType();
			boolean shortcut = sqljoin.isShortcut();

			// Joins touching a table that was not imported, such as an alias without an aliased
			// table, are skipped.
			MIRClassifier mirLeft = tablesMap.get(left);
			MIRClassifier mirRight = tablesMap.get(right);

			// skip joins whose tables were not imported
			if (mirLeft == null || mirRight == null)
				return;

			MIRJoin modjoin = new MIRJoin();
			modjoin.setNativeId("");
			schemaPackage.addNamespaceElementUniqueName(modjoin);

			MIRJoinRole modleft = new MIRJoinRole();
			MIRJoinRole modright = new MIRJoinRole();
			modjoin.addJoinRole(modleft);
			modjoin.addJoinRole(modright);

			modleft.setLeft(true);
			modright.setLeft(false);
			modleft.addClassifier(mirLeft);
			modright.addClassifier(mirRight);

			// add the expression as a condition on the join itself
			MIRCondition cond = new MIRCondition();
			cond.setName("Condition");
			modjoin.addFeature(cond);

			MIRClassifierMap classMap = MIRBridgeLib.getDestinationOfClassifierMap(modjoin, true);
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(cond, true);

			// source relation
			MIRBridgeLib.addSourceClassifier(classMap, mirLeft);
			MIRBridgeLib.addSourceClassifier(classMap, mirRight);
			featureMap.setOperation(expression);

			// record whether the join is a shortcut
			MIRPropertyType shortcutType = MIRUdpLib.fetchPropertyType(
					model, (short) 92, "IsShortcut",
					(byte) 0, "BI", "", "SQL_BOOLEAN", true);

			if (shortcut)
				MIRUdpLib.setPropertyValue(shortcutType, "Yes", modjoin);
			else
				MIRUdpLib.setPropertyValue(shortcutType, "No", modjoin);

			int leftLower = 1;
			int leftUpper = MIRBridgeLib.CARD_N;
			int rightLower = 1;
			int rightUpper = MIRBridgeLib.CARD_N;

			// convert the outer type and cardinality to a join type and relationship pair
			int joinType = 0;
			

			// The outer type sets the join type and the lower bounds. Full outer gives both roles
			// a lower bound of 0, left outer only the left role, right outer only the right role;
			// an inner join keeps both at 1.
			if (outer.equals(OuterType.OUTER_FULL)) {
				joinType = 1;
				leftLower = 0;
				rightLower = 0;
			} else if (outer.equals(OuterType.OUTER_LEFT)) {
				joinType = 2;
				leftLower = 0;
				rightLower = 1;
			} else if (outer.equals(OuterType.OUTER_RIGHT)) {
				joinType = 3;
				leftLower = 1;
				rightLower = 0;
			} else if (outer.equals(OuterType.OUTER_NONE)) {
				joinType = 0;
				leftLower = 1;
				rightLower = 1;	
			}

			// set join type
			modjoin.setType((byte) joinType);

			// convert the cardinality to the upper bounds of the roles
			if (cardinality.equals(Cardinality.C1_1)) {
				// The cardinality sets the upper bounds, and unknown counts as many-to-many.
				// Example: a left outer 1-N join gives the left role 0..1 and the right role 1..N.
				leftUpper = 1;
				rightUpper = 1;
			} else if (cardinality.equals(Cardinality.C1_N)) {
				leftUpper = 1;
				rightUpper = MIRBridgeLib.CARD_N;
			} else if (cardinality.equals(Cardinality.CN_1)) {
				leftUpper = MIRBridgeLib.CARD_N;
				rightUpper = 1;
			} else if (cardinality.equals(Cardinality.CN_N)) {
				leftUpper = MIRBridgeLib.CARD_N;
				rightUpper = MIRBridgeLib.CARD_N;
			} else if (cardinality.equals(Cardinality.CUNKNOWN)) {
				leftUpper = MIRBridgeLib.CARD_N;
				rightUpper = MIRBridgeLib.CARD_N;
			}

			modleft.setMultiplicity(
					MIRBridgeLib.buildMultiplicity(leftLower, leftUpper));

			modright.setMultiplicity(
					MIRBridgeLib.buildMultiplicity(rightLower, rightUpper));

			// register the join by expression in order to be reused in contexts
			joinMap.put(expression, modjoin);
		}
	}

	/** 
	  * Check if a table contains at least one Calculated Column.
	  * 
	 * @param table Data foundation table
	 * @return <code>true</code> if the table contains at least one calculated column
	 */
	private boolean containsCalculatedColumns(Table table) {
		// Alias tables are always imported as MIRAliasClassifier objects.
		if (table instanceof AliasTable)
			return false;
		
		List<Column> columns = table.getColumns();
		if (columns != null) {
			for (Column col : columns) {
				if (col instanceof CalculatedColumn)
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Find a classifier by its physical name in an iterator.
	 * 
	 * @param itobj Iterator of namespace elements
	 * @param name  Classifier name to resolve
	 * @return The resolved classifier object, or null if it was not found
	 */
	private MIRClassifier findClassifierByName(
			Iterator<? extends MIRNamespaceElement> itobj,
			String name) {
		
		// Returns the first classifier whose physical name matches exactly, case included; the
		// iterator is consumed.
		while (itobj.hasNext()) {
			MIRNamespaceElement element = itobj.next();

			if (element instanceof MIRClassifier && name.equals(
					MIRBridgeLib.getPhysicalName(element))) {
				return (MIRClassifier) element;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the MIR classifier referenced by a table in a connection.
	 * 
	 * @param join           Join in whose context the table is referenced, may be null
	 * @param sourceName     Name of the source, if the referenced connection is a
	 *                       Data Federator connection
	 * @param connectionName Name of the connection
	 * @param schemaName     Name of the schema that owns the table
	 * @param tableName      Name of the table
	 * @return The corresponding classifier, or null if not found
	 */
	public MIRClassifier findTable(
			MIRJoin join,
			String sourceName,
			String connectionName,
			String schemaName,
			String tableName) {

		// Lookup order: the join's own tables, then the table registry by connection, schema and
		// table, then a Data Federator owner built from connection and schema under the source,
		// then derived and alias tables by name, and last the schema package of the connection.
		MIRClassifier result = null;
		
		// Look in the set of tables of the join, which might
		// reference the table explicitly.
		if (join != null) {
			for (MIRJoinRole role : join.getJoinRoles()) {
				MIRClassifier roleClassifier = role.getClassifier();
				String className = MIRBridgeLib.getPhysicalName(roleClassifier);
				String namespaceName = "";
				if (roleClassifier.getDataPackage() != null)
					namespaceName = MIRBridgeLib.getPhysicalName(
							roleClassifier.getDataPackage());

				// Table names match ignoring case; an empty schema matches on the table name
				// alone.
				if (schemaName.isEmpty()) {
					// match the table name only
					if (tableName.equalsIgnoreCase(className)) {
						result = roleClassifier;
						break;
					}
				}
				else {
					// match table name and containing schema
					if (tableName.equalsIgnoreCase(className) &&
							schemaName.equalsIgnoreCase(namespaceName)) {
	
						result = roleClassifier;
						break;
					}
				}
			}
		}

		// find data store from source name
		ConnectionDefinition connDef = null;
		String schName = schemaName;
		String qName = connectionName;
		if (sourceName != null && !sourceName.isEmpty()) {
			connDef = connectionManager.get(sourceName);
		} else {
			connDef = connectionManager.getDefault();
		}

		// resolve table from the registry, unless the join gave it
		if (connectionName == null || connectionName.isEmpty()) {
			if (result == null)
				result = tableRegistry.get(connectionName, schemaName, tableName);
		} else {
			// For a Data Federator connection, the registry key uses the resolved connection name,
			// and the owner is split into database and schema for the final lookup.
			if (DataFederatorUtil.isDataFederatorConnection(connectionName)) {
				// Data Federator connection: get the actual connection name
				String dfqName = DataFederatorUtil.getDataFederatorConnectionName(connectionName);
				connDef = connectionManager.get(dfqName);
				if (result == null)
					result = tableRegistry.get(dfqName, schemaName, tableName);

				// split the owner into database and schema
				DataFederatorUtil.DataFederatorOwner owner =
						DataFederatorUtil.parseDataFederatorOwner(schemaName);

				qName = owner.getDatabase();
				schName = owner.getSchema();
			} else if (result == null) {
				result = tableRegistry.get(connectionName, schemaName, tableName);
			}
		}

		// find the table also under the source with a combined
		// connection and schema owner
		if (result == null && sourceName != null && connectionName != null &&
				!connectionName.isEmpty() && schemaName != null && !schemaName.isEmpty()) {
			String dfqName = DataFederatorUtil.buildDataFederatorOwner(connectionName, schemaName);
			result = tableRegistry.get(sourceName, dfqName, tableName);
		}

		// derived or alias table, registered with an empty connection reference
		if (result == null) {
			// Derived and alias tables are registered without connection or schema, so they are
			// searched only when both are empty.
			if (connectionName.isEmpty() && schemaName.isEmpty()) {
				result = findClassifierByName(derivedTables.iterator(), tableName);

				if (result == null)
					result = findClassifierByName(aliasTables.iterator(), tableName);
			}
		}

		// otherwise look in the schema of the connection
		if (result == null) {
			// This fallback creates the store connection and the schema package when they do not
			// exist yet, so a lookup that finds nothing still leaves them in the model. connDef
			// must not be null here.
			MIRStoreConnection conn = importConnection(connDef, qName);
			MIRConnectionPackage connPack = getSchema(schName, conn);
			
			// delegate the search
			result = findClassifierByName(connPack.getAllNamespaceElementIterator(), tableName);
		}

		return result;
	}

	/**
	 * Find an operation in a connection. For every connection and operation
	 * name, just one stored procedure is created, with a result data set
	 * and a parameters data set. If an operation already exists, then it
	 * is returned immediately.
	 *
	 * @param sourceName     Name of the source (if multisource)
	 * @param connectionName Short name of the connection
	 * @param schemaName     Name of the schema that owns the operation
	 * @param procedureName  Name of the stored procedure
	 * @return The corresponding store procedure
	 */
	public MIROperation findOperation(
			String sourceName,
			String connectionName,
			String schemaName,
			String procedureName) {

		MIRStoredProcedure result = null;

		// find data store from connection name
		ConnectionDefinition connDef = null;
		// In multi-source mode a procedure without a source name cannot be placed, and null is
		// returned.
		if (connectionManager.isMultisource()) {
			if (sourceName == null || sourceName.isEmpty())
				return null;

			connDef = connectionManager.get(sourceName);
		} else {
			connDef = connectionManager.getDefault();
		}

		// find the schema of the connection
		MIRConnectionPackage conn = getSchema(schemaName, importConnection(connDef, connectionName));

		// find procedure in namespace of connection or create it
		MIRNamespaceElement elem = conn.getNamespaceElement(procedureName);
		// One procedure exists per connection package and name; later calls return the same object
		// with its data sets.
		if (elem != null && elem instanceof MIRStoredProcedure)
			result = (MIRStoredProcedure) elem;
		else {
			result = new MIRStoredProcedure();
			result.setName(procedureName);
			result.setPhysicalName(procedureName);
			conn.addNamespaceElement(result);

			// create result data set
			MIRDataSet dataSet = new MIRDataSet();
			dataSet.setName(procedureName);
			dataSet.setNativeType("Result Data Set");
			result.addResultDataSet(dataSet);

			// add a place-holder for the return value
			MIRFeature column = new MIRDataAttribute();
			column.setPosition((short) 1);
			column.setName("ReturnValue");
			column.setLineageOption(512);
			column.setLineageOption(1);
			column.addType(getBaseType("undefined"));
			dataSet.addFeature(column);

			// add parameters dataset
			MIRDataSet params = new MIRDataSet();
			// Named after the procedure: GetSales gives GetSales_params.
			params.setName(procedureName + "_params");
			result.addParametersDataSet(params);
		}

		return result;
	}

	/**
	 * Get a data parameter by position from a data set. If the data set
	 * does not contain enough features to reference the parameter at the
	 * specified position, then it is automatically created. The data
	 * attribute is created with a generic "undefined" base type.
	 */
	public MIRDataAttribute getArgumentByPosition(MIRDataSet dataSet, int pos) {
		MIRDataAttribute arg = null;

		// the data attribute is either found in the data set or created and added
		List<? extends MIRFeature> features = dataSet.getFeatureByPosition();
		// pos is 1-based, and the feature list is taken as ordered by position with every entry a
		// MIRDataAttribute. A position past the end creates one attribute at that position without
		// filling any gap: with two arguments, pos 5 creates only Argument5.
		if (pos - 1 < features.size())
			arg = (MIRDataAttribute) features.get(pos - 1);
		else {
			// create data parameter
			arg = new MIRDataAttribute();

			// set parameter data
			arg.setName("Argument" + pos);
			arg.setPosition((short) pos);
			arg.setLineageOption(512);
			arg.addType(getBaseType("undefined"));
			dataSet.addFeature(arg);
		}

		return arg;
	}

	/**
	 * Determine if the <code>MIRClass</code> object is defined in the model,
	 * i.e. not only discovered from expressions.
	 */
	public boolean isTableDefined(MIRClass tab) {
		// Before any table is discovered from expressions, every table counts as defined. After
		// that, only tables in the Discovered Tables package do not.
		if (theSchemaInferredPackage == null)
			return true;

		return theSchemaInferredPackage != tab.getNamespace();
	}

	/**
	 * Get a <code>MIRClass</code> from a connection, schema and table,
	 * creating one if it does not exist.
	 *
	 * @param sourceName     Name of the source, may be empty
	 * @param connectionName Name of the connection (database)
	 * @param schemaName     Schema name
	 * @param tableName      Table name
	 * @return The <code>MIRClass</code> representing the table
	 */
	public MIRClass createTable(String sourceName, String connectionName,
			String schemaName, String tableName) {

		// find data store from source name
		ConnectionDefinition connDef = null;
		// The connection rules match findTable: an empty source uses the default connection, and
		// Data Federator connections are resolved with their owner split.
		if (sourceName == null || sourceName.isEmpty()) {
			connDef = connectionManager.getDefault();
		} else {
			connDef = connectionManager.get(sourceName);
		}
		
		// for Data Federator connections, resolve the actual connection
		// and split the owner into database and schema
		String qName = connectionName;
		String schName = schemaName;
		if (connectionName != null && !connectionName.isEmpty()
				&& DataFederatorUtil.isDataFederatorConnection(connectionName)) {

			String dfqName = DataFederatorUtil.getDataFederatorConnectionName(connectionName);
			connDef = connectionManager.get(dfqName);

			DataFederatorUtil.DataFederatorOwner owner =
					DataFederatorUtil.parseDataFederatorOwner(schemaName);

			qName = owner.getDatabase();
			schName = owner.getSchema();
		}

		MIRStoreConnection ds = importConnection(connDef, qName);
		MIRConnectionPackage cp = getSchema(schName, ds);
		return createTable(cp, tableName, false);
	}

	/**
	 * Get a <code>MIRClass</code> that represents a database table.
	 *
	 * @param cpack              Connection package
	 * @param tabName            Table name
	 * @param fromDataFoundation Whether the table was found in the data foundation
	 * @return The <code>MIRClass</code> representing the table
	 */
	private MIRClass createTable(MIRConnectionPackage cpack, String tabName, boolean fromDataFoundation) {
		MIRClass result = null;

		// An existing table with that physical name in the connection package is reused only if it
		// is a class; otherwise a new one is created.
		MIRClassifier existing =
			findClassifierByName(cpack.getAllNamespaceElementIterator(), tabName);

		// 13: class
		if (existing != null && existing.getElementType() == 13)
			result = (MIRClass) existing;

		if (result == null) {
			result = new MIRClass();
			result.setName(tabName);
			result.setPhysicalName(tabName);
			result.setNativeType(NATIVE_TYPE_TABLE);
			result.setCppClassType((byte) 0);
			result.setCppPersistent(true);
			result.setDesignLevel((byte) 0);
			result.setLineageOption(4096);

			// tables not declared in the data foundation go to
			// a special package
			if (fromDataFoundation)
				schemaPackage.addNamespaceElementUniqueName(result);
			else {
				// Tables referenced only by expressions go to a Discovered Tables package, created
				// on first use inside the schema package. schemaPackage must already exist, so
				// importDataFoundation must have started.
				if (theSchemaInferredPackage == null) {
					theSchemaInferredPackage = new MIRDesignPackage();
					theSchemaInferredPackage.setName("Discovered Tables");
					theSchemaInferredPackage.setNativeType("Discovered Tables");
					theSchemaInferredPackage.setUserDefined(false);
					schemaPackage.addNamespaceElement(theSchemaInferredPackage);
				}

					theSchemaInferredPackage.addNamespaceElementUniqueName(result);
			}

			cpack.addImportedNamespaceElementUniqueName(result);
		}

		return result;
	}

	/**
	 * Create a <code>MIRAliasClassifier</code> that represents an
	 * Information Design Tool alias table.
	 * 
	 * @param name Name of the alias table
	 * @return Alias classifier
	 */
	private MIRAliasClassifier createAliasTable(String name) {
		MIRAliasClassifier result = new MIRAliasClassifier();
		result.setName(name);
		result.setNativeType(NATIVE_TYPE_ALIAS_TABLE);
		// Alias and view tables are kept in their sets so findTable can find them by name.
		aliasTables.add(result);
		schemaPackage.addNamespaceElementUniqueName(result);

		return result;
	}

	/**
	 * Create a view table, i.e. a derived dimension used for derived
	 * tables and for tables containing calculated columns.
	 * 
	 * @param name Name of the view table
	 * @return New dimension corresponding to the view table
	 */
	private MIRDimension createViewTable(String name) {
		final MIRDimension result = new MIRDimension();
		result.setName(name);
		result.setType((byte) 3);
		result.setNativeType(NATIVE_TYPE_DERIVED_TABLE);
		derivedTables.add(result);
		schemaPackage.addNamespaceElementUniqueName(result);
		return result;
	}

	/**
	 * Import a table in a data foundation.
	 *
	 * @param table Data foundation table
	 */
	private void importDataFoundationTable(Table table)  {
		// create class or view in package
		String name = table.getName();
		String desc = table.getDescription();
		String id = table.getIdentifier();
		// A table with calculated columns becomes a view dimension over a physical class; alias
		// tables never do.
		boolean importExpressions = containsCalculatedColumns(table);
		
		List<Column> columns = table.getColumns();
		MIRClassifier tabObj = null;
		MIRClass tabClass = null;
		if (table instanceof DatabaseTable) {
			DatabaseTable databaseTable = (DatabaseTable) table;
			String owner = databaseTable.getOwner();
			String qualifier = databaseTable.getQualifier();

			owner = owner == null ? "" : owner;
			qualifier = qualifier == null ? "" : qualifier;

			// find the connection (ie the actual data store) from which 
			// the table comes and import it. Different criteria apply when
			// there are multiple sources
			ConnectionDefinition connDef = null;
			String qName = null;
			String schName = null;
			// In multi-source mode, the qualifier is the source short name and the owner holds
			// both database and schema. Otherwise the qualifier is the database and the owner is
			// the schema. The registry key below uses the raw qualifier and owner.
			if (connectionManager.isMultisource()) {
				// find the connection definition from the source name
				connDef = connectionManager.get(qualifier);
				
				// get database and schema from the owner
				DataFederatorUtil.DataFederatorOwner dfo =
						DataFederatorUtil.parseDataFederatorOwner(owner);

				qName = dfo.getDatabase();
				schName = dfo.getSchema();
			} else {
				connDef = connectionManager.getDefault();
				qName = qualifier;
				schName = owner;
			}

			// import the corresponding connection, obtaining a store connection in MIR
			MIRStoreConnection conn = importConnection(connDef, qName);
			if (conn != null) {

				// get the schema
				MIRConnectionPackage cpack = getSchema(schName, conn);
				if (!importExpressions) {
					// A plain table is a class in the schema package.
					tabClass = createTable(cpack, name, true);
					tabObj = tabClass;
				}
				else {
					// The table contains a calculated column, so it is
					// imported as a view on the physical table, registered
					// with its connection so that calculated columns can
					// be resolved.
					tabClass = createTable(cpack, name, false);
					// The physical class goes to Discovered Tables (fromDataFoundation is false),
					// and the view dimension in the schema package maps it. The view records the
					// raw qualifier as its connection, which is used when its calculated columns
					// are parsed.
					tabObj = createViewTable(name);

					derivedTablesConnections.put((MIRDimension)tabObj, qualifier);
					MIRClassifierMap classMap = MIRBridgeLib.getDestinationOfClassifierMap(tabObj, true);
					MIRBridgeLib.addSourceClassifier(classMap, tabClass);
				}

				// register the table in the registry
				tableRegistry.add(qualifier, owner, name, tabObj);
			}
		} else if (table instanceof AliasTable) {
			AliasTable atable = (AliasTable) table;
			
			// create the alias table
			Table alias = atable.getAliasedTable();
			if (alias == null) {
				// An alias table without an aliased table is logged and dropped, so joins that
				// refer to it are skipped later.
				MBI_BOIDT.WRN_INVALID_ALIAS_TABLE.log(name);
			} else {
				tabObj = createAliasTable(name);

				// register objects
				tableRegistry.add("", "", name, tabObj);
			}
		} else if (table instanceof DerivedTable) {
			DerivedTable dtable = (DerivedTable) table;
			String expr = dtable.getExpression();
			// A derived table keeps its SQL as the classifier map operation. It is parsed in
			// importUniverse on the connection named by its source short name.
			String sourceId = dtable.getSourceShortName();

			// create view table
			tabObj = createViewTable(name);

			// register the table in order to have it resolved when referenced
			tableRegistry.add("", "", name, tabObj);

			// create classifier map
			derivedTablesConnections.put((MIRDimension) tabObj, sourceId);
			MIRClassifierMap classMap = MIRBridgeLib.getDestinationOfClassifierMap(tabObj, true);
			classMap.setOperation(expr);
		}

		// the table is added if and only if it was not null
		if (tabObj == null)
			return;

		tabObj.setDescription(desc);
		tabObj.setNativeId(id);
		tablesMap.put(table, tabObj);

		// import all columns
		boolean isAlias = false;
		if (columns != null) {
			// An alias table that lists no columns takes the aliased table's columns. Their native
			// ids are cleared in importDataFoundationColumn so they do not repeat the ids of the
			// aliased columns.
			if (columns.isEmpty() && table instanceof AliasTable) {
				// if the list of columns is empty in an alias table, 
				// then columns of the aliased table are added
				isAlias = true;
				columns = ((AliasTable) table).getAliasedTable().getColumns();
			}

			// Column positions are 1-based in list order.
			short count = 1;
			for (Column col : columns)
				importDataFoundationColumn(col, tabObj, count++, isAlias);
		}

		// import primary key of database tables
		if (table instanceof DatabaseTable && tabClass != null) {
			PrimaryKey pk = ((DatabaseTable) table).getPrimaryKey();

			if (pk != null) {
				List<Column> pkcols = pk.getColumns();
				// Only key columns that were imported and found in columnsMap join the key, each
				// one once. For a table with calculated columns, columnsMap holds the attributes
				// of the physical class, so the key lands on the physical class and not on the
				// view.
				if (pkcols.isEmpty() == false) {
					MIRCandidateKey candKey = tabClass.getPrimaryCandidateKey();

					if (candKey == null) {
						candKey = new MIRCandidateKey();
						candKey.setUniqueKey(true);
						tabClass.addKey(candKey);
						tabClass.addPrimaryCandidateKey(candKey);
					}

					// add the columns that were imported
					for (Column pcol : pkcols) {
						MIRAttribute attr = columnsMap.get(pcol);
						if (attr != null && candKey.containsAttribute(attr) == false)
							candKey.addAttribute(attr);
					}
				}
			}
		}
	}

	/** 
	 * Get a connection package by qualifier and connection
	 */
	public static MIRConnectionPackage getSchema(
			String schemaName, MIRStoreConnection connection) {

		// Connection packages are created on first use and reused by schema name.
		MIRConnectionPackage connPack =
			connection.getConnectionPackage(schemaName);
		
		if (connPack == null) {
			connPack = new MIRConnectionPackage();
			connPack.setName(schemaName);
			connection.addConnectionPackage(connPack);
		}

		return connPack;
	}

	/**
	 * Find a feature by its physical name inside a classifier.
	 *
	 * @param container  Classifier to search in
	 * @param name       Feature name
	 * @return The feature instance
	 */
	public MIRFeature findColumn(MIRClassifier container, String name) {

		// iterate over all items to verify if the feature was already mapped
		for (MIRFeature feature : container.getFeatures()) {
			// Matches the physical name exactly, case included, and returns the first match.
			if (name.equals(MIRBridgeLib.getPhysicalName(feature)))
				return feature;
		}

		return null;
	}

	/**
	 * Create an attribute given its name in a class. The creation
	 * will be avoided if the object already exists within the class,
	 * i.e. the column is already defined.
	 *
	 * @param container  Class to add
	 * @param name       Column name
	 * @return The created column.
	 */
	public MIRAttribute createColumn(MIRClass container, String name) {
		return createColumn(container, name, getBaseType("undefined"));
	}

	/**
	 * Create a column within a table, unless a column with the
	 * same name already exists.
	 *
	 * @param container  Class to add
	 * @param name       Column name
	 * @param dt         Column datatype
	 * @return The created column attribute
	 */
	private MIRAttribute createColumn(MIRClass container, String name, MIRType dt) {
		final MIRAttribute obj;

		// search for the object
		MIRAttribute attr = (MIRAttribute) findColumn(container, name);
		// An existing column is returned unchanged, so a later call with another type keeps the
		// first type.
		if (attr != null)
			obj = attr;
		else {
			obj = new MIRAttribute();
			obj.setName(name);
			obj.setOptional(true);
			obj.setLineageOption(4096);
			container.addFeatureUniqueName(obj);
			obj.addType(dt);
		}

		return obj;
	}

	/**
	 * Import a column in a data foundation. Depending on the classifier
	 * it is imported as a table attribute, an alias feature or a
	 * dimension attribute mapped to the physical column or to the
	 * expression of a calculated column.
	 *
	 * @param column     Column of a table
	 * @param classifier Classifier of the table
	 * @param index      One-based position of the column
	 * @param isAlias    Whether the column is taken from an aliased table
	 */
	private void importDataFoundationColumn(Column column,
			MIRClassifier classifier, short index, boolean isAlias) {

		String name = column.getName();
		String desc = column.getDescription();
		String id = column.getIdentifier();
		if (isAlias)
			id = "";

		boolean nullable = column.isNullable();
		MIRType rtype = importDataFoundationDatatype(column.getDataType());
		MIRFeature feature = null;

		// set the other parameters that might be known explicitly
		if (classifier instanceof MIRClass) {
			MIRAttribute attribute =
				createColumn((MIRClass) classifier, name, rtype);

			attribute.setOptional(nullable);
			feature = attribute;
			// columnsMap links the data foundation column to its class attribute; primary keys are
			// built from it.
			columnsMap.put(column, attribute);
		} else if (classifier instanceof MIRAliasClassifier) {
			final MIRAliasFeature aliasFeature = new MIRAliasFeature();
			aliasFeature.setName(name);
			aliasFeature.addType(rtype);
			classifier.addFeatureUniqueName(aliasFeature);
			feature = aliasFeature;
		} else if (classifier instanceof MIRDimension) {
			MIRDimensionAttribute attribute = new MIRDimensionAttribute();
			attribute.setName(name);
			attribute.setOptional(nullable);
			attribute.addType(rtype);
			classifier.addFeatureUniqueName(attribute);
			feature = attribute;

			// mappings of the dimension and the attribute
			MIRClassifierMap classMap =
				MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
			MIRFeatureMap featureMap =
				MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);

			// retrieve the first source classifier, if any
			final MIRClassifier cls;
			// The first source classifier of a view dimension is the physical class linked in
			// importDataFoundationTable. A derived table has none, so its database columns get no
			// physical source.
			if (classMap.getSourceClassifierCount() >= 1)
				cls = (MIRClassifier) classMap.getSourceClassifierIterator().next();
			else
				cls = null;

			if (column instanceof DatabaseColumn) {
				if (cls != null && cls instanceof MIRClass) {
					MIRAttribute tablec =
						createColumn((MIRClass) cls, name, rtype);

					tablec.setOptional(nullable);
					tablec.setPosition(index);
					MIRBridgeLib.addSourceFeature(featureMap, tablec);
					columnsMap.put(column, tablec);
				}
			} else if (column instanceof CalculatedColumn) {
				// the expression is parsed once all tables are imported
				calculatedColumns.add(attribute);
				// The raw expression is stored now and parsed once all tables are imported.
				featureMap.setOperation(((CalculatedColumn) column).getExpression());
			}
		}

		if (feature == null)
			return;

		feature.setDescription(desc);
		feature.setNativeId(id);
		feature.setPosition(index);
	}

	/**
	 * Importe the physical type of a column in a data foundation.
	 * The column might be a native column in the database or the
	 * result of a calculated column.
	 * 
	 * @param dataType   Data type of the column/expression.
	 */
	private MIRType importDataFoundationDatatype(SQLDataType dataType) {
		String type = dataType.getName();
		// Each call adds a new derived type to the model. The converter's native logical name
		// moves to the native data type, and the logical one is cleared.
		MIRDerivedType logicType =
			columnDataTypeConverter.getImportType(type, 0, 0, "");
		MIRBaseType btype =
			getBaseType(MIRBaseTypeList.getLogicalName(logicType.getDataType()));
		logicType.setUserDefined(false);
		model.addType(logicType);
		logicType.addDerivedFromConcreteType(btype);
		logicType.setNativeDataType(logicType.getNativeLogicalDataType());
		logicType.setNativeLogicalDataType("");

		return logicType;
	}

	/**
	 * Importe the logical type of an object in a business layer.
	 *
	 * @param dataType   Data type of objects in the business layer.
	 */
	private MIRType importBusinessLayerDatatype(DataType dataType) {
		String type = dataType.getName();

		MIRDerivedType logicType =
			objectDataTypeConverter.getImportType(type, 0, 0, "");
		MIRBaseType btype =
			getBaseType(MIRBaseTypeList.getLogicalName(logicType.getDataType()));
		logicType.setUserDefined(false);
		model.addType(logicType);
		logicType.addDerivedFromConcreteType(btype);
		logicType.setNativeDataType(logicType.getNativeLogicalDataType());
		logicType.setNativeLogicalDataType("");

		return logicType;
	}

	/**
	 * Complain if an object is not found. This method is called
	 * by the expression parser every time an object reference in an
	 * expression cannot be resolved and ensures that a specific complain
	 * is printed just once per object.
	 */
	public void complainObjectNotFound(String name) {
		// Warns once per unresolved name for the whole run.
		if (!unknownObjects.contains(name)) {
			unknownObjects.add(name);
			MBI_BOIDT.WRN_OBJECT_NOT_FOUND.log(
				DataFederatorUtil.unescapeCatalogToken(name));
		}
	}

	/**
	 * Get a base type for a literal name from the model. If the base
	 * type does not exist, create it and add it to the model.
	 *
	 * @param name Logical datatype name
	 * @return The type object.
	 */
	private MIRBaseType getBaseType(String name) {
		// Base types are cached by logical name, so each one exists once in the model.
		MIRBaseType rtype = baseTypes.get(name);
		if (rtype == null) {
			rtype = new MIRBaseType();
			rtype.setName(name);
			rtype.setDataType(MIRBaseTypeList.getDataTypeName(name));
			rtype.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));
			model.addType(rtype);
			baseTypes.put(name, rtype);
		}

		return rtype;
	}

	/**
	 * Decode all incoming options. The repository server and user
	 * are mandatory when a universe ID is given.
	 *
	 * @param options Option record
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {

		// get and store the required information
		bo_unxId = options.getValue(MBI_BOIDT.BP_UNX_ID);
		bo_unxFilePath = options.getValue(MBI_BOIDT.BP_FILE);
		// Server and user are requested as mandatory only when a universe ID is given; the
		// authentication mode and password never are.
		bo_loginServer = options.getValue(MBI_BOIDT.BP_REPOSITORY_NAME, !bo_unxId.isEmpty());
		bo_loginAuthentication = options.getValue(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE, false);
		bo_loginUser = options.getValue(MBI_BOIDT.BP_REPOSITORY_USER_NAME, !bo_unxId.isEmpty());
		bo_loginPassword = options.getValue(MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD, false);
		bo_joins = options.getBooleanValue(MBI_BOIDT.BP_IMPORT_JOINS);
		bo_hierarchies = options.getBooleanValue(MBI_BOIDT.BP_IMPORT_HIERARCHIES);
	}

	/**
	 * Set up the environment of the import.
	 */
	private void setupEnvironment() throws MIRException {
		// verify the temporary directory
		tempDir = MIRSetup.getDefault().getTempDirectory();
		// The temporary directory must exist, because CMS universes and .unx files are unpacked
		// into it.
		if (!tempDir.exists()) {
			throw new MIRException(
				BLIB.WRN_FILE_NOT_FOUND.getMessage(tempDir.getPath()));
		}

		// get the client SDK version
		String s = "";
		Manifest mf = ManifestUtil.getManifest(IEnterpriseSession.class, MIRLogger.getLogger());
		if (mf != null) {
			Attributes attrs = mf.getMainAttributes();
			if (attrs != null) {
				// The client version comes from the Implementation-Version of the manifest of the
				// jar holding IEnterpriseSession. An empty version string is used when it is
				// absent.
				s = attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
				if (s == null)
					s = "";
			}
		}

		// create version object
		clientVersion = new Version(s);
		boolean is64bit = false;
		// A 64-bit JVM is detected by 64 in the architecture name, such as amd64. It draws only a
		// warning, and only with clients older than V1430.
		String arch = ManagementFactory.getOperatingSystemMXBean().getArch();
		if (arch != null)
			is64bit = arch.indexOf("64") >= 0;

		// warn about a 64 bit JVM with clients older than 14.30
		if (is64bit && clientVersion.compareTo(Version.V1430) < 0)
			MBI_BOIDT.WRN_64BIT_JVM_DETECTED.log();

		// get the connectivity directory from the system properties
		String libPath = System.getProperty("businessobjects.connectivity.directory");
		// An unset connectivity directory property is logged and the import goes on; a set one
		// must name an existing directory.
		if (libPath == null || libPath.length() == 0)
			MBI_BOIDT.WRN_WRONG_CONNECTIONSERVER_CONFIGURATION.log();
		else {
			// if the library directory does not exist, flag it
			File libDir = new File(libPath);
			if (!libDir.exists())
				throw new MIRException(
						BLIB.WRN_FILE_NOT_FOUND.getMessage(libPath));
		}

		// One metadata origin object serves the whole run and is filled in by setMetadataOrigin.
		metadataOrigin = generateMetadataOrigin();
	}

	private void setMetadataOrigin(MIRModel model) {
		metadataOrigin.setFormatName("UNX");
		metadataOrigin.setFormatVersion("14.0");

		// A directory structure records the repository server as its source. A universe model
		// records the universe ID, which is empty when importing from a file.
		if (model instanceof MIRDirectoryStructureModel) {
			metadataOrigin.setSource(bo_loginServer);
			metadataOrigin.setProfileId(ProfileIds.SAP_BUSINESSOBJECTS__REPOSITORY);
		} else if (model instanceof MIRStoreModel) {
			metadataOrigin.setSource(bo_unxId);
			metadataOrigin.setProfileId(ProfileIds.SAP_BUSINESSOBJECTS__UNIVERSE);
		}

		model.addMetadataOrigin(metadataOrigin);
	}

	/**
	 * Run BOBJ bridge to load the structure.
	 *
	 * @param options Incoming options
	 * @return The model
	 * @throws MIRException Business Objects Exception
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException {

		decodeOptions(options);
		setupEnvironment();

		// do enterprise logon
		if (login(options)) {
			try {
				// A universe ID takes precedence over a file path when both are given.
				if (!bo_unxId.isEmpty()) {
					// import universe from CMS
					IDSLUniverse uni = (IDSLUniverse) queryUniverseByID(bo_unxId);
					if (uni == null)
						throw new MIRException(MBI_BOIDT.COULD_NOT_FIND_UNIVERSE
							.getMessage(bo_unxId));

					MBI_BOIDT.FOUND_UNIVERSE.log(uni.getTitle(), bo_unxId);
					importUniverseFromCMS(uni);
				} else if (!bo_unxFilePath.isEmpty()) {
					// import universe from file
					File file = new File(bo_unxFilePath);
					importUniverseFromFile(file);
				}
			} finally {
				cleanup();
			}
		}
		// Repeated after the finally block so that a failed login still closes the SDK context. A
		// failed login also leaves model null, which is reported as an import error below.
		cleanup();

		// verify result and return model
		if (model == null)
			throw new MIRException(MBCM.ERR_IMPORT_ERROR.getMessage());

		// remove empty data packages
		MIRBridgeLib.deleteEmptyDataPackages(model);

		// return model
		return model;
	}

	/**
	 * Minimal logon test, which also checks that the universe
	 * can be found.
	 *
	 * @param options Incoming options
	 * @return Whether the test was successful
	 * @throws MIRException Business Objects Exception (on crash)
	 */
	public boolean test(BridgeOptions options) throws MIRException {
		boolean result = true;

		// log into BO: return a failure result if the parameters
		// are wrong or password is expired
		decodeOptions(options);
		setupEnvironment();
		if (login(options)) {
			try {
				// An ID of 0 counts as no universe ID; the test then checks only the file path, if
				// any.
				if (bo_unxId != null && !bo_unxId.isEmpty() && !bo_unxId.equals("0")) {
					IInfoObject rootFolder = infoStoreUtil.queryRootUniverseFolder();
					if (rootFolder == null)
						throw new MIRException(MBI_BOIDT.COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER
								.getMessage());

					// find universe in CMS
					IDSLUniverse uni = (IDSLUniverse) queryUniverseByID(bo_unxId);
					if (uni == null)
						throw new MIRException(MBI_BOIDT.COULD_NOT_FIND_UNIVERSE
							.getMessage(bo_unxId));

					MBI_BOIDT.FOUND_UNIVERSE.log(uni.getTitle(), bo_unxId);
				} else if (bo_unxFilePath != null && !bo_unxFilePath.isEmpty()) {
					File file = new File(bo_unxFilePath);

					// The file is only checked for existence, not opened.
					if (!file.exists()) {
						throw new MIRException(MBI_BOIDT.COULD_NOT_FIND_UNIVERSE
							.getMessage(bo_unxFilePath));
					}
				}
			} finally {	
				cleanup();
			}
		} else
			result = false;

		cleanup();

		return result;
	}

	/**
	 * Browse a Business Objects repository. Every universe is
	 * represented as a store content in its folder.
	 *
	 * @param name Name of the repository, which might be empty
	 * @param options Incoming options
	 * @return The directory structure
	 * @throws MIRException Business Objects Exception (on crash)
	 */
	public MIRDirectoryStructureModel browse(String name, BridgeOptions options)
			throws MIRException {

		// decode bridge options and start enterprise session
		decodeOptions(options);
		setupEnvironment();
		if (login(options)) {
			try {

				// get the root universe folder
				IInfoObject rootFolder = infoStoreUtil.queryRootUniverseFolder();
				if (rootFolder == null )
					throw new MIRException(MBI_BOIDT.COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER
						.getMessage());
				Integer rootUniversesID = rootFolder.getID();

				// create the directory structure and add a folder for the universes
				directoryStructure = new MIRDirectoryStructureModel();
				// The directory structure is named after the cluster name without its first
				// character.
				directoryStructure.setName(enterpriseSession.getClusterName().substring(1));
				directoryStructure.setImportDate(MIRDate.getCurrentDate());
				directoryStructure.setType((byte) 1);
				setMetadataOrigin(directoryStructure);

				rootUniverseFolder = new MIRFolder();
				rootUniverseFolder.setName("Universes");
				rootUniverseFolder.setNativeType(NATIVE_TYPE_UNIVERSE_FOLDER);
				directoryStructure.addFolderContent(rootUniverseFolder);
				folders.put(rootUniversesID, rootUniverseFolder);

				// browse all application folders under the root folder
				HashSet<Integer> allFolders = new HashSet<Integer>();
				allFolders.add(rootUniversesID);
				browseUniverseFolders(allFolders);

				// query all universes within the repository and browse them
				List<IInfoObject> unis = infoStoreUtil.queryAllDslUniverses();
				// Universes are placed after all folders exist, so each one finds its folder or
				// falls back to the root universe folder.
				for (IInfoObject uni : unis)
					browseUniverse(uni);

				// strip unused folders
				MIRBridgeLib.stripUnusedFolders(directoryStructure);

			} finally {
				cleanup();
			}
		}

		cleanup();
		// Null when login failed.
		return directoryStructure;
	}
}
