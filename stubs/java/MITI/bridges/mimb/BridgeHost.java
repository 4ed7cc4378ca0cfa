// Stand-in for the host application that runs a bridge (MITI.bridges.mimb): the example.
package MITI.bridges.mimb;

import MITI.MIRException;
import MITI.bridges.bo.InformationDesignTool.Import.MIRBoInformationDesignToolImport;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRModel;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage: BridgeHost import|test|browse Option=Value...
 * Runs the bridge and prints the model as a tree (see MIRElement) or the test result.
 * Exit code 1 on a MIRException, a failed test or no model; 2 on bad usage.
 */
public class BridgeHost {
	public static void main(String[] args) {
		Map<String, String> values = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0)
				values.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		if (args.length == 0 || !args[0].matches("import|test|browse") || values.size() < args.length - 1) {
			System.err.println("Usage: BridgeHost import|test|browse Option=Value...");
			System.exit(2);
		}
		BridgeOptions options = new BridgeOptions(values);
		MIRBoInformationDesignToolImport bridge = new MIRBoInformationDesignToolImport();
		try {
			if (args[0].equals("test")) {
				boolean ok = bridge.test(options);
				System.out.println(ok ? "Test succeeded" : "Test failed");
				if (!ok)
					System.exit(1);
				return;
			}
			MIRModel model = args[0].equals("import") ? bridge.run(options) : bridge.browse("", options);
			if (model == null) {
				System.err.println("No model");
				System.exit(1);
			}
			StringBuilder out = new StringBuilder();
			model.print(out, "");
			System.out.print(out);
		} catch (MIRException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
