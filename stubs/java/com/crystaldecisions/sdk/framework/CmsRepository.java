// Stand-in for the repository (CMS) behind the Enterprise SDK: reads the description file named by -Dcms.repository.
package com.crystaldecisions.sdk.framework;

import com.businessobjects.mds.sdk.plugin.desktop.SLMetaDataInfoObject.IDSLUniverse;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.plugin.desktop.folder.IFolder;
import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CmsRepository {
	private static final Set<String> PROPS = Set.of("SI_ID", "SI_CUID", "SI_KIND", "SI_PARENTID",
			"SI_NAME", "SI_DESCRIPTION", "SI_CREATION_TIME", "SI_UPDATE_TS");
	/**
	 * Accepts only a SELECT of a property list FROM CI_APPOBJECTS with a WHERE clause, while the
	 * Enterprise SDK's query language also reads other tables such as CI_INFOOBJECTS and takes
	 * clauses such as ORDER BY and TOP; any other query text makes query throw SDKException.
	 */
	private static final Pattern QUERY =
			Pattern.compile("(?is)\\s*SELECT\\s+(.+?)\\s+FROM\\s+CI_APPOBJECTS\\s+WHERE\\s+(.+?)\\s*");
	/**
	 * Each condition must name one of the PROPS properties, compare it with '=' to a quoted string
	 * or an integer, and be joined to the next only by AND. The Enterprise SDK's query language
	 * also has OR, IN, LIKE and the other comparisons, but here they fail the match and query
	 * throws "Unsupported condition".
	 */
	private static final Pattern COND =
			Pattern.compile("(?i)(\\w+)\\s*=\\s*(?:'((?:[^']|'')*)'|(-?\\d+))(?:\\s+AND\\s+|\\z)");

	private final String server, cluster, version;
	private final Map<String, User> users = new HashMap<>();
	private final List<Obj> objects = new ArrayList<>();

	private CmsRepository(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement();
		server = root.getAttribute("server");
		cluster = root.getAttribute("cluster");
		version = root.getAttribute("version");
		NodeList list = root.getElementsByTagName("user");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			String exp = e.getAttribute("passwordExpiry");
			users.put(e.getAttribute("name"), new User(e.getAttribute("password"),
					e.getAttribute("authentication"), exp.isEmpty() ? Long.MAX_VALUE : Long.parseLong(exp)));
		}
		list = root.getElementsByTagName("object");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			String kind = e.getAttribute("kind");
			Obj o = Obj.of(kind);
			o.props.put("SI_ID", Integer.valueOf(e.getAttribute("id")));
			o.props.put("SI_CUID", e.getAttribute("cuid"));
			o.props.put("SI_KIND", kind);
			o.props.put("SI_PARENTID", Integer.valueOf(e.getAttribute("parent")));
			o.props.put("SI_NAME", e.getAttribute("title"));
			o.props.put("SI_DESCRIPTION", e.getAttribute("description"));
			if (e.hasAttribute("created"))
				o.props.put("SI_CREATION_TIME", date(e.getAttribute("created")));
			if (e.hasAttribute("updated"))
				o.props.put("SI_UPDATE_TS", date(e.getAttribute("updated")));
			if (e.hasAttribute("content"))
				o.content = file.getAbsoluteFile().toPath().resolveSibling(e.getAttribute("content"))
						.normalize().toFile();
			objects.add(o);
		}
	}

	static ISessionMgr sessionMgr() {
		return new SessionMgr();
	}

	public static CmsRepository of(IEnterpriseSession session) {
		return ((Session) session).repo;
	}

	// content file or folder of the object of that kind at a path of titles such as "/Universes/Sales/Sales"
	public File content(String path, String kind) {
		String[] titles = path.replaceFirst("^/", "").split("/");
		Obj found = null;
		for (int i = 0; i < titles.length; i++) {
			String k = i == titles.length - 1 ? kind : "Folder";
			int parent = found == null ? 0 : found.getID();
			found = null;
			for (Obj o : objects)
				if (o.getParentID() == parent && o.getTitle().equals(titles[i]) && o.props.get("SI_KIND").equals(k))
					found = o;
			if (found == null)
				return null;
		}
		return found.content;
	}

	private List<IInfoObject> query(String text) throws SDKException {
		Matcher m = QUERY.matcher(text);
		if (!m.matches())
			throw new SDKException("Unsupported query: " + text);
		String where = m.group(2);
		List<String[]> conds = new ArrayList<>();
		Matcher c = COND.matcher(where);
		for (int at = 0; at < where.length(); at = c.end()) {
			c.region(at, where.length());
			if (!c.lookingAt() || !PROPS.contains(c.group(1).toUpperCase()))
				throw new SDKException("Unsupported condition: " + where.substring(at));
			conds.add(new String[] { c.group(1).toUpperCase(),
					c.group(2) != null ? c.group(2).replace("''", "'") : c.group(3) });
		}
		// the objects found hold only the properties that the query selects
		List<String> selected = List.of(m.group(1).toUpperCase().split("\\s*,\\s*"));
		List<IInfoObject> result = new ArrayList<>();
		for (Obj o : objects)
			if (conds.stream().allMatch(p -> o.props.containsKey(p[0]) && p[1].equals(o.props.get(p[0]).toString())))
				result.add(o.select(selected));
		return result;
	}

	private static Date date(String s) {
		LocalDateTime t = s.length() > 10 ? LocalDateTime.parse(s) : LocalDate.parse(s).atStartOfDay();
		return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
	}

	private record User(String password, String authentication, long expiry) implements IUserInfo {
		public long getPasswordExpiry() {
			return expiry;
		}
	}

	private static class Obj implements IInfoObject {
		final Map<String, Object> props = new HashMap<>();
		File content;

		public int getID() {
			return (Integer) props.get("SI_ID");
		}

		public int getParentID() {
			return (Integer) props.get("SI_PARENTID");
		}

		public String getTitle() {
			return (String) props.get("SI_NAME");
		}

		public String getDescription() {
			return (String) props.get("SI_DESCRIPTION");
		}

		public String getCUID() {
			return (String) props.get("SI_CUID");
		}

		public Object getProperty(String name) {
			return props.get(name);
		}

		static Obj of(String kind) {
			return kind.equals("Folder") ? new Folder() : kind.equals("DSL.MetaDataFile") ? new Universe() : new Obj();
		}

		Obj select(List<String> names) {
			Obj o = of((String) props.get("SI_KIND"));
			for (String name : names)
				if (props.containsKey(name))
					o.props.put(name, props.get(name));
			return o;
		}
	}

	private static class Folder extends Obj implements IFolder {
	}

	private static class Universe extends Obj implements IDSLUniverse {
	}

	private static class SessionMgr implements ISessionMgr {
		public IEnterpriseLogonInformation createLogonInfo() {
			return new LogonInfo();
		}

		public IEnterpriseSession logonEx(String user, String password, String server, String authentication,
				IEnterpriseLogonInformation info) throws SDKException {
			String file = System.getProperty("cms.repository");
			if (file == null || file.isEmpty())
				throw new SDKException("System property cms.repository is not set");
			CmsRepository repo;
			try {
				repo = new CmsRepository(new File(file));
			} catch (Exception e) {
				throw new SDKException("Cannot read repository " + file + ": " + e);
			}
			if (!repo.server.equalsIgnoreCase(server) && !repo.cluster.equalsIgnoreCase("@" + server))
				throw new SDKException("Unknown server: " + server);
			User u = repo.users.get(user);
			if (u == null || !u.password().equals(password))
				throw new SDKException("Wrong user name or password for user " + user);
			if (!u.authentication().equals(authentication))
				throw new SDKException("User " + user + " cannot log on with " + authentication);
			return new Session(repo, u);
		}
	}

	private static class LogonInfo implements IEnterpriseLogonInformation {
		// the client type has no effect on the stand-in
		public void setClientType(String clientType) {
		}
	}

	private static class Session implements IEnterpriseSession {
		final CmsRepository repo;
		final User user;
		final String cuid = UUID.randomUUID().toString();
		boolean open = true;

		Session(CmsRepository repo, User user) {
			this.repo = repo;
			this.user = user;
		}

		public IUserInfo getUserInfo() {
			return user;
		}

		public Object getService(String name) throws SDKException {
			if (!open)
				throw new SDKException("Session is logged off");
			if (!name.equals("InfoStore"))
				throw new SDKException("Unknown service: " + name);
			return (IInfoStore) repo::query;
		}

		public Object getEnterpriseVersionEx() {
			return repo.version;
		}

		public String getSessionCUID() {
			return cuid;
		}

		public String getClusterName() {
			return repo.cluster;
		}

		public void logoff() {
			open = false;
		}
	}
}
