/*
 * Runs the continuous solver on the shared Constrained problem and on variants of it, checking the
 * solution, the multipliers, the evaluation counters and the derivative values read back after
 * solve. Each test builds a fresh KTRSolver from a problem object. Some tests change bounds or
 * parameters on an existing solver and solve again, and expect the next solve to pick those
 * changes up. Output, definition errors and failing callbacks are checked through the returned
 * status or a thrown KTRException.
 */
package com.welmevel.knitro.api;

import static com.welmevel.knitro.api.TestProblems.assertList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ContinuousSolveTest
{
    /**
     * The optimum of Constrained, x = y = 1 and z = 0.5, expected by every test that keeps the
     * problem's original bounds.
     */
    private static final double[] X = {1, 1, 0.5};

    @Test
    public void minimisesWithExactDerivatives() throws KTRException
    {
        // No extra constructor arguments; the asserts below expect the problem's own gradient and
        // Hessian callbacks to have been called.
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(1.0));
        assertEquals(0, solver.solve());
        assertList(X, solver.getXValues(), 1e-6);
        assertEquals(5.25, solver.getObjValue(), 1e-6);
        // At the optimum c0 = 1 + 1 = 2, on its upper bound, and c1 = 1 - 1 = 0.
        assertList(new double[] {2, 0}, solver.getConstraintValues(), 1e-6);
        // Constraint multipliers come first, then one per variable. The values balance: (-4, -2,
        // 1) + 1.5(2, 2, 0) + 1(1, -1, 0) + (0, 0, -1) = 0, the gradient offset by both
        // constraints and by z's lower bound.
        assertList(new double[] {1.5, 1, 0, 0, -1}, solver.getLambdaValues(), 1e-5);
        assertTrue(solver.getNumberIters() > 0 && solver.getNumberFCEvals() > 0);
        assertTrue(solver.getNumberGAEvals() > 0 && solver.getNumberHEvals() > 0);
        assertTrue(solver.getAbsFeasError() < 1e-6 && solver.getAbsOptError() < 1e-5);
    }

    @Test
    public void maximises() throws KTRException
    {
        // A sign of -1 negates the objective and asks for maximisation, which is the same problem,
        // so the point stays the same while the value and every multiplier flip sign.
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(-1.0));
        assertEquals(0, solver.solve());
        assertList(X, solver.getXValues(), 1e-6);
        assertEquals(-5.25, solver.getObjValue(), 1e-6);
        assertList(new double[] {-1.5, -1, 0, 0, 1}, solver.getLambdaValues(), 1e-5);
    }

    @Test
    public void finiteDifferenceGradients() throws KTRException
    {
        // The second constructor argument runs through 2 and 3. ValuesOnly answers the gradient
        // and Hessian callbacks with -500, yet each solve must still succeed, and the gradient
        // counter must stay 0.
        for (int gradopt = 2; gradopt <= 3; gradopt++)
        {
            KTRSolver solver = new KTRSolver(new TestProblems.ValuesOnly(), gradopt, 2);
            assertEquals(0, solver.solve());
            assertList(X, solver.getXValues(), 1e-5);
            assertEquals(0, solver.getNumberGAEvals());
        }
    }

    @Test
    public void quasiNewtonHessianValues() throws KTRException
    {
        // With 2 as the third argument the test expects no Hessian callback at all, yet a full
        // Hessian can still be read back after the solve.
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(1.0), 1, 2);
        assertEquals(0, solver.solve());
        assertEquals(0, solver.getNumberHEvals());
        // upper triangle row by row: H = diag(5, 5, 2)
        assertList(new double[] {5, 0, 0, 5, 0, 2}, solver.getHessianValues(), 1e-3);
        solver.setParam(1059, 1);
        assertThrows(KTRException.class, () -> solver.getHessianValues());
    }

    @Test
    public void hessianVectorProducts() throws KTRException
    {
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        // With 5 as the third argument, second-order information is expected to come through
        // evaluateHessianVector, so the problem's own call count must equal the solver's counter.
        KTRSolver solver = new KTRSolver(problem, 1, 5);
        assertEquals(0, solver.solve());
        assertList(X, solver.getXValues(), 1e-6);
        assertTrue(problem.hessVectorCalls > 0);
        assertEquals(problem.hessVectorCalls, solver.getNumberHVEvals());
    }

    @Test
    public void resultsAtTheSolution() throws KTRException
    {
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(1.0));
        solver.solve();
        // Objective gradient at (1, 1, 0.5): 2(1 - 3) = -4, 2(1 - 2) = -2, 2(0.5) = 1.
        assertList(new double[] {-4, -2, 1}, solver.getObjGradValues(), 1e-5);
        // Jacobian entries follow the index lists: dc0/dx = 2, dc0/dy = 2, dc1/dx = 1, dc1/dy =
        // -1.
        assertList(new double[] {2, 2, 1, -1}, solver.getJacobianValues(), 1e-5);
        // Lagrangian Hessian with lambda0 = 1.5 is 2 + 2(1.5) = 5 for x and y and 2 for z; only
        // the three diagonal entries are in the pattern.
        assertList(new double[] {5, 5, 2}, solver.getHessianValues(), 1e-5);
    }

    @Test
    public void resolves() throws KTRException
    {
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        KTRSolver solver = new KTRSolver(problem);
        solver.solve();
        // New start point, with null for the multipliers; the next solve must still return to the
        // same optimum.
        solver.restart(Arrays.asList(-1.0, -1.0, 8.0), null);
        assertEquals(0, solver.solve());
        assertList(X, solver.getXValues(), 1e-6);
        // A bound changed on the problem after the solver was built is expected to take effect on
        // the next solve. With z >= 1 the optimum moves to (1, 1, 1), where f = 4 + 1 + 1 = 6.
        problem.setVarLoBnds(2, 1.0);
        assertEquals(0, solver.solve());
        assertList(new double[] {1, 1, 1}, solver.getXValues(), 1e-6);
        assertEquals(6.0, solver.getObjValue(), 1e-6);
        // A lower bound of 20 above the upper bound of 10 makes the next solve throw instead of
        // returning a status.
        problem.setVarLoBnds(2, 20.0);
        assertThrows(KTRException.class, () -> solver.solve());
    }

    @Test
    public void reportsIterationLimitAndInfeasibility() throws KTRException
    {
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(1.0));
        // Two iterations are too few to converge, so either iteration-limit status is accepted,
        // depending on whether the last point is feasible.
        solver.setParam("maxit", 2);
        int code = solver.solve();
        assertTrue(code == KTRConstants.KTR_RC_ITER_LIMIT_FEAS || code == KTRConstants.KTR_RC_ITER_LIMIT_INFEAS);
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        // x^2 + y^2 <= -1 cannot hold, so any status in the infeasible range is accepted.
        problem.setConUpBnds(0, -1.0);
        code = new KTRSolver(problem).solve();
        assertTrue(code <= KTRConstants.KTR_RC_INFEASIBLE && code > KTRConstants.KTR_RC_UNBOUNDED);
    }

    static class LineCollector extends KTRPutString
    {
        final List<String> lines;

        LineCollector(List<String> lines)
        {
            this.lines = lines;
        }

        @Override
        public int callbackFunction(String message, KTRISolver solver)
        {
            // Trimmed so that keepsProblemInputs can match a whole output line without surrounding
            // whitespace or line ends.
            lines.add(message.trim());
            return 0;
        }
    }

    @Test
    public void outputReachesThePutStringCallback() throws KTRException
    {
        List<String> lines = new ArrayList<String>();
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        problem.setPutStringFunction(new LineCollector(lines));
        KTRSolver solver = new KTRSolver(problem);
        // At this output level more lines arrive than there are iterations; at level 0 the second
        // solve must add none, leaving the count unchanged.
        solver.setParam("outlev", 2);
        solver.solve();
        int withOutput = lines.size();
        assertTrue(withOutput > solver.getNumberIters());
        solver.setParam("outlev", 0);
        solver.solve();
        assertEquals(withOutput, lines.size());
    }

    @Test
    public void keepsProblemInputs() throws KTRException
    {
        List<String> lines = new ArrayList<String>();
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        problem.setPutStringFunction(new LineCollector(lines));
        KTRSolver solver = new KTRSolver(problem);
        // Scalings, tolerances, names, bound handling and linear-variable flags are all set, and
        // the solve must still reach the same optimum with them in place.
        solver.setVarScaling(Arrays.asList(1.0, 2.0, 4.0), null);
        solver.setConScaling(Arrays.asList(0.5, 1.0), null);
        solver.setObjScaling(10.0);
        solver.setFeasTols(Arrays.asList(1e-7, 1e-7), null, null);
        solver.setNames("cost", Arrays.asList("x", "y", "z"), Arrays.asList("disc", "diag"));
        solver.setHonorBnds(Arrays.asList(1, 1, 2));
        solver.setLinearVars(Arrays.asList(0, 0, 0));
        solver.setParam("outlev", 2);
        assertEquals(0, solver.solve());
        assertList(X, solver.getXValues(), 1e-6);
        // The variable name "z" given above must appear in the output with its value printed as
        // %.15e; Locale.ROOT keeps the decimal point independent of the machine's locale.
        assertTrue(lines.contains(String.format(java.util.Locale.ROOT, "z = %.15e", solver.getXValues(2))));
        assertThrows(KTRException.class, () -> solver.setObjScaling(0.0));
    }

    @Test
    public void notANumberObjectiveStopsTheSolve() throws KTRException
    {
        final List<Exception> thrown = new ArrayList<Exception>();
        KTRSolver solver = new KTRSolver(new TestProblems.Constrained(1.0)
        {
            @Override
            public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
            {
                // c has one slot per constraint, so index c.size() is out of range; the exception
                // is caught and recorded.
                try
                {
                    c.set(c.size(), 0.0);
                }
                catch (IndexOutOfBoundsException e)
                {
                    thrown.add(e);
                }
                // A NaN objective is expected to end the solve with a negative status.
                return Double.NaN;
            }
        });
        assertTrue(solver.solve() < 0);
        // a write past the end of a callback's list throws instead of reaching native memory
        assertTrue(!thrown.isEmpty());
    }
}
