/*
 * Exercises the bridge against the repository named localhost. It covers browsing the universe
 * folders, importing universe 101 by id, resolving a file's connection shortcut through a logon,
 * and the test job's logon and lookup. It also covers the logon rules for passwords,
 * authentication modes and server names. Options come from BridgeRun.ADMIN unless written out.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RepositoryTest {
	/**
	 * The connection as resolved through the repository. Two tests share it to show that a
	 * universe fetched by id and a file imported with a logon both end with the same connection.
	 */
	private static final String WAREHOUSE = "StoreConnection \"Warehouse\" description=\"Secured order warehouse\""
		+ " connection=\"Warehouse\" dataStore=\"Oracle 19.0.0\" storeType=1 @DataSource=\"ORDERS_DSN\"";

	@Test
	void browsesTheUniverseFolders() {
		BridgeRun run = BridgeRun.of("browse", BridgeRun.ADMIN);
		// The newlines and indentation pin the folder nesting: Orders lies under
		// Universes/Sales/Regional, and the Sales universe sits directly in the Sales folder.
		run.has("DirectoryStructureModel \"localhost:6400\"",
			"\n  Folder \"Universes\" nativeType=\"Universe Folder\"\n"
				+ "    Folder \"Sales\" description=\"Sales universes\" nativeType=\"Universe Folder\"\n"
				+ "      Folder \"Regional\" description=\"Regional sales\" nativeType=\"Universe Folder\"\n"
				+ "        StoreContent \"Orders\" description=\"Regional orders\" nativeId=\"101\"",
			"lastModificationTime=\"2024-01-15T17:45:00\"",
			"\n      StoreContent \"Sales\" description=\"Sales universe\" nativeId=\"102\"",
			"lastModificationTime=\"2022-11-20T08:00:00\"");
		// No folder named Archive may appear in the browsed tree.
		assertFalse(run.tree.contains("Archive"), run.tree);
	}

	@Test
	void importsAUniverseById() {
		// The store model's nativeId differs from the repository id, which is kept as
		// source="101". The log shows the universe's folder path.
		BridgeRun.of("import", BridgeRun.admin("UnxId=101"))
			.has("StoreModel \"Orders\" description=\"Regional orders\" storeType=1 nativeId=\"AOrdersUniverse00000001\"",
				"source=\"101\"", "= sum(ORDER_LINES.QUANTITY) <- Schema/ORDER_LINES/QUANTITY", WAREHOUSE)
			.logged("Retrieving universe /Universes/Sales/Regional/Orders");
	}

	@Test
	void resolvesTheShortcutOfAFileThroughTheRepository() {
		BridgeRun.of("import", BridgeRun.admin("File=target/samples/orders.unx")).has(WAREHOUSE);
		// The same file without a logon keeps an unresolved connection with storeType=0 and logs
		// the no-repository warning instead.
		BridgeRun.of("import", "File=target/samples/orders.unx")
			.has("StoreConnection \"Warehouse\" connection=\"Warehouse\" storeType=0")
			.logged("WRN_CANNOT_RESOLVE_CONNECTION_SHORTCUT_NO_CMS");
	}

	@Test
	void testLogsOnAndFindsTheUniverse() {
		BridgeRun run = BridgeRun.of("test", BridgeRun.admin("UnxId=101"));
		// The log is the failure message, so a failed logon shows its reason.
		assertTrue(run.passed, run.log);
		run.logged("STS_LOGIN_SUCCESS: User admin logged on to repository localhost (version 14.3.2)",
			"FOUND_UNIVERSE: Found universe Orders (101)");
	}

	@Test
	void appliesTheLogonRules() {
		BridgeRun wrongPassword = BridgeRun.of("test", "RepositoryName=localhost", "RepositoryUserName=admin",
			"RepositoryUserPassword=wrong", "UnxId=101");
		assertFalse(wrongPassword.passed);
		// A wrong password fails the test job and logs both logon messages.
		wrongPassword.logged("ERR_LOGIN_ERROR", "ERR_LOGIN_FAILED: User admin could not log on to repository localhost");

		BridgeRun unknownMode = BridgeRun.of("test", BridgeRun.admin("RepositoryAuthenticationMode=Kerberos", "UnxId=101"));
		assertFalse(unknownMode.passed);
		unknownMode.logged("ERR_WRONG_AUTH_METHOD: Unknown authentication mode: Kerberos");

		BridgeRun expired = BridgeRun.of("test", "RepositoryName=localhost", "RepositoryUserName=expired",
			"RepositoryUserPassword=expired", "UnxId=101");
		assertFalse(expired.passed);
		expired.logged("ERR_EXPIRED_PASSWORD");

		// a user logs on only with the authentication mode of the account, and only to the repository's server
		BridgeRun ldapAsEnterprise = BridgeRun.of("test", "RepositoryName=localhost", "RepositoryUserName=ldapuser",
			"RepositoryUserPassword=ldapsecret", "UnxId=101");
		// ldapuser under the default Enterprise mode fails. The same credentials pass once
		// RepositoryAuthenticationMode=LDAP is given, and aduser passes with WindowsAD.
		assertFalse(ldapAsEnterprise.passed);
		ldapAsEnterprise.logged("ERR_LOGIN_FAILED: User ldapuser could not log on to repository localhost");
		assertTrue(BridgeRun.of("test", "RepositoryName=localhost", "RepositoryUserName=ldapuser",
			"RepositoryUserPassword=ldapsecret", "RepositoryAuthenticationMode=LDAP", "UnxId=101").passed);
		assertTrue(BridgeRun.of("test", "RepositoryName=localhost", "RepositoryUserName=aduser",
			"RepositoryUserPassword=adsecret", "RepositoryAuthenticationMode=WindowsAD", "UnxId=101").passed);
		BridgeRun unknownServer = BridgeRun.of("test", "RepositoryName=nohost", "RepositoryUserName=admin",
			"RepositoryUserPassword=secret", "UnxId=101");
		assertFalse(unknownServer.passed);
		// An unknown server name fails like bad credentials, with the server named in the message.
		unknownServer.logged("ERR_LOGIN_FAILED: User admin could not log on to repository nohost");
	}

	@Test
	void reportsUniverseIdsThatFindNothing() {
		BridgeRun notNumeric = BridgeRun.of("import", BridgeRun.admin("UnxId=abc"));
		assertEquals("Could not find the universe abc", notNumeric.error.getMessage());
		// A non-numeric id is logged as invalid and then fails with the not-found text, carrying
		// the id as given.
		notNumeric.logged("ERR_INVALID_UNX_ID: Invalid universe id: abc");
		// The test job throws for an id that finds no universe, rather than returning false.
		assertEquals("Could not find the universe 999",
			BridgeRun.of("test", BridgeRun.admin("UnxId=999")).error.getMessage());
	}
}
