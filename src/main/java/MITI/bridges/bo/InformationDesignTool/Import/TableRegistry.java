package MITI.bridges.bo.InformationDesignTool.Import;

import java.util.ArrayList;
import java.util.List;

import MITI.sdk.MIRClassifier;

/**
 * The classifiers of the data foundation tables by connection (qualifier or source), schema
 * (owner) and table name. Names match ignoring case and null stands for "". An empty connection
 * or schema in a lookup matches any, preferring an entry registered with that part empty.
 */
class TableRegistry {
	private static class Entry {
		final String connection, schema, table;
		final MIRClassifier classifier;

		Entry(String connection, String schema, String table, MIRClassifier classifier) {
			this.connection = connection;
			this.schema = schema;
			this.table = table;
			this.classifier = classifier;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();

	public void add(String connection, String schema, String table, MIRClassifier classifier) {
		entries.add(new Entry(value(connection), value(schema), value(table), classifier));
	}

	public MIRClassifier get(String connection, String schema, String table) {
		connection = value(connection);
		schema = value(schema);
		table = value(table);
		Entry best = null;
		int bestScore = -1;
		for (Entry e : entries) {
			if (!e.table.equalsIgnoreCase(table) || !matches(connection, e.connection)
					|| !matches(schema, e.schema))
				continue;
			// with a wildcard part, an entry registered with that part empty comes first
			int score = (e.connection.isEmpty() ? 1 : 0) + (e.schema.isEmpty() ? 1 : 0);
			if (score > bestScore) {
				best = e;
				bestScore = score;
			}
		}
		return best == null ? null : best.classifier;
	}

	private static boolean matches(String wanted, String registered) {
		return wanted.isEmpty() || wanted.equalsIgnoreCase(registered);
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
