/*
 * Unit-tests the expression helpers without an import. They cover DataFederatorUtil's rewriting of
 * universe functions into parseable SQL and back, its owner splitting, and TableRegistry lookup by
 * database, schema and table.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import MITI.sdk.MIRClass;

class ExpressionRulesTest {

	@Test
	void preprocessingQuotesUniverseFunctionsAndKeepsLiterals() {
		// § is the section sign written as a Java escape.
		String written = "@Prompt('Amount?','N',,mono,free) + @catalog('SRC').\"a.b\".T.C"
			+ " + @Aggregate_Aware(sum(A.X), sum(B.X)) + '@Select(x)' + \u00A7(P\u00A7)";
		String sql = DataFederatorUtil.preprocessExpression(written);
		// @Prompt and @catalog calls are wrapped in double quotes, @Aggregate_Aware loses its @,
		// the quoted literal '@Select(x)' is left alone, and the § marks are dropped, so §(P§)
		// becomes (P).
		assertEquals("\"@Prompt('Amount?','N',,mono,free)\" + \"@catalog('SRC')\".\"a.b\".T.C"
			+ " + Aggregate_Aware(sum(A.X), sum(B.X)) + '@Select(x)' + (P)", sql);
		assertEquals("@Prompt('Amount?','N',,mono,free) + @catalog('SRC').\"a.b\".T.C",
			DataFederatorUtil.unescapeCatalogToken("\"@Prompt('Amount?','N',,mono,free)\" + \"@catalog('SRC')\".\"a.b\".T.C"));
		assertNull(DataFederatorUtil.preprocessExpression(null));
		// The connection name is taken from a quoted @Catalog token even with a capital C and a
		// space before the parenthesis.
		assertEquals("SRC", DataFederatorUtil.getDataFederatorConnectionName("\"@Catalog ('SRC')\""));
	}

	@Test
	void ownersSplitIntoDatabaseAndSchema() {
		DataFederatorUtil.DataFederatorOwner owner = DataFederatorUtil.parseDataFederatorOwner("sales.dbo");
		assertEquals("sales", owner.getDatabase());
		assertEquals("dbo", owner.getSchema());
		assertEquals("sales", DataFederatorUtil.parseDataFederatorOwner("sales").getDatabase());
		// A null owner gives an empty schema, not null.
		assertEquals("", DataFederatorUtil.parseDataFederatorOwner(null).getSchema());
	}

	@Test
	void registryMatchesEmptyPartsAsAnyAndPrefersEntriesWithoutThem() {
		TableRegistry registry = new TableRegistry();
		MIRClass qualified = new MIRClass();
		MIRClass derived = new MIRClass();
		registry.add("SALESDB", "dbo", "CUSTOMER", qualified);
		registry.add(null, "", "customer", derived);
		// Case is ignored in each part. An all-empty owner finds the unqualified entry. A matching
		// schema with a null database finds the qualified one. A database that no entry names
		// finds nothing.
		assertSame(derived, registry.get("", "", "Customer"));
		assertSame(qualified, registry.get("salesdb", "DBO", "CUSTOMER"));
		assertSame(qualified, registry.get(null, "dbo", "CUSTOMER"));
		assertNull(registry.get("OTHER", "", "CUSTOMER"));
	}
}
