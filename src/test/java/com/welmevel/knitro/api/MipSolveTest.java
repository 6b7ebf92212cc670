/*
 * Exercises the mixed-integer path on Mixed, which has one continuous, one integer and one binary
 * variable, and on a small complementarity problem. Tests compare the branch-and-bound result with
 * the known optimum and count nodes through a recording node callback. They also change branching
 * priorities and per-variable strategies, relax integrality, and provoke the node-limit and
 * integer-infeasible statuses. Node callbacks are set on the problem before the solver is built
 * and are then switched on with useMipNodeCallback.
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

public class MipSolveTest
{
    /**
     * min (x0 - 1.5)^2 + (x1 - 2.4)^2 - 2 x2  s.t.  x0 + x1 + 3 x2 <= 5,  x0^2 + x1^2 <= 9,
     * x0 in [0, 10] continuous, x1 in [0, 10] integer, x2 binary. Optimum (1.5, 2, 0), f = 0.16.
     */
    static class Mixed extends KTRProblem
    {
        Mixed() throws KTRException
        {
            // Three variables, two constraints, five Jacobian nonzeros and two Hessian nonzeros,
            // matching the index lists below.
            super(3, 2, 5, 2);
            setVarLoBnds(0.0);
            setVarUpBnds(10.0);
            // Types in variable order, per the class comment: x0 continuous, x1 integer, x2
            // binary.
            setVarTypes(Arrays.asList(0, 1, 2));
            setConUpBnds(Arrays.asList(5.0, 9.0));
            setJacIndexCons(Arrays.asList(0, 0, 0, 1, 1));
            setJacIndexVars(Arrays.asList(0, 1, 2, 0, 1));
            // Only the diagonal entries for x0 and x1: x2 enters linearly, and no term couples two
            // variables.
            setHessIndexRows(Arrays.asList(0, 1));
            setHessIndexCols(Arrays.asList(0, 1));
        }

        @Override
        public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
        {
            c.set(0, x.get(0) + x.get(1) + 3 * x.get(2));
            c.set(1, x.get(0) * x.get(0) + x.get(1) * x.get(1));
            // Why x2 = 0 wins: with x2 = 1 the first constraint leaves x0 + x1 <= 2. The best
            // integer choice is then x1 = 1, x0 = 1, giving 0.25 + 1.96 - 2 = 0.21, above 0.16.
            return Math.pow(x.get(0) - 1.5, 2) + Math.pow(x.get(1) - 2.4, 2) - 2 * x.get(2);
        }

        @Override
        public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
        {
            objGrad.set(0, 2 * (x.get(0) - 1.5));
            objGrad.set(1, 2 * (x.get(1) - 2.4));
            objGrad.set(2, -2.0);
            // Jacobian in index-list order: the three coefficients of the linear constraint, then
            // 2 x0 and 2 x1 for x0^2 + x1^2.
            jac.set(0, 1.0);
            jac.set(1, 1.0);
            jac.set(2, 3.0);
            jac.set(3, 2 * x.get(0));
            jac.set(4, 2 * x.get(1));
            return 0;
        }

        @Override
        public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
        {
            // The second constraint x0^2 + x1^2 adds 2 lambda1 to each diagonal entry; lambda is
            // indexed by constraint, so get(1) is that constraint's multiplier.
            hess.set(0, 2 * objFactor + 2 * lambda.get(1));
            hess.set(1, 2 * objFactor + 2 * lambda.get(1));
            return 0;
        }
    }

    static class NodeRecorder extends KTRMipNodeCallback
    {
        final List<List<Double>> nodes;

        NodeRecorder(List<List<Double>> nodes)
        {
            this.nodes = nodes;
        }

        @Override
        public int callbackFunction(List<Double> x, List<Double> lambda, double obj, List<Double> c, KTRISolver solver)
        {
            // Copies x so that each recorded node keeps its own values.
            nodes.add(new ArrayList<Double>(x));
            return 0;
        }
    }

    @Test
    public void solvesAMixedIntegerProblem() throws KTRException
    {
        KTRSolver solver = new KTRSolver(new Mixed());
        assertEquals(0, solver.solve());
        assertList(new double[] {1.5, 2, 0}, solver.getXValues(), 1e-6);
        assertEquals(0.16, solver.getObjValue(), 1e-6);
        // More than one node and more than one solve show that branching took place; a zero
        // absolute gap means the incumbent matches the bound.
        assertTrue(solver.getMipNumNodes() > 1 && solver.getMipNumSolves() > 1);
        assertEquals(0, solver.getMipAbsGap(), 1e-6);
        assertEquals(solver.getObjValue(), solver.getMipIncumbentObj(), 1e-12);
        assertList(new double[] {1.5, 2, 0}, solver.getMipIncumbentX(), 1e-6);
    }

    @Test
    public void callsTheMipNodeCallback() throws KTRException
    {
        final List<List<Double>> nodes = new ArrayList<List<Double>>();
        Mixed problem = new Mixed();
        problem.setMipNodeCallback(new NodeRecorder(nodes));
        KTRSolver solver = new KTRSolver(problem);
        // Switches on the callback set on the problem; the test then expects one call per node,
        // each with all three variables.
        solver.useMipNodeCallback();
        assertEquals(0, solver.solve());
        assertEquals(solver.getMipNumNodes(), nodes.size());
        assertEquals(3, nodes.get(0).size());
    }

    @Test
    public void followsPrioritiesAndRelaxedVariables() throws KTRException
    {
        final List<List<Double>> nodes = new ArrayList<List<Double>>();
        Mixed problem = new Mixed();
        problem.setMipNodeCallback(new NodeRecorder(nodes));
        KTRSolver solver = new KTRSolver(problem);
        solver.useMipNodeCallback();
        // Priority 5 on x1 and 0 on the others; node index 1 is read as the first node after the
        // root.
        solver.mipSetBranchingPriorities(Arrays.asList(0, 5, 0));
        solver.solve();
        // the root has x1 = 2.07 and x2 = 0.59: x1 is branched on first, as its priority asks
        assertEquals(2.0, nodes.get(1).get(1), 1e-6);

        // Relaxing x1 leaves x2 binary. With x2 = 1, x0 + x1 <= 2 binds and gives x0 = 0.55, x1 =
        // 1.45, so f = 0.9025 + 0.9025 - 2 = -0.195.
        solver.setIntVarStrategy(1, KTRConstants.KTR_MIP_INTVAR_STRATEGY_RELAX);
        assertEquals(0, solver.solve());
        assertList(new double[] {0.55, 1.45, 1}, solver.getXValues(), 1e-6);
        assertEquals(-0.195, solver.getObjValue(), 1e-6);

        KTRSolver mpec = new KTRSolver(new Mixed());
        // The MPEC strategy is accepted for the binary x2 but refused for the integer x1, and the
        // solve with it reaches the branch-and-bound optimum.
        mpec.setIntVarStrategy(2, KTRConstants.KTR_MIP_INTVAR_STRATEGY_MPEC);
        assertThrows(KTRException.class, () -> mpec.setIntVarStrategy(1, KTRConstants.KTR_MIP_INTVAR_STRATEGY_MPEC));
        assertEquals(0, mpec.solve());
        assertList(new double[] {1.5, 2, 0}, mpec.getXValues(), 1e-6);
        assertEquals(0.16, mpec.getObjValue(), 1e-6);
    }

    @Test
    public void solvesTheRelaxation() throws KTRException
    {
        KTRSolver solver = new KTRSolver(new Mixed());
        // With every variable continuous, the first constraint binds with multiplier 2/3. So x0
        // and x1 each fall 1/3 short of their targets, and 3 x2 takes the rest: 5 - 3.9 + 2/3 =
        // 1.7667.
        solver.setIntegralityRelaxed(true);
        assertEquals(0, solver.solve());
        assertList(new double[] {1.5 - 1 / 3.0, 2.4 - 1 / 3.0, 1.7666666666 / 3}, solver.getXValues(), 1e-6);
        assertEquals(2 / 9.0 - 2 * 1.7666666666 / 3, solver.getObjValue(), 1e-6);
    }

    @Test
    public void reportsNodeLimitAndIntegerInfeasibility() throws KTRException
    {
        KTRSolver limited = new KTRSolver(new Mixed());
        // A single node is expected to end with the node-limit status that reports no feasible
        // point.
        limited.setParam("mip_maxnodes", 1);
        assertEquals(KTRConstants.KTR_RC_MIP_NODE_LIMIT_INFEAS, limited.solve());
        Mixed problem = new Mixed();
        // Fixing c0 = 4.5 with x0 = x2 = 0 forces x1 = 4.5, which no integer meets, so the solve
        // must report infeasibility.
        problem.setConLoBnds(0, 4.5);
        problem.setConUpBnds(0, 4.5);
        problem.setVarUpBnds(0, 0.0);
        problem.setVarUpBnds(2, 0.0);
        assertEquals(KTRConstants.KTR_RC_INFEASIBLE, new KTRSolver(problem).solve());
    }

    @Test
    public void enforcesComplementarity() throws KTRException
    {
        // Two variables, no constraints, no Jacobian entries and two Hessian nonzeros.
        KTRProblem problem = new KTRProblem(2, 0, 0, 2)
        {
            @Override
            public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
            {
                return Math.pow(x.get(0) - 1, 2) + Math.pow(x.get(1) - 2, 2);
            }

            @Override
            public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
            {
                objGrad.set(0, 2 * (x.get(0) - 1));
                objGrad.set(1, 2 * (x.get(1) - 2));
                return 0;
            }

            @Override
            public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
            {
                hess.set(0, 2 * objFactor);
                hess.set(1, 2 * objFactor);
                return 0;
            }
        };
        problem.setHessIndexRows(Arrays.asList(0, 1));
        problem.setHessIndexCols(Arrays.asList(0, 1));
        // Pairs x0 with x1. The free minimum (1, 2) has both nonzero; setting x0 = 0 costs 1 and
        // setting x1 = 0 costs 4, so (0, 2) with f = 1 is expected.
        problem.SetComplementarity(Arrays.asList(0), Arrays.asList(1));
        KTRSolver solver = new KTRSolver(problem);
        assertEquals(0, solver.solve());
        assertList(new double[] {0, 2}, solver.getXValues(), 1e-6);
        assertEquals(1.0, solver.getObjValue(), 1e-6);
    }
}
