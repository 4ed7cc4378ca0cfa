package MITI.bridges.bo.InformationDesignTool.Import;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for universe expressions and for the names of multi-source ("Data Federator")
 * connections, whose tables are written @catalog('SRC')."db.schema"."TABLE".
 */
class DataFederatorUtil {
	// the @functions that stand for a name, quoted whole so that SQL parsers read them as one
	private static final Pattern QUOTED_FUNCTIONS = Pattern.compile("catalog|Select|Where|Prompt|Variable",
		Pattern.CASE_INSENSITIVE);
	private static final Pattern QUOTED_TOKEN = Pattern.compile("\"(@\\w+\\s*\\((?:[^\"]|\"\")*\\))\"");
	private static final Pattern CATALOG = Pattern.compile("@catalog\\s*\\(.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	static class DataFederatorOwner {
		private final String database;
		private final String schema;

		DataFederatorOwner(String database, String schema) {
			this.database = database;
			this.schema = schema;
		}

		public String getDatabase() {
			return database;
		}

		public String getSchema() {
			return schema;
		}
	}

	/**
	 * Split an owner "db.schema" into database and schema. An owner without a dot is a database.
	 */
	public static DataFederatorOwner parseDataFederatorOwner(String owner) {
		if (owner == null)
			return new DataFederatorOwner("", "");
		int dot = owner.indexOf('.');
		if (dot < 0)
			return new DataFederatorOwner(owner, "");
		return new DataFederatorOwner(owner.substring(0, dot), owner.substring(dot + 1));
	}

	public static String buildDataFederatorOwner(String database, String schema) {
		return schema == null || schema.isEmpty() ? database : database + "." + schema;
	}

	/**
	 * @return true for a catalog token @catalog('SRC'), quoted or not
	 */
	public static boolean isDataFederatorConnection(String name) {
		return name != null && CATALOG.matcher(unquote(name)).matches();
	}

	/**
	 * @return the source short name SRC of a catalog token @catalog('SRC')
	 */
	public static String getDataFederatorConnectionName(String name) {
		String token = unquote(name);
		String arg = token.substring(token.indexOf('(') + 1, token.lastIndexOf(')')).trim();
		return arg.replaceAll("^'|'$", "");
	}

	/**
	 * Turn a universe expression into SQL: escape characters are removed, @catalog, @Select,
	 * @Where, @Prompt and @Variable (in any case, with or without spaces before the parenthesis)
	 * become one quoted name each, and any other @function a plain function.
	 */
	public static String preprocessExpression(String expression) {
		if (expression == null || expression.isEmpty())
			return expression;
		String s = MIRBoInformationDesignToolImport.removeEscapeCharacters(expression);
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '\'' || c == '"') {
				// copy a string literal or a quoted name as it is
				int end = closing(s, i);
				out.append(s, i, end);
				i = end;
			} else if (c == '@') {
				int nameEnd = i + 1;
				while (nameEnd < s.length() && Character.isJavaIdentifierPart(s.charAt(nameEnd)))
					nameEnd++;
				String name = s.substring(i + 1, nameEnd);
				int open = nameEnd;
				while (open < s.length() && Character.isWhitespace(s.charAt(open)))
					open++;
				if (open < s.length() && s.charAt(open) == '('
						&& QUOTED_FUNCTIONS.matcher(name).matches()) {
					int end = matchingParenthesis(s, open);
					out.append('"').append(s.substring(i, end).replace("\"", "\"\"")).append('"');
					i = end;
				} else {
					out.append(name);
					i = nameEnd;
				}
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

	/**
	 * Give back the written form of the @function tokens that preprocessExpression quoted.
	 */
	public static String unescapeCatalogToken(String s) {
		if (s == null)
			return null;
		Matcher m = QUOTED_TOKEN.matcher(s);
		StringBuilder out = new StringBuilder();
		while (m.find())
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1).replace("\"\"", "\"")));
		m.appendTail(out);
		return out.toString();
	}

	private static String unquote(String s) {
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")
			? s.substring(1, s.length() - 1).replace("\"\"", "\"") : s;
	}

	// index after the quote that closes the one at start (a doubled quote does not close)
	private static int closing(String s, int start) {
		char q = s.charAt(start);
		int i = start + 1;
		while (i < s.length()) {
			if (s.charAt(i) == q) {
				if (i + 1 < s.length() && s.charAt(i + 1) == q)
					i += 2;
				else
					return i + 1;
			} else
				i++;
		}
		return s.length();
	}

	// index after the parenthesis that closes the one at open, skipping quoted text
	private static int matchingParenthesis(String s, int open) {
		int depth = 0;
		int i = open;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '\'' || c == '"') {
				i = closing(s, i);
				continue;
			}
			if (c == '(')
				depth++;
			else if (c == ')' && --depth == 0)
				return i + 1;
			i++;
		}
		return s.length();
	}
}
