// Stand-in for the host framework's stored procedure (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** Owns its result and parameters data sets. */
public class MIRStoredProcedure extends MIROperation {
	private MIRDataSet resultDataSet;
	private MIRDataSet parametersDataSet;

	public MIRStoredProcedure() { super(28); }
	public MIRDataSet getResultDataSet() { return resultDataSet; }
	public MIRDataSet getParametersDataSet() { return parametersDataSet; }

	public void addResultDataSet(MIRDataSet ds) {
		resultDataSet = ds;
		add(ds);
	}

	public void addParametersDataSet(MIRDataSet ds) {
		parametersDataSet = ds;
		add(ds);
	}
}
