package com.welmevel.knitro.api;

/**
 * A class instance of this type can be used to define the variables of a problem using an object.<br>
 * <br>
 * The internal configuration is not meant to hold the variables relationship and other constraint which are stored in
 * {@link KTRConstraints} object instances.<br>
 */
public class KTRVariables extends KTRElements {
    /**
     * Initialize an instance of KTRVariables class
     *
     * @param nbVars The number of variables in the problem.
     */
    public KTRVariables(int nbVars) {
        // The element count is fixed here; constraints are kept in separate objects.
        super(nbVars);
    }
}
