/*
 * Checks the least-squares solver on an exponential fit with a dense Jacobian, and on a small
 * linear problem with a sparse Jacobian pattern and an active upper bound. Each problem supplies
 * residuals and their derivatives through evaluateResidual and evaluateJacobian. The tests then
 * read back the fitted point, the objective, the multipliers and the Jacobian.
 */
package com.welmevel.knitro.api;

import static com.welmevel.knitro.api.TestProblems.assertList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LeastSquaresTest
{
    /**
     * Sample times and observed values; index i of each gives residual i, so there are five
     * residuals.
     */
    private static final double[] T = {0, 1, 2, 3, 4};
    private static final double[] Y = {2.1, 3.0, 4.4, 6.9, 9.8};

    /** Fits y = a exp(b t) with the dense Jacobian. */
    static class ExpFit extends KTRProblemLSQ
    {
        ExpFit() throws KTRException
        {
            // Two unknowns, a and b, and five residuals with no nonzero count, which the class
            // comment calls the dense Jacobian.
            super(2, 5);
            setXInitial(Arrays.asList(1.0, 0.0));
        }

        @Override
        public int evaluateResidual(List<Double> x, List<Double> res)
        {
            for (int i = 0; i < T.length; i++)
            {
                // Residual i is a exp(b t_i) - y_i.
                res.set(i, x.get(0) * Math.exp(x.get(1) * T[i]) - Y[i]);
            }
            return 0;
        }

        @Override
        public int evaluateJacobian(List<Double> x, List<Double> jac)
        {
            for (int i = 0; i < T.length; i++)
            {
                // Row-major dense layout with two entries per residual: 2i holds dr_i/da = exp(b
                // t_i), and 2i + 1 holds dr_i/db = a t_i exp(b t_i).
                jac.set(2 * i, Math.exp(x.get(1) * T[i]));
                jac.set(2 * i + 1, x.get(0) * T[i] * Math.exp(x.get(1) * T[i]));
            }
            return 0;
        }
    }

    @Test
    public void fitsDataWithTheDenseJacobian() throws KTRException
    {
        KTRSolverLSQ solver = new KTRSolverLSQ(new ExpFit());
        assertEquals(0, solver.solve());
        double a = 2.0716709387000756, b = 0.3904539763493839;
        assertList(new double[] {a, b}, solver.getXValues(), 1e-6);
        assertEquals(0.036150900751994126, solver.getObjValue(), 1e-9);
        double[] jac = new double[10];
        // Expected Jacobian, rebuilt from the fitted a and b in the same row-major order.
        for (int i = 0; i < T.length; i++)
        {
            jac[2 * i] = Math.exp(b * T[i]);
            jac[2 * i + 1] = a * T[i] * Math.exp(b * T[i]);
        }
        assertList(jac, solver.getJacobianValues(), 1e-5);
    }

    @Test
    public void restartsFromAnotherPoint() throws KTRException
    {
        KTRSolverLSQ solver = new KTRSolverLSQ(new ExpFit(), 2, 2);
        solver.solve();
        // Restart far from the fit, at a = 5, b = -0.5, with null multipliers; the solve must come
        // back to the same a and b.
        solver.restart(Arrays.asList(5.0, -0.5), null);
        assertEquals(0, solver.solve());
        assertList(new double[] {2.0716709387000756, 0.3904539763493839}, solver.getXValues(), 1e-5);
    }

    /**
     * Residuals x0 - 1, x1 - 2 and x0 + x1 - 4 on a sparse pattern, x1 <= 2: the optimum is
     * (1.5, 2) with objective 0.25 and the bound's multiplier 0.5.
     */
    @Test
    public void solvesASparseProblemWithAnActiveBound() throws KTRException
    {
        // Two variables, three residuals and four Jacobian nonzeros, matching the index lists set
        // below.
        KTRProblemLSQ problem = new KTRProblemLSQ(2, 3, 4)
        {
            @Override
            public int evaluateResidual(List<Double> x, List<Double> res)
            {
                res.set(0, x.get(0) - 1);
                res.set(1, x.get(1) - 2);
                res.set(2, x.get(0) + x.get(1) - 4);
                return 0;
            }

            @Override
            public int evaluateJacobian(List<Double> x, List<Double> jac)
            {
                // All four nonzeros are 1 because every residual is linear with unit coefficients.
                for (int k = 0; k < 4; k++)
                {
                    jac.set(k, 1.0);
                }
                return 0;
            }
        };
        // Together with the next list these give (residual, variable) pairs (0, 0), (1, 1), (2,
        // 0), (2, 1).
        problem.setJacIndexRes(Arrays.asList(0, 1, 2, 2));
        problem.setJacIndexVars(Arrays.asList(0, 1, 0, 1));
        // Without this bound the minimiser solves 2 x0 + x1 = 5 and x0 + 2 x1 = 6, which gives x1
        // = 7/3, above 2. So the bound is active, and fixing x1 = 2 gives x0 = 1.5.
        problem.setVarUpBnds(1, 2.0);
        // A residual type of 5 is rejected when the solver is built, while all 1 is accepted.
        problem.setResTypes(Arrays.asList(1, 1, 5));
        assertThrows(KTRException.class, () -> new KTRSolverLSQ(problem));
        problem.setResTypes(Arrays.asList(1, 1, 1));
        KTRSolverLSQ solver = new KTRSolverLSQ(problem);
        assertEquals(0, solver.solve());
        assertList(new double[] {1.5, 2}, solver.getXValues(), 1e-6);
        // Residuals at the optimum are 0.5, 0 and -0.5, whose squares sum to 0.5, so the reported
        // objective is half the sum of squares.
        assertEquals(0.25, solver.getObjValue(), 1e-6);
        // One multiplier per variable, with no constraints. At x1 = 2 the objective's slope in x1
        // is 0 + (-0.5) = -0.5, balanced by the bound with 0.5.
        assertList(new double[] {0, 0.5}, solver.getLambdaValues(), 1e-5);
    }
}
