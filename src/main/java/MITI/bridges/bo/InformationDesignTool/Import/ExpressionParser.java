package MITI.bridges.bo.InformationDesignTool.Import;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRStoredProcedure;
import MITI.util.log.MIRLogger;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;

/**
 * Links the sources of the universe expressions (preprocessed by DataFederatorUtil) through the
 * bridge's callbacks: the columns, objects and parameters an expression reads become the sources
 * of its feature map, and the tables a derived table reads the sources of its classifier map.
 */
class ExpressionParser {
	// 0: business layer objects, filters and joins; 1: derived tables and calculated columns,
	// where tables and columns not yet known are created
	int context = 0;
	// source short name of the connection of a derived table or calculated column
	String connectionContext = null;
	// join whose condition is parsed, so its own tables are matched first
	MIRJoin joinContext = null;

	private final MIRLogger logger;
	private final MIRBoInformationDesignToolImport bridge;
	private boolean squareBrackets = false;

	ExpressionParser(MIRLogger logger, MIRBoInformationDesignToolImport bridge) {
		this.logger = logger;
		this.bridge = bridge;
	}

	void setDatabaseType(int databaseType) {
		squareBrackets = MIRExpressionAnalyzer.usesSquareBrackets(databaseType);
	}

	/**
	 * Parse the operation of a feature map as an SQL expression and add what it reads as sources.
	 */
	void parse(MIRFeatureMap featureMap) {
		String operation = featureMap.getOperation();
		if (operation == null || operation.trim().isEmpty())
			return;
		try {
			Expression expression = CCJSqlParserUtil.parseExpression(operation, false,
				parser -> parser.withSquareBracketQuotation(squareBrackets));
			for (MIRFeature source : new Sources(new TreeMap<>(String.CASE_INSENSITIVE_ORDER)).of(expression))
				MIRBridgeLib.addSourceFeature(featureMap, source);
		} catch (Exception ex) {
			logger.log("WARNING", "Could not parse the expression " + operation + ": " + ex.getMessage());
		}
	}

	/**
	 * Parse the SELECT of a derived table: the tables it reads become sources of the classifier
	 * map, and each select item maps to the derived table's feature of the same name.
	 */
	void parse(MIRClassifierMap classifierMap) {
		String operation = classifierMap.getOperation();
		if (operation == null || operation.trim().isEmpty())
			return;
		try {
			Statement statement = CCJSqlParserUtil.parse(operation,
				parser -> parser.withSquareBracketQuotation(squareBrackets));
			List<PlainSelect> selects = new ArrayList<PlainSelect>();
			if (statement instanceof SetOperationList) {
				for (Select select : ((SetOperationList) statement).getSelects())
					if (select instanceof PlainSelect)
						selects.add((PlainSelect) select);
			} else if (statement instanceof PlainSelect)
				selects.add((PlainSelect) statement);
			for (PlainSelect select : selects)
				parseSelect(select, classifierMap);
		} catch (Exception ex) {
			logger.log("WARNING", "Could not parse the expression " + operation + ": " + ex.getMessage());
		}
	}

	private void parseSelect(PlainSelect select, MIRClassifierMap classifierMap) {
		// tables of FROM and JOIN by alias, or by name when they have none
		Map<String, MIRClassifier> scope = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		List<FromItem> items = new ArrayList<FromItem>();
		items.add(select.getFromItem());
		if (select.getJoins() != null)
			for (Join join : select.getJoins())
				items.add(join.getFromItem());
		for (FromItem item : items) {
			if (!(item instanceof Table))
				continue;
			Table table = (Table) item;
			MIRClassifier classifier = findTable(table);
			if (classifier == null) {
				bridge.complainObjectNotFound(table.getFullyQualifiedName());
				continue;
			}
			MIRBridgeLib.addSourceClassifier(classifierMap, classifier);
			scope.put(table.getAlias() != null ? table.getAlias().getUnquotedName() : table.getUnquotedName(), classifier);
		}

		MIRClassifier derivedTable = classifierMap.getDestinationClassifier();
		for (SelectItem<?> item : select.getSelectItems()) {
			Expression expression = item.getExpression();
			String name = item.getAlias() != null ? item.getAlias().getUnquotedName()
				: expression instanceof Column ? ((Column) expression).getUnquotedColumnName() : null;
			List<MIRFeature> sources = new Sources(scope).of(expression);
			MIRFeature feature = name == null || derivedTable == null ? null : bridge.findColumn(derivedTable, name);
			if (feature == null)
				continue;
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
			for (MIRFeature source : sources)
				MIRBridgeLib.addSourceFeature(featureMap, source);
		}
	}

	private String source() {
		return connectionContext == null ? "" : connectionContext;
	}

