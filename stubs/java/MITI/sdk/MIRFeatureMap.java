// Stand-in for the host framework's feature map (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.Collections;
import java.util.List;

public class MIRFeatureMap extends MIRMap<MIRFeature> {
	public MIRFeatureMap() { super(78); }
	public List<MIRFeature> getSourceFeatures() { return Collections.unmodifiableList(sources); }
	public void addSourceFeature(MIRFeature f) { sources.add(f); }
	public void setDestinationFeature(MIRFeature f) { setDestination(f); }
}
