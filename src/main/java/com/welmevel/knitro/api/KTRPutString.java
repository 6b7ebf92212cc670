package com.welmevel.knitro.api;

/**
 * Specification of a function that is executed in order to output a character string
 * from KNITRO. The user can override this class to implement its own behaviour.
 */
public class KTRPutString {

	/**
	 * Function that is executed in order to output a character string from KNITRO
	 * This callback function is meant for passing the output from KNITRO to the specific
	 * user interface.
	 * @param message the string that will be displayed by KNITRO solver
	 * @param userParams the solver
	 * @return an KNITRO status code (see {@link KTRConstants} for results enumeration)
	 */
	public int callbackFunction (String message, KTRISolver userParams) {
		// Default status is negative; override to route solver output to a user interface.
		return KTRConstants.KTR_RC_CALLBACK_ERR;	
	}
	
}
