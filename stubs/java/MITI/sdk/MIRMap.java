// Stand-in for the host framework's common part of feature and classifier maps (MITI.sdk).
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** A mapping: an operation text, ordered sources and the destination element it belongs to. */
public abstract class MIRMap<T extends MIRElement> extends MIRElement {
	private String operation = "";
	final List<T> sources = new ArrayList<>();
	private MIRElement destination;

	protected MIRMap(int elementType) {
		super(elementType);
	}

	public String getOperation() { return operation; }
	public void setOperation(String operation) { this.operation = operation == null ? "" : operation; }
	MIRElement getDestination() { return destination; }

	void setDestination(MIRElement e) {
		destination = e;
		e.map = this;
	}

	void printMap(StringBuilder out, String indent) {
		StringBuilder line = new StringBuilder();
		if (!operation.isEmpty())
			line.append(' ').append(operation.trim().replaceAll("\\s*\\R\\s*", " "));
		for (int i = 0; i < sources.size(); i++)
			line.append(i == 0 ? " <- " : ", ").append(sources.get(i).path());
		printValues(line);
		if (line.length() > 0)
			out.append(indent).append('=').append(line).append('\n');
	}
}
