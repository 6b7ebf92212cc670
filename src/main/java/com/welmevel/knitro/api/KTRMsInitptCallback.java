package com.welmevel.knitro.api;

import java.util.List;

/**
 * Default callback for the multistart initial point.
 */
public class KTRMsInitptCallback
{
    /**
     * Method called by the solver before each multistart solve; it may overwrite x and lambda.
     * @param nSolveNumber number of the multistart solve
     * @param xLoBnds variables lower bounds
     * @param xUpBnds variables upper bounds
     * @param x initial x vector
     * @param lambda initial lagrange multipliers
     * @param solver KTRISolver
     * @return callback status; -500 when not implemented
     */
    public int callbackFunction(int nSolveNumber, List<Double> xLoBnds, List<Double> xUpBnds,
                                List<Double> x, List<Double> lambda, KTRISolver solver)
    {
      // The base class leaves x and lambda untouched and returns -500, so an override has to set
      // the start point and return 0.
      return KTRConstants.KTR_RC_CALLBACK_ERR;
    }
}
