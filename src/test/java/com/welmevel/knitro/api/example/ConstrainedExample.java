/*
 * Defines a three-variable problem with a quadratic objective, one spherical inequality and one
 * linear equality, and solves it starting from the origin. The constructor fixes sizes, bounds and
 * sparsity patterns, and the evaluate methods fill values in the order those patterns list. main
 * hands the problem to the solver and prints its results.
 */
package com.welmevel.knitro.api.example;

import com.welmevel.knitro.api.KTRException;
import com.welmevel.knitro.api.KTRProblem;
import com.welmevel.knitro.api.KTRSolver;

import java.util.Arrays;
import java.util.List;

/**
 * Example: minimise (x0 - 1)^2 + (x1 - 2)^2 + (x2 - 3)^2
 * subject to x0^2 + x1^2 + x2^2 <= 4 and x0 + x1 - x2 = 0, all variables in [-10, 10].
 */
public class ConstrainedExample extends KTRProblem
{
    public ConstrainedExample() throws KTRException
    {
        // The arguments match the counts used below: three variables, two constraints, six
        // Jacobian entries and three Hessian entries.
        super(3, 2, 6, 3);
        setVarLoBnds(-10.0);
        setVarUpBnds(10.0);
        setConUpBnds(0, 4.0);
        setConLoBnds(1, 0.0);
        // Equal lower and upper bounds of zero make constraint 1 an equality.
        setConUpBnds(1, 0.0);
        setJacIndexCons(Arrays.asList(0, 0, 0, 1, 1, 1));
        setJacIndexVars(Arrays.asList(0, 1, 2, 0, 1, 2));
        setHessIndexRows(Arrays.asList(0, 1, 2));
        setHessIndexCols(Arrays.asList(0, 1, 2));
        setXInitial(Arrays.asList(0.0, 0.0, 0.0));
    }

    @Override
    public double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac)
    {
        c.set(0, x.get(0) * x.get(0) + x.get(1) * x.get(1) + x.get(2) * x.get(2));
        c.set(1, x.get(0) + x.get(1) - x.get(2));
        return Math.pow(x.get(0) - 1, 2) + Math.pow(x.get(1) - 2, 2) + Math.pow(x.get(2) - 3, 2);
    }

    @Override
    public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac)
    {
        for (int i = 0; i < 3; i++)
        {
            // This is the derivative of (x_i - (i+1))^2; for i = 2 it is 2*(x2 - 3).
            objGrad.set(i, 2 * (x.get(i) - (i + 1)));
            // Entries 0 to 2 hold constraint 0's row, the derivative of the sum of squares.
            jac.set(i, 2 * x.get(i));
        }
        jac.set(3, 1.0);
        jac.set(4, 1.0);
        jac.set(5, -1.0);
        return 0;
    }

    @Override
    public int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess)
    {
        for (int i = 0; i < 3; i++)
        {
            // Only diagonal terms are nonzero. The linear constraint has no second derivative, so
            // only lambda[0] adds to the objective's 2.
            hess.set(i, 2 * objFactor + 2 * lambda.get(0));
        }
        return 0;
    }

    public static void main(String[] args) throws KTRException
    {
        KTRSolver solver = new KTRSolver(new ConstrainedExample());
        int returnCode = solver.solve();
        System.out.println("return code = " + returnCode);
        System.out.println("x           = " + solver.getXValues());
        System.out.println("objective   = " + solver.getObjValue());
        System.out.println("iterations  = " + solver.getNumberIters());
    }
}
