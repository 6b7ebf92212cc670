package com.welmevel.knitro.api;

import java.util.List;

/**
 * Default callback for the new point processing.
 */
public class KTRNewptCallback
{
    /**
     * Method called by the solver every time a new point is obtained.
     * @param x x vector
     * @param lambda lagrange multipliers
     * @param obj objective
     * @param c function vector
     * @param objGrad objective gradient
     * @param jac constraint Jacobian
     * @param solver KTRISolver
     * @return callback status; -500 when not implemented
     * @throws KTRException
     */
    public int callbackFunction(List<Double> x, List<Double> lambda, double obj,
                                List<Double> c, List<Double> objGrad, List<Double> jac,
                                KTRISolver solver)
      throws KTRException
    {
      // The base class returns -500; the tests override this and return 0 to continue or 1 to halt
      // the solve with KTR_RC_NEWPOINT_HALT.
      return KTRConstants.KTR_RC_CALLBACK_ERR;
    }
}
