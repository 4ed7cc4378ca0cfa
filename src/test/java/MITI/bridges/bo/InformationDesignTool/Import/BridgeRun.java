/*
 * Runs one bridge job for a test. of splits "name=value" options into a map, then calls run,
 * browse or test on a new MIRBoInformationDesignToolImport while System.err is captured. It keeps
 * the log, the printed model tree, the test result and any MIRException. has and logged assert on
 * the tree and the log and return this, so checks chain. admin puts the ADMIN logon options ahead
 * of the ones given.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRElement;

/**
 * Runs one job of the bridge as the host does, keeping the messages it logs and the model tree.
 */
final class BridgeRun {
	/**
	 * Logon options to the localhost repository used by RepositoryTest.
	 */
	static final String[] ADMIN = { "RepositoryName=localhost", "RepositoryUserName=admin",
		"RepositoryUserPassword=secret" };

	String log;
	String tree = "";
	boolean passed;
	MIRException error;

	static BridgeRun of(String job, String... options) {
		Map<String, String> values = new HashMap<String, String>();
		for (String option : options)
			values.put(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
		BridgeRun result = new BridgeRun();
		PrintStream err = System.err;
		ByteArrayOutputStream messages = new ByteArrayOutputStream();
		// With autoflush on, everything the bridge writes to System.err lands in the buffer read
		// into log.
		System.setErr(new PrintStream(messages, true));
		try {
			MIRBoInformationDesignToolImport bridge = new MIRBoInformationDesignToolImport();
			BridgeOptions bridgeOptions = new BridgeOptions(values);
			MIRElement model = null;
			if (job.equals("import"))
				model = bridge.run(bridgeOptions);
			else if (job.equals("browse"))
				model = bridge.browse("", bridgeOptions);
			else
				result.passed = bridge.test(bridgeOptions);
			if (model != null) {
				StringBuilder out = new StringBuilder();
				model.print(out, "");
				result.tree = out.toString();
			}
		} catch (MIRException ex) {
			result.error = ex;
		} finally {
			// Restores System.err even when an exception other than MIRException escapes, so later
			// tests write to the console again.
			System.setErr(err);
		}
		result.log = messages.toString();
		return result;
	}

	static String[] admin(String... options) {
		String[] all = new String[ADMIN.length + options.length];
		System.arraycopy(ADMIN, 0, all, 0, ADMIN.length);
		System.arraycopy(options, 0, all, ADMIN.length, options.length);
		return all;
	}

	BridgeRun has(String... lines) {
		for (String line : lines)
			assertTrue(tree.contains(line), "missing: " + line + "\n" + tree + log);
		return this;
	}

	BridgeRun logged(String... messages) {
		for (String message : messages)
			assertTrue(log.contains(message), "not logged: " + message + "\n" + log);
		return this;
	}
}
