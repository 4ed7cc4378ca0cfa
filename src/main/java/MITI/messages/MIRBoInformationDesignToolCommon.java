/*
 * Declares, as static constants, the parameters of the BO Information Design Tool import bridge
 * and the messages it logs. Each parameter pairs an option name with its default value. Each
 * message pairs a code with a severity and a text whose {0}, {1} and {2} placeholders are filled
 * when it is reported. The tests check log lines shaped as "CODE: text", for example
 * "WRN_OBJECT_NOT_FOUND: Object not found: CUSTOMER.NO_SUCH_COLUMN".
 */
package MITI.messages;

import MITI.bridges.javabridge.BridgeParameter;
import MITI.util.log.MIRMessage;

/**
 * Parameters and messages of the BO Information Design Tool import bridge.
 */
public class MIRBoInformationDesignToolCommon {

	/**
	 * Groups every constant of the bridge. The three private strings below are the severities
	 * passed as the second argument of each MIRMessage.
	 */
	public static class MBI_BOIDT {
		/**
		 * Severity labels; the tests look for "WARNING" in the log ahead of some warnings, for
		 * example "WARNING WRN_WRONG_CONNECTIONSERVER_CONFIGURATION".
		 */
		private static final String ERROR = "ERROR";
		private static final String WARNING = "WARNING";
		private static final String STATUS = "STATUS";

		// parameters
		public static final BridgeParameter BP_REPOSITORY_NAME = new BridgeParameter("RepositoryName", "");
		/**
		 * The three values below are the accepted modes, and Enterprise applies when the option is
		 * absent. Another value, such as Kerberos, makes the logon fail with
		 * ERR_WRONG_AUTH_METHOD. A user logs on only in the mode of the account, so an LDAP user
		 * fails under the default.
		 */
		public static final BridgeParameter BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeParameter("RepositoryAuthenticationMode", "Enterprise");
		public static final BridgeParameter.Value BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeParameter.Value("Enterprise");
		public static final BridgeParameter.Value BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeParameter.Value("LDAP");
		public static final BridgeParameter.Value BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeParameter.Value("WindowsAD");
		/**
		 * The user name and password default to empty strings.
		 */
		public static final BridgeParameter BP_REPOSITORY_USER_NAME = new BridgeParameter("RepositoryUserName", "");
		public static final BridgeParameter BP_REPOSITORY_USER_PASSWORD = new BridgeParameter("RepositoryUserPassword", "");
		/**
		 * A repository id of a universe. In the tests "101" imports a universe, "abc" logs
		 * ERR_INVALID_UNX_ID and then fails as not found, and "999" fails as not found.
		 */
		public static final BridgeParameter BP_UNX_ID = new BridgeParameter("UnxId", "");
		/**
		 * A universe, business layer or data foundation file, imported without a repository logon
		 * unless the repository options are also given.
		 */
		public static final BridgeParameter BP_FILE = new BridgeParameter("File", "");
		/**
		 * Default values are strings. With "false", the imported model has no Join elements.
		 */
		public static final BridgeParameter BP_IMPORT_JOINS = new BridgeParameter("ImportJoins", "false");
		public static final BridgeParameter BP_IMPORT_HIERARCHIES = new BridgeParameter("ImportHierarchies", "false");

		// logon
		public static final MIRMessage ERR_WRONG_AUTH_METHOD = new MIRMessage("ERR_WRONG_AUTH_METHOD", ERROR, "Unknown authentication mode: {0}");
		/**
		 * A wrong password logs this message and ERR_LOGIN_FAILED together.
		 */
		public static final MIRMessage ERR_LOGIN_ERROR = new MIRMessage("ERR_LOGIN_ERROR", ERROR, "Repository logon error: {0}");
		public static final MIRMessage ERR_LOGIN_FAILED = new MIRMessage("ERR_LOGIN_FAILED", ERROR, "User {0} could not log on to repository {1}");
		public static final MIRMessage ERR_EXPIRED_PASSWORD = new MIRMessage("ERR_EXPIRED_PASSWORD", ERROR, "The password has expired");
		/**
		 * {0} is the user, {1} the repository and {2} its version, as in "User admin logged on to
		 * repository localhost (version 14.3.2)".
		 */
		public static final MIRMessage STS_LOGIN_SUCCESS = new MIRMessage("STS_LOGIN_SUCCESS", STATUS, "User {0} logged on to repository {1} (version {2})");
		public static final MIRMessage ERR_INVALID_UNX_ID = new MIRMessage("ERR_INVALID_UNX_ID", ERROR, "Invalid universe id: {0}");

