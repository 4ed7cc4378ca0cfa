// Stand-in for the host framework's classifier map (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MIRClassifierMap extends MIRMap<MIRClassifier> {
	public MIRClassifierMap() { super(6); }
	public List<MIRClassifier> getSourceClassifiers() { return Collections.unmodifiableList(sources); }
	public int getSourceClassifierCount() { return sources.size(); }
	public Iterator<MIRClassifier> getSourceClassifierIterator() { return getSourceClassifiers().iterator(); }
	public void addSourceClassifier(MIRClassifier c) { sources.add(c); }
	public MIRClassifier getDestinationClassifier() { return (MIRClassifier) getDestination(); }
	public void setDestinationClassifier(MIRClassifier c) { setDestination(c); }
}
