package com.welmevel.knitro.api;

import java.util.List;

/**
 * Interface which implements the problem to be solved by Knitro.
 */
public interface KTRIProblem
{
    /**
     * @return true if the problem has mip problem
     */
    boolean isMipProblem();

    /**
     * @return true if the problem has least squares
     */
    boolean isLSQProblem();

    /**
     * @return objective type
     */
    int getObjType();

    /**
     * @return objective function type
     */
    int getObjFnType();

    /**
     * @return objective goal
     */
    int getObjGoal();

    /**
     * @return var types
     */
    List<Integer> getVarTypes();

    /**
     * @return variables lower bounds
     */
    List<Double> getVarLoBnds();

    /**
     * @return variables upper bounds
     */
    List<Double> getVarUpBnds();

    /**
     * @return constraint types
     */
    List<Integer> getConTypes();

    /**
     * @return residual types
     */
    List<Integer> getResTypes();

    /**
     * @return constraints function types
     */
    List<Integer> getConFnTypes();

    /**
     * @return constraint lower bounds
     */
    List<Double> getConLoBnds();

    /**
     * @return constraint upper bounds
     */
    List<Double> getConUpBnds();

    /**
     * @return jacobian constraint indexes
     */
    List<Integer> getJacIndexCons();

    /**
     * @return jacobian variables indexes
     */
    List<Integer> getJacIndexVars();

    /**
     * @return jacobian residual indexes
     */
    List<Integer> getJacIndexRes();

    /**
     * @return hessian column indexes
     */
    List<Integer> getHessIndexCols();

    /**
     * @return hessian row indexes
     */
    List<Integer> getHessIndexRows();

    /**
     * @return number of variables
     */
    int getNumVars();

    /**
     * @return number of constraints
     */
    int getNumCons();

    /**
     * @return number of residual
     */
    int getNumRes();

    /**
     * @return number of complementary constraints
     */
    int getNumCompCons();

    /**
     * @return non-zero jacobian elements
     */
    int getNNZJ();

    /**
     * @return non-zero hessian elements
     */
    int getNNZH();

    /**
     * @return initial variables values
     */
    List<Double> getXInitial();

    /**
     * @return initial lagrangian value
     */
    List<Double> getLambdaInitial();

    /**
     * @return complementarity indexes
     */
    List<Integer> complementarityIndexList1();

    /**
     * @return complementarity indexes
     */
    List<Integer> complementarityIndexList2();

    /**
     * Evaluates the function, and possibly its gradient at the given point
     * @param x point
     * @param c result constraints values
     * @param objGrad result object gradient
     * @param jac result jacobian
     * @return value of the function
     */
    double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac);

    /**
     * Evaluates the function, and possibly its gradient at the given point
     * @param x point
     * @param obj result objective value
     * @param c result constraints value
     * @param objGrad result object gradient
     * @param jac result jacobian
     * @return evaluation status
     */
    int evaluateFC(List<Double> x, List<Double> obj, List<Double> c, List<Double> objGrad, List<Double> jac);

    /**
	 * Evaluates the residual, at the given point
     * @param x point
     * @param res result residual values
     * @return evaluation status
     */
    int evaluateResidual(List<Double> x, List<Double> res);

    /**
     * Evaluates the gradient of the objective and the Jacobian of the constraints
     * @param x point
     * @param objGrad result objective gradient
     * @param jac result jacobian
     * @return evaluation status
     */
    int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac);

    /**
     * Evaluates the Jacobian of the residual vector, or the gradient of the weighted residual objective.
     * @param x point
     * @param jac result jacobian
     * @return evaluation status
     */
    int evaluateJacobian(List<Double> x, List<Double> jac);

    /**
     * Evaluates the Hessian of the objective and constraint functions at the given point.
     * @param x point
     * @param objFactor relative weight for objective function
     * @param lambda lagrange multipliers
     * @param hess result hessian
     * @return evaluation status
     */
    int evaluateHess(List<Double> x, double objFactor, List<Double> lambda, List<Double> hess);

    /**
     * Evaluates the Hessian-vector product of the objective and constraint functions at the given point.
     * @param x point
     * @param objFactor relative weight for objective function
     * @param lambda lagrange multipliers
     * @param hessVector result hessian-vector product
     * @return evaluation status
     */
    int evaluateHessianVector(List<Double> x, double objFactor, List<Double> lambda, List<Double> hessVector);

    /**
     * Calls the PutString Function callback.
     * @param message String message
     * @param solver the solver
     * @return callback status
     */
    int getPutStringFunctionWrapper(String message, KTRISolver solver);

    /**
     * Sets the PutString Function
     * @param putString the PutString callback
     */
    void setPutStringFunction(KTRPutString putString);

    /**
     * obj is a single double here, while evaluateFC takes a list. Implementations may throw
     * KTRException.
     */
    int getMSProcessCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                    List<Double> objGrad, List<Double> jac, List<Double> hessian, List<Double> hessVector,
                                    KTRISolver solver) throws KTRException;

  /**
   * nSolveNumber is the index of the multistart solve. Failure is reported through the returned
   * status, not by throwing.
   */
  int getMSInitPtCallbackWrapper(int nSolveNumber, List<Double> xLoBnds, List<Double> xUpBnds, List<Double> x, List<Double> lambda,
                               KTRISolver solver);

  /**
   * UnsupportedOperationException is unchecked, so declaring it does not force callers to catch
   * it.
   */
  int getMipNodeCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                List<Double> objGrad, List<Double> jac, List<Double> hessian, List<Double> hessVector,
                                KTRISolver solver) throws KTRException, UnsupportedOperationException;

  /**
   * Unlike the two wrappers above, this one takes no Hessian or vector arguments.
   */
  int getNewPointCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c,
                                 List<Double> objGrad, List<Double> jac, KTRISolver solver) throws KTRException;
}