		// retrieval
		public static final MIRMessage STS_RETRIEVING_UNIVERSE = new MIRMessage("STS_RETRIEVING_UNIVERSE", STATUS, "Retrieving universe {0}");
		public static final MIRMessage ERR_COULD_NOT_RETRIEVE_UNIVERSE = new MIRMessage("ERR_COULD_NOT_RETRIEVE_UNIVERSE", ERROR, "Could not retrieve the universe: {0}");
		public static final MIRMessage COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER = new MIRMessage("COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER", ERROR, "Could not retrieve the root universe folder");
		/**
		 * Its filled text is also the message of the exception raised for a missing file or an
		 * unknown id, for example "Could not find the universe target/samples/missing.unx".
		 */
		public static final MIRMessage COULD_NOT_FIND_UNIVERSE = new MIRMessage("COULD_NOT_FIND_UNIVERSE", ERROR, "Could not find the universe {0}");
		/**
		 * {0} is the universe name and {1} its id, as in "Found universe Orders (101)".
		 */
		public static final MIRMessage FOUND_UNIVERSE = new MIRMessage("FOUND_UNIVERSE", STATUS, "Found universe {0} ({1})");

		// import
		public static final MIRMessage STS_IMPORTING_BUSINESSLAYER = new MIRMessage("STS_IMPORTING_BUSINESSLAYER", STATUS, "Importing the business layer");
		public static final MIRMessage STS_IMPORTING_DATAFOUNDATION = new MIRMessage("STS_IMPORTING_DATAFOUNDATION", STATUS, "Importing the data foundation");
		public static final MIRMessage STS_PARSING_EXPRESSIONS = new MIRMessage("STS_PARSING_EXPRESSIONS", STATUS, "Parsing the expressions");
		public static final MIRMessage STS_OPENING_BUSINESSLAYER = new MIRMessage("STS_OPENING_BUSINESSLAYER", STATUS, "Opening the business layer");
		public static final MIRMessage ERR_COULD_NOT_OPEN_BUSINESSLAYER = new MIRMessage("ERR_COULD_NOT_OPEN_BUSINESSLAYER", ERROR, "Could not open the business layer: {0}");
		public static final MIRMessage STS_OPENING_DATAFOUNDATION = new MIRMessage("STS_OPENING_DATAFOUNDATION", STATUS, "Opening the data foundation");
		public static final MIRMessage ERR_COULD_NOT_OPEN_DATAFOUNDATION = new MIRMessage("ERR_COULD_NOT_OPEN_DATAFOUNDATION", ERROR, "Could not open the data foundation: {0}");
		public static final MIRMessage STS_OPENING_CONNECTION = new MIRMessage("STS_OPENING_CONNECTION", STATUS, "Opening the connection");
		public static final MIRMessage ERR_COULD_NOT_OPEN_CONNECTION = new MIRMessage("ERR_COULD_NOT_OPEN_CONNECTION", ERROR, "Could not open the connection: {0}");
		public static final MIRMessage STS_IMPORTING_CONNECTION = new MIRMessage("STS_IMPORTING_CONNECTION", STATUS, "Importing connection {0}");
		public static final MIRMessage STS_RESOLVING_CONNECTION_SHORTCUT = new MIRMessage("STS_RESOLVING_CONNECTION_SHORTCUT", STATUS, "Resolving connection shortcut {0}");
		/**
		 * Both shortcut warnings let the import go on. Without a logon, the connection is kept
		 * unresolved with storeType=0.
		 */
		public static final MIRMessage WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT = new MIRMessage("WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT", WARNING, "Cannot resolve connection shortcut {0}: {1}");
		public static final MIRMessage WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT_NO_CMS = new MIRMessage("WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT_NO_CMS", WARNING, "Cannot resolve connection shortcut {0} without a repository logon");
		/**
		 * Reported for a sample alias such as OLD_COUNTRY; the import still completes without
		 * error.
		 */
		public static final MIRMessage WRN_INVALID_ALIAS_TABLE = new MIRMessage("WRN_INVALID_ALIAS_TABLE", WARNING, "Alias table {0} has no aliased table");
		/**
		 * The tests expect one warning per unknown name across a whole import, even when that name
		 * is used more than once.
		 */
		public static final MIRMessage WRN_OBJECT_NOT_FOUND = new MIRMessage("WRN_OBJECT_NOT_FOUND", WARNING, "Object not found: {0}");

		// environment
		public static final MIRMessage WRN_64BIT_JVM_DETECTED = new MIRMessage("WRN_64BIT_JVM_DETECTED", WARNING, "A 64-bit Java runtime was detected; this client version needs a 32-bit one");
		/**
		 * When the property is unset, only this warning is logged and the import continues. When
		 * it names a folder that does not exist, the import fails with "File not found: " followed
		 * by the folder.
		 */
		public static final MIRMessage WRN_WRONG_CONNECTIONSERVER_CONFIGURATION = new MIRMessage("WRN_WRONG_CONNECTIONSERVER_CONFIGURATION", WARNING, "The system property businessobjects.connectivity.directory is not set");
	}
}