	// the classifier of a table reference, created in context 1 when it is not known
	private MIRClassifier findTable(Table table) {
		String connection = value(table.getUnquotedDatabaseName());
		String schema = value(table.getUnquotedSchemaName());
		String name = table.getUnquotedName();
		MIRClassifier classifier = bridge.findTable(joinContext, source(), connection, schema, name);
		if (classifier == null && context == 1)
			classifier = bridge.createTable(source(), connection, schema, name);
		return classifier;
	}

	private static String value(String s) {
		return s == null ? "" : s.replace("\"\"", "\"");
	}

	/**
	 * Collects the features an expression reads, in the scope of the tables of a SELECT.
	 */
	private class Sources extends ExpressionVisitorAdapter<Void> {
		private final Map<String, MIRClassifier> scope;
		private List<MIRFeature> found = new ArrayList<MIRFeature>();

		Sources(Map<String, MIRClassifier> scope) {
			this.scope = scope;
		}

		List<MIRFeature> of(Expression expression) {
			expression.accept(this, null);
			return found;
		}

		@Override
		public <S> Void visit(Column column, S context) {
			String name = value(column.getUnquotedColumnName());
			String written = column.getFullyQualifiedName();
			MIRFeature feature = null;
			if (column.getTable() == null || column.getTable().getName() == null) {
				if (name.startsWith("@"))
					feature = resolveFunctionToken(name);
				else
					feature = resolveUnqualified(name);
				if (feature == null && name.startsWith("@Variable("))
					return null;
			} else {
				Table table = column.getTable();
				MIRClassifier classifier = table.getSchemaName() == null ? scope.get(table.getUnquotedName()) : null;
				if (classifier == null)
					classifier = findTable(table);
				if (classifier != null) {
					feature = bridge.findColumn(classifier, name);
					if (feature == null)
						feature = createDiscoveredColumn(classifier, name);
				}
			}
			if (feature == null)
				bridge.complainObjectNotFound(written);
			else
				found.add(feature);
			return null;
		}

		// @Select(Folder\Object), @Prompt(parameter, ...); @Variable and @catalog read nothing here
		private MIRFeature resolveFunctionToken(String token) {
			int open = token.indexOf('(');
			String function = token.substring(1, open);
			String argument = token.substring(open + 1, token.length() - 1).trim();
			if (function.equalsIgnoreCase("Select")) {
				MIRFeature feature = bridge.getFeatureByQualifiedName(argument);
				return feature != null ? feature : bridge.getBusinessFeatureByNativeId(argument);
			}
			if (function.equalsIgnoreCase("Prompt")) {
				String parameter = argument.split(",")[0].trim().replaceAll("^'|'$", "");
				return bridge.getParameter(parameter);
			}
			return null;
		}

		// a parameter, or in a SELECT a column of the first of its tables that has it
		private MIRFeature resolveUnqualified(String name) {
			MIRFeature feature = bridge.getParameter(name);
			for (MIRClassifier classifier : scope.values())
				if (feature == null)
					feature = bridge.findColumn(classifier, name);
			if (feature == null && scope.size() == 1)
				feature = createDiscoveredColumn(scope.values().iterator().next(), name);
			return feature;
		}

		// in context 1, a column missing from a table known only from expressions is created
		private MIRFeature createDiscoveredColumn(MIRClassifier classifier, String name) {
			if (ExpressionParser.this.context == 1 && classifier instanceof MIRClass
					&& !bridge.isTableDefined((MIRClass) classifier))
				return bridge.createColumn((MIRClass) classifier, name);
			return null;
		}

		@Override
		public <S> Void visit(Function function, S context) {
			List<String> parts = function.getMultipartName();
			if (parts == null || parts.size() < 2)
				return super.visit(function, context);

			// a schema-qualified function is a stored procedure: its return value is read here,
			// and each argument's sources go to the procedure's argument at that position
			String procedure = value(parts.get(parts.size() - 1));
			String schema = value(parts.get(parts.size() - 2));
			String connection = parts.size() > 2 ? value(parts.get(parts.size() - 3)) : "";
			MIROperation operation = bridge.findOperation(source(), connection, schema, procedure);
			if (!(operation instanceof MIRStoredProcedure)) {
				bridge.complainObjectNotFound(function.getName());
				return null;
			}
			MIRStoredProcedure storedProcedure = (MIRStoredProcedure) operation;
			found.add(storedProcedure.getResultDataSet().getFeatureByPosition().get(0));
			if (function.getParameters() == null)
				return null;
			List<MIRFeature> outer = found;
			int position = 1;
			for (Expression argument : function.getParameters()) {
				found = new ArrayList<MIRFeature>();
				argument.accept(this, context);
				MIRFeatureMap argumentMap = MIRBridgeLib.getDestinationOfFeatureMap(
					bridge.getArgumentByPosition(storedProcedure.getParametersDataSet(), position++), true);
				for (MIRFeature source : found)
					MIRBridgeLib.addSourceFeature(argumentMap, source);
			}
			found = outer;
			return null;
		}
	}
}
