// Stand-in for the SL SDK parameter (prompt), written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;

public class Parameter extends Customizable {
	private String promptText;
	private boolean multipleValuesAllowed;
	private Object associatedLov;
	private LovParameterDataType dataType = LovParameterDataType.STRING;
	private Answer defaultAnswer;

	public String getPromptText() {
		return promptText;
	}

	public boolean isMultipleValuesAllowed() {
		return multipleValuesAllowed;
	}

	public Object getAssociatedLov() {
		return associatedLov;
	}

	public LovParameterDataType getDataType() {
		return dataType;
	}

	public Answer getDefaultAnswer() {
		return defaultAnswer;
	}
}
