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
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.WithItem;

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
			for (MIRFeature source : new Sources(new Scope(null)).of(expression))
				MIRBridgeLib.addSourceFeature(featureMap, source);
		} catch (Exception ex) {
			logger.log("WARNING", "Could not parse the expression " + operation + ": " + ex.getMessage());
		}
	}

	/**
	 * Parse the SELECT of a derived table: the tables it reads become sources of the classifier
	 * map, and each feature of the derived table maps to the select item, or the column a * or T.*
	 * covers, of the same name.
	 */
	void parse(MIRClassifierMap classifierMap) {
		String operation = classifierMap.getOperation();
		if (operation == null || operation.trim().isEmpty())
			return;
		try {
			Statement statement = CCJSqlParserUtil.parse(operation,
				parser -> parser.withSquareBracketQuotation(squareBrackets));
			if (!(statement instanceof Select))
				return;
			MIRClassifier derivedTable = classifierMap.getDestinationClassifier();
			List<Item> columns = columns((Select) statement, null, classifierMap, null);
			if (derivedTable == null)
				return;
			for (MIRFeature feature : derivedTable.getFeatures()) {
				List<MIRFeature> sources = find(columns, MIRBridgeLib.getPhysicalName(feature));
				if (sources == null)
					continue;
				MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
				for (MIRFeature source : sources)
					MIRBridgeLib.addSourceFeature(featureMap, source);
			}
		} catch (Exception ex) {
			logger.log("WARNING", "Could not parse the expression " + operation + ": " + ex.getMessage());
		}
	}

	/**
	 * The items of a SELECT (its WITH items, the parts of a UNION and the selects in parentheses
	 * taken in) in order. The tables it reads become sources of the classifier map when one is
	 * given, and when read is given, every feature it reads, in its conditions too, is added to it.
	 */
	private List<Item> columns(Select select, Scope outer, MIRClassifierMap classifierMap, List<MIRFeature> read) {
		Scope scope = new Scope(outer);
		if (select.getWithItemsList() != null)
			for (WithItem<?> with : select.getWithItemsList())
				if (with.getSelect() != null)
					scope.queries.put(with.getUnquotedAliasName(), columns(with.getSelect(), scope, classifierMap, read));
		List<Item> columns = new ArrayList<Item>();
		List<Select> parts = new ArrayList<Select>();
		if (select instanceof SetOperationList)
			parts.addAll(((SetOperationList) select).getSelects());
		else if (select instanceof ParenthesedSelect)
			parts.add(((ParenthesedSelect) select).getSelect());
		for (int part = 0; part < parts.size(); part++) {
			List<Item> items = columns(parts.get(part), scope, classifierMap, read);
			// a UNION's columns take the names of its first select, whose items the others' match by position
			for (int position = 0; position < items.size(); position++)
				if (part > 0 && position < columns.size() && columns.get(position).name != null
						&& items.get(position).name != null)
					columns.get(position).sources.addAll(items.get(position).sources);
				else
					columns.add(items.get(position));
		}
		if (select instanceof PlainSelect)
			parseSelect((PlainSelect) select, new Scope(scope), classifierMap, read, columns);
		return columns;
	}

	private void parseSelect(PlainSelect select, Scope scope, MIRClassifierMap classifierMap,
			List<MIRFeature> read, List<Item> columns) {
		List<FromItem> items = new ArrayList<FromItem>();
		List<Expression> conditions = new ArrayList<Expression>();
		items.add(select.getFromItem());
		if (select.getJoins() != null)
			for (Join join : select.getJoins()) {
				items.add(join.getFromItem());
				conditions.addAll(join.getOnExpressions());
			}
		for (FromItem item : items) {
			String alias = item == null || item.getAlias() == null ? null : item.getAlias().getUnquotedName();
			if (item instanceof ParenthesedSelect) {
				scope.queries.put(alias == null ? "" : alias, columns((ParenthesedSelect) item, scope, classifierMap, read));
				continue;
			}
			if (!(item instanceof Table))
				continue;
			Table table = (Table) item;
			String name = alias != null ? alias : table.getUnquotedName();
			// a WITH name
			List<Item> query = scope.query(table);
			if (query != null) {
				scope.queries.put(name, query);
				continue;
			}
			MIRClassifier classifier = findTable(table);
			if (classifier == null) {
				bridge.complainObjectNotFound(table.getFullyQualifiedName());
				continue;
			}
			if (classifierMap != null)
				MIRBridgeLib.addSourceClassifier(classifierMap, classifier);
			scope.tables.put(name, classifier);
		}

		for (SelectItem<?> item : select.getSelectItems()) {
			Expression expression = item.getExpression();
			if (expression instanceof AllColumns) {
				columns.add(new Item(null, scope,
					expression instanceof AllTableColumns ? ((AllTableColumns) expression).getTable() : null));
				continue;
			}
			String name = item.getAlias() != null ? item.getAlias().getUnquotedName()
				: expression instanceof Column ? ((Column) expression).getUnquotedColumnName() : "";
			Item column = new Item(name, null, null);
			column.sources.addAll(new Sources(scope).of(expression));
			columns.add(column);
			if (read != null)
				read.addAll(column.sources);
		}
		if (read == null)
			return;
		conditions.add(select.getWhere());
		conditions.add(select.getHaving());
		for (Expression condition : conditions)
			if (condition != null)
				read.addAll(new Sources(scope).of(condition));
	}

	// the features of the items of that name, or else of the first column of that name a * or T.* covers
	private List<MIRFeature> find(List<Item> columns, String name) {
		List<MIRFeature> found = null;
		for (Item item : columns)
			if (name.equalsIgnoreCase(item.name))
				(found = found == null ? new ArrayList<MIRFeature>() : found).addAll(item.sources);
		for (Item item : columns)
			if (found == null && item.name == null)
				found = column(item.scope, item.table, name);
		return found;
	}

	/**
	 * The features a column reads: in the table, subquery or WITH name given, or else in the first of
	 * the scope's that has it; null when none has it.
	 */
	private List<MIRFeature> column(Scope scope, Table table, String name) {
		if (table != null) {
			List<Item> query = scope.query(table);
			if (query != null)
				return find(query, name);
			MIRClassifier classifier = scope.table(table);
			if (classifier == null)
				classifier = findTable(table);
			return classifier == null ? null : column(classifier, name);
		}
		for (MIRClassifier classifier : scope.tables.values()) {
			MIRFeature feature = bridge.findColumn(classifier, name);
			if (feature != null)
				return List.of(feature);
		}
		for (List<Item> query : scope.queries.values()) {
			List<MIRFeature> features = find(query, name);
			if (features != null)
				return features;
		}
		if (scope.tables.size() == 1 && scope.queries.isEmpty())
			return column(scope.tables.values().iterator().next(), name);
		return null;
	}

	// a column of the table; in context 1, one missing from a table known only from expressions is created
	private List<MIRFeature> column(MIRClassifier classifier, String name) {
		MIRFeature feature = bridge.findColumn(classifier, name);
		if (feature == null && context == 1 && classifier instanceof MIRClass
				&& !bridge.isTableDefined((MIRClass) classifier))
			feature = bridge.createColumn((MIRClass) classifier, name);
		return list(feature);
	}

	private static List<MIRFeature> list(MIRFeature feature) {
		return feature == null ? null : List.of(feature);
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
	 * The tables of a SELECT by alias, or by name when they have none, and the columns of its
	 * subqueries and WITH names; a name not held here is looked up in the enclosing SELECT.
	 */
	private static class Scope {
		private final Scope outer;
		private final Map<String, MIRClassifier> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		private final Map<String, List<Item>> queries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Scope(Scope outer) {
			this.outer = outer;
		}

		// the innermost scope that holds the name, or null
		Scope holding(String name) {
			if (tables.containsKey(name) || queries.containsKey(name))
				return this;
			return outer == null ? null : outer.holding(name);
		}

		// the columns of the subquery or WITH name that an unqualified table name stands for, or null
		List<Item> query(Table table) {
			Scope holder = table.getSchemaName() == null ? holding(table.getUnquotedName()) : null;
			return holder == null ? null : holder.queries.get(table.getUnquotedName());
		}

		// the classifier that an unqualified table name or alias stands for, or null
		MIRClassifier table(Table table) {
			Scope holder = table.getSchemaName() == null ? holding(table.getUnquotedName()) : null;
			return holder == null ? null : holder.tables.get(table.getUnquotedName());
		}
	}

	// a select item: its name ("" when it has none) and the features it reads; for * and T.* (no
	// name), the scope, and the table, whose columns it covers
	private static class Item {
		private final String name;
		private final List<MIRFeature> sources = new ArrayList<MIRFeature>();
		private final Scope scope;
		private final Table table;

		Item(String name, Scope scope, Table table) {
			this.name = name;
			this.scope = scope;
			this.table = table;
		}
	}

	/**
	 * Collects the features an expression reads, in the scope of the tables of a SELECT.
	 */
	private class Sources extends ExpressionVisitorAdapter<Void> {
		private final Scope scope;
		private List<MIRFeature> found = new ArrayList<MIRFeature>();

		Sources(Scope scope) {
			this.scope = scope;
		}

		List<MIRFeature> of(Expression expression) {
			expression.accept(this, null);
			return found;
		}

		// a subquery reads what its items and conditions read
		@Override
		public <S> Void visit(Select subquery, S context) {
			columns(subquery, scope, null, found);
			return null;
		}

		@Override
		public <S> Void visit(Column column, S context) {
			String name = value(column.getUnquotedColumnName());
			Table table = column.getTable();
			List<MIRFeature> features = table != null && table.getName() != null ? column(scope, table, name)
				: name.startsWith("@") ? resolveFunctionToken(name) : resolveUnqualified(name);
			if (features == null)
				bridge.complainObjectNotFound(column.getFullyQualifiedName());
			else
				found.addAll(features);
			return null;
		}

		// @Select(Folder\Object), @Where(Folder\Filter) and a named @Prompt(parameter) resolve;
		// @Variable and an inline @Prompt('Question', 'type', ...) read nothing
		private List<MIRFeature> resolveFunctionToken(String token) {
			int open = token.indexOf('(');
			String function = token.substring(1, open).trim();
			String argument = token.substring(open + 1, token.length() - 1).trim();
			if (function.equalsIgnoreCase("Select") || function.equalsIgnoreCase("Where")) {
				MIRFeature feature = bridge.getFeatureByQualifiedName(argument);
				return list(feature != null ? feature : bridge.getBusinessFeatureByNativeId(argument));
			}
			if (function.equalsIgnoreCase("Prompt")) {
				if (argument.replaceAll("'([^']|'')*'", "").contains(","))
					return List.of();
				return list(bridge.getParameter(argument.replaceAll("^'|'$", "")));
			}
			return function.equalsIgnoreCase("Variable") ? List.of() : null;
		}

		// a parameter, or in a SELECT a column of the first of its tables or subqueries that has it
		private List<MIRFeature> resolveUnqualified(String name) {
			MIRFeature parameter = bridge.getParameter(name);
			return parameter != null ? List.of(parameter) : column(scope, null, name);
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
				return super.visit(function, context);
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
