/*
 * Runs multistart on a one-variable quartic with two local minima and checks the hooks around it.
 * A process callback sees each start's result, an initial-point callback chooses each start, and a
 * new-point callback can halt the solve. Each hook is set on the problem before the solver is
 * built and is switched on with the matching use call. A return of 1 from the process or new-point
 * hook ends the solve with a termination status.
 */
package com.welmevel.knitro.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MultistartTest
{
    /**
     * Stationary points of x^4 - 3x^2 + x, where 4x^3 - 6x + 1 = 0; f(GLOBAL) is about -3.514 and
     * f(LOCAL) about -1.070.
     */
    private static final double GLOBAL = -1.3008395659415772, LOCAL = 1.1309011226299859;

    /** min x^4 - 3 x^2 + x on [-3, 3]: global minimum at -1.30, a poorer one at 1.13. */
    static class TwoMinima extends KTRProblem
    {
        TwoMinima() throws KTRException
        {
            // One variable, no constraints, no Jacobian and one Hessian entry.
            super(1, 0, 0, 1);
            setVarLoBnds(-3.0);
            setVarUpBnds(3.0);
            // Starts at 1.2, near the poorer minimum.
            setXInitial(Arrays.asList(1.2));
            setHessIndexRows(Arrays.asList(0));
            setHessIndexCols(Arrays.asList(0));
        }

        static double f(double x)
        {
            return x * x * x * x - 3 * x * x + x;
        }

        @Override
        public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
        {
            return f(x.get(0));
        }

        @Override
        public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
        {
            objGrad.set(0, 4 * Math.pow(x.get(0), 3) - 6 * x.get(0) + 1);
            return 0;
        }

        @Override
        public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
        {
            // Second derivative 12x^2 - 6, scaled by objFactor; with no constraints, lambda is not
            // read.
            hess.set(0, objFactor * (12 * x.get(0) * x.get(0) - 6));
            return 0;
        }
    }

    static class Recorder extends KTRMSProcessCallback
    {
        final List<Double> solutions = new ArrayList<Double>();

        @Override
        public int callbackFunction(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                    KTRISolver solver)
        {
            // Keeps only each start's solution, in call order.
            solutions.add(x.get(0));
            return 0;
        }
    }

    @Test
    public void findsTheGlobalMinimum() throws KTRException
    {
        TwoMinima problem = new TwoMinima();
        Recorder recorder = new Recorder();
        problem.setMSProcessCallback(recorder);
        KTRSolver solver = new KTRSolver(problem);
        solver.useMSProcessCallback();
        // Eight starts give eight process callbacks. The returned point is the global minimum,
        // while the first recorded start ends at LOCAL.
        solver.setParam("msmaxsolves", 8);
        assertEquals(0, solver.solve());
        assertEquals(GLOBAL, solver.getXValues(0), 1e-6);
        assertEquals(TwoMinima.f(GLOBAL), solver.getObjValue(), 1e-9);
        assertEquals(8, recorder.solutions.size());
        assertEquals(LOCAL, recorder.solutions.get(0), 1e-6);
    }

    @Test
    public void processCallbackCanStopTheMultistart() throws KTRException
    {
        TwoMinima problem = new TwoMinima();
        problem.setMSProcessCallback(new Recorder()
        {
            @Override
            public int callbackFunction(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                        KTRISolver solver)
            {
                super.callbackFunction(x, lambda, obj, c, solver);
                // Returning 1 after the first start is expected to stop the multistart with the
                // user-termination status.
                return 1;
            }
        });
        KTRSolver solver = new KTRSolver(problem);
        solver.useMSProcessCallback();
        assertEquals(KTRConstants.KTR_RC_USER_TERMINATION, solver.solve());
    }

    @Test
    public void startPointCallbackSetsEachStart() throws KTRException
    {
        final List<Integer> numbers = new ArrayList<Integer>();
        final List<List<Double>> bounds = new ArrayList<List<Double>>();
        TwoMinima problem = new TwoMinima();
        Recorder recorder = new Recorder();
        problem.setMSProcessCallback(recorder);
        problem.setMSInitPtCallback(new KTRMsInitptCallback()
        {
            @Override
            public int callbackFunction(int nSolveNumber, List<Double> xLoBnds, List<Double> xUpBnds,
                                        List<Double> x, List<Double> lambda, KTRISolver solver)
            {
                numbers.add(nSolveNumber);
                // Records the bounds and the size of x that the callback sees; the entry for the
                // last start must read (-3, 3, 1).
                bounds.add(Arrays.asList(xLoBnds.get(0), xUpBnds.get(0), (double) x.size()));
                // Odd solve numbers start at 2.5, on the slope that descends to LOCAL, and even
                // ones at -2.5, which descends to GLOBAL. Numbers count from 1, so the results
                // alternate LOCAL, GLOBAL.
                x.set(0, nSolveNumber % 2 == 1 ? 2.5 : -2.5);
                return 0;
            }
        });
        KTRSolver solver = new KTRSolver(problem);
        solver.useMSInitptCallback();
        solver.useMSProcessCallback();
        solver.setParam("msmaxsolves", 4);
        solver.solve();
        assertEquals(Arrays.asList(1, 2, 3, 4), numbers);
        assertEquals(Arrays.asList(-3.0, 3.0, 1.0), bounds.get(3));
        for (int k = 0; k < 4; k++)
        {
            assertEquals(k % 2 == 0 ? LOCAL : GLOBAL, recorder.solutions.get(k), 1e-6);
        }
    }

    @Test
    public void newPointCallbackSeesIteratesAndCanHalt() throws KTRException
    {
        final List<double[]> points = new ArrayList<double[]>();
        TwoMinima problem = new TwoMinima();
        problem.setNewPointCallback(new KTRNewptCallback()
        {
            @Override
            public int callbackFunction(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                        List<Double> objGrad, List<Double> jac, KTRISolver solver)
            {
                points.add(new double[] {x.size(), x.get(0), obj});
                // Lets the first two points pass and asks to halt on the third, so the solve must
                // stop with the new-point halt status after exactly three calls.
                return points.size() < 3 ? 0 : 1;
            }
        });
        KTRSolver solver = new KTRSolver(problem);
        solver.useNewptCallback();
        assertEquals(KTRConstants.KTR_RC_NEWPOINT_HALT, solver.solve());
        assertEquals(3, points.size());
        for (double[] point : points)
        {
            assertEquals(1, point[0], 0);
            // obj must equal f at the x passed in, so the callback's values are consistent with
            // each other.
            assertEquals(TwoMinima.f(point[1]), point[2], 1e-12);
        }
    }
}
