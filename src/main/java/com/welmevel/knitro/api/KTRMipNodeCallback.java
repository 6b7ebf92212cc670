package com.welmevel.knitro.api;

import java.util.List;

/**
 * Default callback for the MIP node processing.
 */
public class KTRMipNodeCallback
{
    /**
     * Method called by the solver after each node of the branch and bound.
     * @param x x vector
     * @param lambda lagrange multipliers
     * @param obj objective
     * @param c function vector
     * @param solver KTRISolver
     * @return callback status; -500 when not implemented
     * @throws KTRException
     */
    public int callbackFunction(List<Double> x, List<Double> lambda, double obj,
                                List<Double> c, KTRISolver solver)
      throws KTRException
    {
      // The base class always returns the callback-error status (-500), so a subclass has to
      // override this method to report success with 0.
      return KTRConstants.KTR_RC_CALLBACK_ERR;
    }
}
