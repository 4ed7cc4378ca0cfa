/*
 * Imports sample files without a repository and checks the printed model. sales.unx is checked in
 * full: folders, objects, parameters, tables, joins and contexts. Other tests cover a business
 * layer and a data foundation imported on their own, the test job on a present and a missing file,
 * and the businessobjects.connectivity.directory system property.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FileImportTest {
	private static final String SALES = "target/samples/sales.unx";

	@Test
	void importsEveryPartOfTheSampleUniverse() {
		// ImportJoins=true is required for the Join and JoinGroup lines expected below.
		BridgeRun run = BridgeRun.of("import", "File=" + SALES, "ImportJoins=true");
		assertNull(run.error);
		// Each expected string is a substring of the tree. Leading spaces, two per level, check
		// nesting, such as the Geography dimension inside the Customers package. The aggregation
		// codes 0, 2 and 1 of the three measures and the four join types and multiplicities are
		// each matched somewhere in the tree.
		run.has("StoreModel \"sales.unx\" storeType=1 nativeType=\"Universe\"",
			// folders: nested, with only sub-folders (no dimension of its own), hidden
			"    DesignPackage \"Customers\"", "      Dimension \"Geography\"", "    DesignPackage \"Admin\"",
			"Dimension \"Audit\" userDefined=true nativeId=\"S.F_AUDIT\" nativeType=\"Class\" hide=true",
			"DimensionAttribute \"Country Code\" nativeType=\"Dimension\" optional=true hide=true",
			// objects: detail, measures with their aggregation, filters, custom properties, views
			"descriptiveAttributes=Sales/Customers/Customers/Customer Email",
			"Measure \"Revenue\" optional=true nativeType=\"Measure\" hide=false defaultAggregation=0",
			"Measure \"Order Count\" optional=true nativeType=\"Measure\" hide=false defaultAggregation=2",
			"Measure \"Average Price\" optional=true nativeType=\"Measure\" hide=false defaultAggregation=1",
			"Filter \"Large Orders\" physicalName=\"Orders\\Large Orders\"", "Filter \"Current Year\"",
			"@Author=\"BI team\"", "@PII=\"yes\"",
			"ClassDiagram \"Sales Analysis\"", "modelElements=Sales/Orders/Orders,Sales/Customers/Customers",
			"ClassDiagram \"Product Catalog\"",
			// parameters: single, multiple, interval, hierarchical answers and a list of values
			"PromptAnswer \"Country\" type=text initialValue=\"France\"\n        = <- Sales/Customers/Geography/Country",
			"initialValue=\"Bikes; Helmets\"", "initialValue=\"[100.0, 5000.0]\"",
			"initialValue=\"Europe; France; Paris\"", "PromptAnswer \"StartDate\" type=datetime",
			// tables: owner and qualifier, primary key, aliases, derived table, calculated column
			"StoreConnection \"Warehouse/SALESDB\" description=\"Sales warehouse\" connection=\"Warehouse\" dataStore=\"MS SQL Server 2019.0.0\" storeType=1 @DataSource=\"WAREHOUSE_DSN\"",
			"ConnectionPackage \"dbo\" imports=Schema/SALES,Schema/CUSTOMER,Schema/COUNTRY",
			"CandidateKey \"\" uniqueKey=true primary=true attributes=Schema/SALES/ORDER_ID",
			"AliasClassifier \"BILL_CUSTOMER\" nativeType=\"Alias Table\"", "AliasFeature \"EMAIL\" type=VARCHAR position=3",
			"AliasFeature \"COUNTRY_NAME\" type=VARCHAR nativeId=\"SD.SHIP_COUNTRY.COUNTRY_NAME\"",
			"Dimension \"REGION_DT\" type=3 nativeType=\"Derived Table\"",
			"DimensionAttribute \"PRICE_WITH_TAX\"",
			// joins of each outer type and cardinality, a shortcut, contexts
			"Join \"\" type=0 @IsShortcut=\"No\"", "Join \"\" type=1", "Join \"\" type=2", "Join \"\" type=3",
			"multiplicity=\"1..1\"", "multiplicity=\"0..1\"", "multiplicity=\"0..*\"", "multiplicity=\"1..*\"",
			"Join \"\" type=0 @IsShortcut=\"Yes\"",
			"JoinGroup \"Order Analysis\" description=\"Order analysis path\"", "JoinGroup \"Billing\"");
		// The sample's alias with no aliased table only warns; run.error was already checked to be
		// null.
		run.logged("WRN_INVALID_ALIAS_TABLE: Alias table OLD_COUNTRY has no aliased table");
	}

	@Test
	void importsJoinsOnlyWhenAsked() {
		BridgeRun run = BridgeRun.of("import", "File=" + SALES);
		run.has("Class \"SALES\"");
		// With ImportJoins left at its default, no Join element is printed at all.
		assertFalse(run.tree.contains("Join "), run.tree);
	}

	@Test
	void importsABusinessLayerInPlace() {
		// A business layer file still yields the SALES table class of its data foundation.
		BridgeRun.of("import", "File=stubs/samples/sales/Sales.blx")
			.has("StoreModel \"Sales.blx\"", "DesignPackage \"Customers\"", "Class \"SALES\"");
	}

	@Test
	void givesOnlyTheModelOfADataFoundation() {
		BridgeRun run = BridgeRun.of("import", "File=stubs/samples/sales/Sales.dfx");
		run.has("StoreModel \"Sales.dfx\" storeType=1 nativeType=\"Universe\"", "MetadataOrigin");
		// A data foundation alone gives the store model and its MetadataOrigin, with no Package
		// element of any kind.
		assertFalse(run.tree.contains("Package"), run.tree);
	}

	@Test
	void testChecksTheFile() {
		assertTrue(BridgeRun.of("test", "File=" + SALES).passed);
		BridgeRun missing = BridgeRun.of("test", "File=target/samples/missing.unx");
		// The test job reports a missing file by throwing, and the message is
		// COULD_NOT_FIND_UNIVERSE's text filled with the path.
		assertEquals("Could not find the universe target/samples/missing.unx", missing.error.getMessage());
	}

	@Test
	void reportsAMissingFile() {
		BridgeRun run = BridgeRun.of("import", "File=target/samples/missing.unx");
		assertEquals("Could not find the universe target/samples/missing.unx", run.error.getMessage());
	}

	@Test
	void connectivityDirectoryIsOptionalButMustExistWhenSet() {
		// The property is JVM-wide, so it is saved here and restored in finally for the other
		// tests.
		String directory = System.getProperty("businessobjects.connectivity.directory");
		try {
			System.clearProperty("businessobjects.connectivity.directory");
			BridgeRun.of("import", "File=" + SALES).has("Class \"SALES\"")
				.logged("WARNING WRN_WRONG_CONNECTIONSERVER_CONFIGURATION");
			System.setProperty("businessobjects.connectivity.directory", "target/no-such-folder");
			// A property naming a folder that does not exist fails the import.
			assertEquals("File not found: target/no-such-folder",
				BridgeRun.of("import", "File=" + SALES).error.getMessage());
		} finally {
			System.setProperty("businessobjects.connectivity.directory", directory);
		}
	}
}
