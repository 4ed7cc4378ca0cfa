// Stand-in for the host framework's data set (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.Comparator;
import java.util.List;

public class MIRDataSet extends MIRClassifier {
	public MIRDataSet() { super(10); }

	/** Features sorted by position (a feature without one counts as 0). */
	public List<MIRFeature> getFeatureByPosition() {
		List<MIRFeature> list = getFeatures();
		list.sort(Comparator.comparingInt(f -> f.getAttribute("position") == null ? 0 : (Short) f.getAttribute("position")));
		return list;
	}
}
