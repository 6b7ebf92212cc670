/*
 * Holds the problems and the assertion helper shared by the test classes. Constrained gives
 * objective, constraints, gradient, Jacobian, Hessian and Hessian-vector product for one
 * three-variable problem, whose sign chooses minimising or maximising. ValuesOnly keeps those
 * function values but returns -500 from the gradient and Hessian callbacks. assertList compares a
 * result list with expected numbers entry by entry.
 */
package com.welmevel.knitro.api;

import java.util.Arrays;
import java.util.List;

/**
 * Problems shared by the tests.
 */
final class TestProblems
{
    private TestProblems()
    {
    }

    /**
     * min (x-3)^2 + (y-2)^2 + z^2  s.t.  x^2 + y^2 <= 2,  x - y = 0,  0.5 <= z <= 10.
     * Optimum x = y = 1, z = 0.5, f = 5.25, lambda = (1.5, 1, 0, 0, -1). With a negative sign the
     * objective is maximised instead, at the same point.
     */
    static class Constrained extends KTRProblem
    {
        /**
         * +1 or -1 in the tests; multiplies the objective and its derivatives and picks the
         * matching objective goal in the constructor.
         */
        final double sign;
        /**
         * Counts calls to evaluateHessianVector so that a test can compare them with the solver's
         * counter.
         */
        int hessVectorCalls;

        Constrained(double sign) throws KTRException
        {
            // Three variables, two constraints, four Jacobian nonzeros and three Hessian nonzeros.
            super(3, 2, 4, 3);
            this.sign = sign;
            setObjGoal((sign > 0 ? KTREnums.ObjectiveGoal.Minimize : KTREnums.ObjectiveGoal.Maximize).getValue());
            // Only z is bounded here. Constraint 0 gets only an upper bound of 2, and constraint 1
            // is fixed to 0, which makes x = y an equality.
            setVarLoBnds(2, 0.5);
            setVarUpBnds(2, 10.0);
            setConTypes(Arrays.asList(KTREnums.ConstraintType.ConGeneral.getValue(),
                                      KTREnums.ConstraintType.ConLinear.getValue()));
            setConUpBnds(0, 2.0);
            setConLoBnds(1, 0.0);
            setConUpBnds(1, 0.0);
            // Both constraints depend on x and y, so the entries run c0/x, c0/y, c1/x, c1/y.
            setJacIndexCons(Arrays.asList(0, 0, 1, 1));
            setJacIndexVars(Arrays.asList(0, 1, 0, 1));
            // Diagonal pattern, since no term in the objective or constraints couples two
            // variables.
            setHessIndexRows(Arrays.asList(0, 1, 2));
            setHessIndexCols(Arrays.asList(0, 1, 2));
            setXInitial(Arrays.asList(2.0, 0.0, 2.0));
        }

        @Override
        public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
        {
            // objGrad and jac are not written here; derivatives come from evaluateGA.
            c.set(0, x.get(0) * x.get(0) + x.get(1) * x.get(1));
            c.set(1, x.get(0) - x.get(1));
            return sign * (Math.pow(x.get(0) - 3, 2) + Math.pow(x.get(1) - 2, 2) + x.get(2) * x.get(2));
        }

        @Override
        public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
        {
            objGrad.set(0, sign * 2 * (x.get(0) - 3));
            objGrad.set(1, sign * 2 * (x.get(1) - 2));
            objGrad.set(2, sign * 2 * x.get(2));
            jac.set(0, 2 * x.get(0));
            jac.set(1, 2 * x.get(1));
            jac.set(2, 1.0);
            jac.set(3, -1.0);
            return 0;
        }

        @Override
        public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
        {
            // For x and y, sign * 2 * objFactor from the objective plus 2 lambda0 from x^2 + y^2;
            // the linear constraint adds nothing.
            hess.set(0, sign * 2 * objFactor + 2 * lambda.get(0));
            hess.set(1, sign * 2 * objFactor + 2 * lambda.get(0));
            hess.set(2, sign * 2 * objFactor);
            return 0;
        }

        @Override
        public int evaluateHessianVector(List<Double> x, double objFactor, List<Double> lambda, List<Double> hv)
        {
            hessVectorCalls++;
            // hv holds the vector on entry and the product on exit. Because the Hessian is
            // diagonal, each entry needs only its own input, so overwriting it in place loses
            // nothing.
            hv.set(0, (sign * 2 * objFactor + 2 * lambda.get(0)) * hv.get(0));
            hv.set(1, (sign * 2 * objFactor + 2 * lambda.get(0)) * hv.get(1));
            hv.set(2, sign * 2 * objFactor * hv.get(2));
            return 0;
        }
    }

    /**
     * The same problem with function values only.
     */
    static class ValuesOnly extends Constrained
    {
        ValuesOnly() throws KTRException
        {
            super(1.0);
        }

        @Override
        public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
        {
            // -500 is the status that the callback classes document as not implemented.
            return -500;
        }

        @Override
        public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
        {
            return -500;
        }
    }

    static void assertList(double[] expected, List<Double> actual, double tol)
    {
        // The size is checked first, so a short list fails here rather than with an index error
        // below; each entry's message names its index.
        org.junit.Assert.assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++)
        {
            org.junit.Assert.assertEquals("entry " + i, expected[i], actual.get(i), tol);
        }
    }
}
