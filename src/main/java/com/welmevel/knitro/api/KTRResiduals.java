package com.welmevel.knitro.api;

import java.util.List;

public class KTRResiduals extends KTRElements {
	
	/**
	 * The type of each residual can be linear or nonlinear
	 */
	private KTRFunctionTypes _fnTypes;
	
	public KTRResiduals(int numRes) {
		super(numRes);
		// Function types start as numRes Uncertain entries, the general residual type.
		_fnTypes = new KTRFunctionTypes(numRes);
	}
	
	public List<Integer> getFnTypes(){
		return _fnTypes.getFnTypes();
	}

	public void setFnTypes(int id, int val){
		_fnTypes.setFnTypes(id, val, size());
	}
	
	public void setFnTypes(List<Integer> fnTypes) throws KTRException {
		// Length must equal the residual count; on mismatch it throws and leaves types unchanged.
		if (size() != fnTypes.size()) {
			String msg = "Error setting function types. Expected length = "
					+ size() + ", given length " + fnTypes.size();
			throw new KTRException(msg);
		}
		_fnTypes.setFnTypes(fnTypes);
	}

	public void setFnTypes(int fnTypes) {
		_fnTypes.setFnTypes(fnTypes, size());
	}

}
