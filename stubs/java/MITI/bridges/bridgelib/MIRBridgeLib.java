// Stand-in for the host framework's bridge helper library (MITI.bridges.bridgelib), written from the bridge's calls.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import java.util.ArrayList;

public class MIRBridgeLib {
	/** Unbounded upper multiplicity. */
	public static final int CARD_N = -1;

	/** "min..max", with "*" for CARD_N. */
	public static String buildMultiplicity(int min, int max) {
		return min + ".." + (max == CARD_N ? "*" : String.valueOf(max));
	}

	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		if (map == null && create) {
			map = new MIRFeatureMap();
			map.setDestinationFeature(feature);
		}
		return map;
	}

	public static MIRClassifierMap getDestinationOfClassifierMap(MIRClassifier classifier, boolean create) {
		MIRClassifierMap map = classifier.getDestinationOfClassifierMap();
		if (map == null && create) {
			map = new MIRClassifierMap();
			map.setDestinationClassifier(classifier);
		}
		return map;
	}

	public static void addSourceClassifier(MIRClassifierMap map, MIRClassifier source) {
		if (source != null && !map.getSourceClassifiers().contains(source))
			map.addSourceClassifier(source);
	}

	public static void addSourceFeature(MIRFeatureMap map, MIRFeature source) {
		if (source != null && !map.getSourceFeatures().contains(source))
			map.addSourceFeature(source);
	}

	public static String getPhysicalName(MIRElement element) {
		return element.getPhysicalName();
	}

	/** Removes the OLAP schemas and connection packages that own and import nothing. */
	public static void deleteEmptyDataPackages(MIRStoreModel model) {
		for (MIRPackage p : model.getDataPackages()) {
			if (!p.getAllNamespaceElementIterator().hasNext())
				model.removeOwnedElement(p);
		}
		for (MIRElement c : model.getOwnedElements()) {
			if (!(c instanceof MIRStoreConnection))
				continue;
			for (MIRElement p : new ArrayList<>(c.getOwnedElements())) {
				if (p instanceof MIRConnectionPackage && !((MIRPackage) p).getAllNamespaceElementIterator().hasNext())
					c.removeOwnedElement(p);
			}
		}
	}

	/** Removes the folders that hold no store content at any depth. */
	public static void stripUnusedFolders(MIRDirectoryStructureModel model) {
		strip(model);
	}

	private static boolean strip(MIRElement parent) {
		boolean used = false;
		for (MIRElement c : new ArrayList<>(parent.getOwnedElements())) {
			if (c instanceof MIRStoreContent || c instanceof MIRFolder && strip(c))
				used = true;
			else if (c instanceof MIRFolder)
				parent.removeOwnedElement(c);
		}
		return used;
	}
}
