package com.welmevel.knitro.api;

import java.util.List;

/**
 * Default callback for the multistart processing.
 */
public class KTRMSProcessCallback
{
    /**
     * Method called by Knitro.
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
      // Always returns -500 without reading its arguments. An override must return its own status.
      return KTRConstants.KTR_RC_CALLBACK_ERR;
    }
}
