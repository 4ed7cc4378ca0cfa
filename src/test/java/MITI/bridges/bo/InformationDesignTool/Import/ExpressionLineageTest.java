/*
 * Checks the lineage the bridge derives from expressions. sales.unx is imported once with joins,
 * and each test looks for printed lines of the form "= expression <- sources". Sources are columns
 * (Schema/table/column), business layer objects (Sales/folder/.../object) or parameters. The
 * federated.unx and cube.unx tests run their own imports. Because the sales tests share one run,
 * reportsAnUnknownColumnOnce counts warnings over the whole import, not per test.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExpressionLineageTest {
	/**
	 * Filled once by importSales and shared by every test that reads it.
	 */
	private static BridgeRun sales;

	@BeforeAll
	static void importSales() {
		// ImportJoins=true is needed by linksJoinConditions, since joins are left out of the model
		// by default.
		sales = BridgeRun.of("import", "File=target/samples/sales.unx", "ImportJoins=true");
		// An import error here makes each test that reads sales fail.
		assertNull(sales.error);
	}

	@Test
	void linksObjectsToTheColumnsTheySelect() {
		// Sources are listed in the order their columns appear in the expression, so AGG_SALES
		// comes before SALES for @Aggregate_Aware.
		sales.has("= CUSTOMER.CUSTOMER_NAME <- Schema/CUSTOMER/CUSTOMER_NAME",
			"= BILL_CUSTOMER.CUSTOMER_NAME <- Schema/BILL_CUSTOMER/CUSTOMER_NAME",
			"= @Aggregate_Aware(sum(AGG_SALES.AMOUNT), sum(SALES.AMOUNT)) <- Schema/AGG_SALES/AMOUNT, Schema/SALES/AMOUNT",
			// the connection is an MS SQL Server one, whose names may be quoted in square brackets
			"= sum([SALES].[COST]) <- Schema/SALES/COST");
	}

	@Test
	void linksSelectAndPromptToObjectsAndParameters() {
		// An @Select argument is a backslash path of folders and object. Orders\Revenue resolves
		// to Sales/Orders/Orders/Revenue, where the object repeats under its folder's dimension.
		// The last line expects a filter to read both columns and parameters.
		sales.has("= @Select(Orders\\Revenue) / @Select(Orders\\Order Count) <- Sales/Orders/Orders/Revenue, Sales/Orders/Orders/Order Count",
			"= upper(@Select(Customers\\Geography\\Country)) <- Sales/Customers/Geography/Country",
			"<- Schema/SALES/AMOUNT, Parameters/MinAmount/MinAmount, Schema/COUNTRY/COUNTRY_NAME, Parameters/Country/Country");
	}

	@Test
	void linksJoinConditions() {
		// In the third condition the sample has CUSTOMER tables in two owners. The join's own
		// table is the second one imported, named CUSTOMER_1.
		sales.has("= year(SALES.ORDER_DATE) = AGG_SALES.SALES_YEAR <- Schema/SALES/ORDER_DATE, Schema/AGG_SALES/SALES_YEAR",
			"= SALES.CUSTOMER_ID = BILL_CUSTOMER.CUSTOMER_ID <- Schema/SALES/CUSTOMER_ID, Schema/BILL_CUSTOMER/CUSTOMER_ID",
			// CUSTOMER stands for the join's own table, crm.CUSTOMER, not dbo.CUSTOMER
			"= SALES.CUSTOMER_ID = CUSTOMER.CUSTOMER_ID <- Schema/SALES/CUSTOMER_ID, Schema/CUSTOMER_1/CUSTOMER_ID");
	}

	@Test
	void discoversTheTablesOfADerivedTable() {
		// Tables that a derived table reads but the data foundation lacks go to a "Discovered
		// Tables" package. Their columns get lineageOption=4096 and type=undefined, and the dbo
		// connection package imports them.
		sales.has("= SELECT R.REGION_ID, R.REGION_NAME FROM dbo.REGION R <- Schema/Discovered Tables/REGION",
			"DimensionAttribute \"REGION_NAME\" optional=true type=VARCHAR nativeId=\"SD.REGION_DT.REGION_NAME\" position=2\n"
				+ "        = <- Schema/Discovered Tables/REGION/REGION_NAME",
			"    DesignPackage \"Discovered Tables\"", "Attribute \"REGION_NAME\" optional=true lineageOption=4096 type=undefined",
			"ConnectionPackage \"dbo\" imports=Schema/AGG_SALES,Schema/Discovered Tables/REGION");
	}

	@Test
	void linksWhatSubqueriesRead() {
		// a select in FROM, a WITH name, a UNION of selects in parentheses, a scalar subquery
		sales.has("nativeId=\"SD.ACTIVE_CUSTOMER_DT.CUSTOMER_NAME\" position=2\n        = <- Schema/CUSTOMER/CUSTOMER_NAME",
			"nativeId=\"SD.SALES_AMOUNT_DT.AMOUNT\" position=1\n        = <- Schema/SALES/AMOUNT\n",
			"nativeId=\"SD.ALL_AMOUNTS_DT.AMOUNT\" position=1\n        = <- Schema/SALES/AMOUNT, Schema/AGG_SALES/AMOUNT",
			"= (SELECT max(C.CUSTOMER_ID) FROM CUSTOMER C WHERE C.COUNTRY_ID = SALES.CUSTOMER_ID)"
				+ " <- Schema/CUSTOMER/CUSTOMER_ID, Schema/CUSTOMER/COUNTRY_ID, Schema/SALES/CUSTOMER_ID");
	}

	@Test
	void mapsDerivedTableColumnsByUnionPositionAndStars() {
		// a UNION's other selects match its first select's names by position; * creates the column in
		// a discovered table; S.* covers S alone, though CUSTOMER has a CUSTOMER_ID too
		sales.has("nativeId=\"SD.PARTY_DT.PARTY\" position=1\n        = <- Schema/CUSTOMER/CUSTOMER_NAME, Schema/PRODUCT/PRODUCT_NAME",
			"nativeId=\"SD.COASTAL_REGION_DT.COASTAL\" position=2\n        = <- Schema/Discovered Tables/REGION/COASTAL",
			"nativeId=\"SD.CUSTOMER_SALES_DT.CUSTOMER_ID\" position=1\n        = <- Schema/SALES/CUSTOMER_ID\n");
	}

	@Test
	void resolvesTheWrittenFormsOfTheUniverseFunctions() {
		// @Where names a filter; @variable and an inline prompt read nothing and draw no warning
		// (reportsAnUnknownColumnOnce)
		sales.has("= @Where(Orders\\Large Orders) AND SALES.COST >= @Prompt('Minimum fee?','N',,mono,free)"
				+ " <- Sales/Orders/Large Orders/Large Orders, Schema/SALES/COST\n",
			"= CASE WHEN @variable('BOUSER') = 'admin' THEN @select (Orders\\Revenue) END <- Sales/Orders/Orders/Revenue\n");
	}

	@Test
	void linksCalculatedColumns() {
		sales.has("= PRODUCT.LIST_PRICE * 1.2 <- Schema/PRODUCT/LIST_PRICE");
	}

	@Test
	void linksStoredFunctionsAndTheirArguments() {
		// A stored function's lineage points at its ReturnValue, and each argument, numbered by
		// position, maps to the column passed in that position.
		sales.has("= sum(dbo.fn_margin(SALES.AMOUNT, SALES.COST)) <- Warehouse/dbo/fn_margin/fn_margin/ReturnValue",
			"DataAttribute \"Argument1\" position=1 lineageOption=512 type=undefined\n            = <- Schema/SALES/AMOUNT",
			"DataAttribute \"Argument2\" position=2 lineageOption=512 type=undefined\n            = <- Schema/SALES/COST");
	}

	@Test
	void reportsAnUnknownColumnOnce() {
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
		// occurrences even at the end of the log: one occurrence gives two pieces, hence 1.
		assertEquals(1, sales.log.split("WRN_OBJECT_NOT_FOUND", -1).length - 1, sales.log);
		sales.logged("WRN_OBJECT_NOT_FOUND: Object not found: CUSTOMER.NO_SUCH_COLUMN");
	}

	@Test
	void linksMultiSourceObjectsAndDerivedTables() {
		// Object expressions that use a @catalog prefix with quoted owner parts still resolve to
		// the plain Schema/table/column path.
		BridgeRun.of("import", "File=target/samples/federated.unx").has(
			"= @catalog('SRC_A').\"sales.dbo\".\"ORDERS\".\"AMOUNT\" <- Schema/ORDERS/AMOUNT",
			"= SELECT C.CUSTOMER_ID, C.CUSTOMER_NAME FROM crm.dbo.CUSTOMER C <- Schema/CUSTOMER",
			"= <- Schema/CUSTOMER/CUSTOMER_NAME",
			"StoreConnection \"SalesSource/sales\" description=\"Order database\" connection=\"SalesSource\" dataStore=\"Oracle 19.0.0\"",
			"StoreConnection \"CrmSource/crm\"", "ConnectionPackage \"dbo\" imports=Schema/CUSTOMER",
			// a function of no stored procedure (no source in a multi-source object) still reads its arguments
			"= sum(dbo.fn_rate(ORDERS.AMOUNT)) <- Schema/ORDERS/AMOUNT\n")
			.logged("WRN_OBJECT_NOT_FOUND: Object not found: dbo.fn_rate");
	}

	@Test
	void importsAnOlapBusinessLayerAndSkipsWhatDoesNotParse() {
		// An OLAP expression that does not parse is still stored as written, and only a warning is
		// logged.
		BridgeRun.of("import", "File=target/samples/cube.unx")
			.has("Dimension \"Sales Cube\"", "Measure \"Sales\"", "= [Measures].[Sales]\n")
			.logged("WARNING Could not parse the expression [Measures].[Sales]");
	}
}
